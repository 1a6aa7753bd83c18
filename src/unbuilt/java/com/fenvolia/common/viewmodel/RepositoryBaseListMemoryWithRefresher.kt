/*
 * Pairs a lazily built in-memory cache, seeded from createInitialItems(), with a refresher whose
 * type the subclass chooses.
 */
package com.fenvolia.common.viewmodel

import datasource.DataSource
import datasource.DataSourceMemory
import datasource.ItemCollection

abstract class RepositoryBaseListMemoryWithRefresher<TDataSourceRefresher : DataSource<TItem, TItems>, TItem, TItems : ItemCollection<TItem>> :
    RepositoryBaseList<DataSourceMemory<TItem, TItems>, TDataSourceRefresher, TItem, TItems>() {
    private val dataCache: DataSourceMemory<TItem, TItems> by lazy {
        DataSourceMemory<TItem, TItems>(createInitialItems())
    }

    /**
     * Returns the same instance on every read, so writes and reloads act on one store.
     */
    override val dataSourceCache: DataSourceMemory<TItem, TItems>
        get() = dataCache
}
