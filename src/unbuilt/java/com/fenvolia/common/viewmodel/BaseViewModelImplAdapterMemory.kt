package com.fenvolia.common.viewmodel

import android.app.Application
import listmodel.DataSource
import listmodel.DataSourceMemory
import listmodel.Items
import listmodel.ViewStateList

/**
 * A variant of BaseViewModelImplAdapterCache whose repository must use a DataSourceMemory as its
 * cache source; it passes plain DataSource upward and adds no members.
 */
abstract class BaseViewModelImplAdapterMemory<
        TRepository : RepositoryBaseList<out DataSourceMemory<TItem, TItems>, out DataSource<TItem, TItems>, TItem, TItems>,
        TItems : Items<TItem>,
        TItem,
        TViewState : ViewStateList>(app: Application) : BaseViewModelImplAdapterCache<DataSource<TItem, TItems>, TRepository, TItems, TItem,
        TViewState>(app)
