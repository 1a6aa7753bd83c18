/*
 * Supplies an in-memory cache for list repositories, built lazily from createInitialItems().
 */
package com.fenvolia.common.viewmodel

import datasource.DataSourceMemory
import datasource.ItemCollection

abstract class RepositoryBaseListMemory<TItem, TItems : ItemCollection<TItem>> : RepositoryBaseListCache<DataSourceMemory<TItem,TItems>,TItem, TItems>() {
    /**
     * Lazy, so the abstract createInitialItems is not called until the cache is first read.
     */
    private val dataCache: DataSourceMemory<TItem, TItems> by lazy {
        DataSourceMemory<TItem,TItems>(createInitialItems())
    }

    override val dataSourceCache: DataSourceMemory<TItem, TItems>
        get() = dataCache

}
