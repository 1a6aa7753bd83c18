package com.fenvolia.common.viewmodel

import android.app.Application
import listmodel.DataSource
import listmodel.Items
import listmodel.ViewStateList

/**
 * Narrows ModelBaseAdapterImpl so that the cache and refresher source types passed up are plain
 * DataSource, while the repository's cache source stays bound to TDataSourceCache.
 */
abstract class BaseViewModelImplAdapterCache<
        TDataSourceCache : DataSource<TItem, TItems>,
        TRepository : RepositoryBaseList<out TDataSourceCache, out DataSource<TItem, TItems>, TItem, TItems>,
        TItems : Items<TItem>,
        TItem,
        TViewState : ViewStateList>(app: Application) : ModelBaseAdapterImpl<DataSource<TItem, TItems>, DataSource<TItem, TItems>, TRepository, TItems, TItem, TViewState>(app)
