/*
 * Keeps a list of items in a cache data source, optionally mirrored from a refresher data source,
 * and reports loads and failures as Status values on statusSubject. Writes run on the refresher
 * first when asked, then on the cache, then reload the cache and push a Success. Subscriptions are
 * kept in disposables.
 */
package com.fenvolia.common.viewmodel

import com.fenvolia.common.BooleanDelegate
import com.fenvolia.common.addNullable
import datasource.DataSource
import datasource.DataSourceReadable
import datasource.ItemCollection

abstract class RepositoryBaseList<TDataSourceCache : DataSource<TItem, TItems>, TDataSourceRefresher : DataSource<TItem, TItems>, TItem, TItems : ItemCollection<TItem>> :
    RepositoryBase() {
    val statusSubject: c8.c_2<Status<TItems>> = c8.c_2.H()
    abstract val dataSourceCache: TDataSourceCache

    abstract val dataSourceRefresher: TDataSourceRefresher?
    protected abstract fun createInitialItems(): TItems
    /**
     * Stored through BooleanDelegate under a key that includes the runtime class name.
     */
    val refreshFirstTime: Boolean by BooleanDelegate("repository ${javaClass.name}", "refreshFirstTime")

    fun hasDataSourceRefresher() = dataSourceRefresher != null

    // Reads from the refresher when a refresh is requested or refreshFirstTime is set, replacing the cached items with the result
    fun get(refresh: Boolean = false) =
        dataSourceRefresher?.takeIf { refresh || refreshFirstTime }?.get()?.i { replace(it) }
            ?: dataSourceCache.get()

    fun refreshItems(refresh: Boolean = false) {
        // Returns early only when there is no refresher and refresh is false, so refresh = true
        // continues even without a refresher.
        if (!hasDataSourceRefresher() && !refresh) return
        refreshFrom(dataSourceRefresher)
    }

    fun insert(items: Collection<TItem>, updateRefresher: Boolean = false) {
        updateDataSources(items, updateRefresher) { ds, i -> ds.insert(i) }
    }

    fun replace(items: Collection<TItem>, updateRefresher: Boolean = false) {
        updateDataSources(items, updateRefresher) { ds, i -> ds.replace(i) }
    }

    fun update(item: TItem, updateRefresher: Boolean = false) {
        updateDataSources(listOf(item), updateRefresher) { ds, i -> ds.update(i) }
    }

    fun delete(item: TItem, updateRefresher: Boolean = false) {
        // The lambda ignores its collection argument and deletes the captured item directly.
        updateDataSources(listOf(item), updateRefresher) { ds, _ -> ds.delete(item) }
    }

    // Applies the block to the refresher (if requested) first, then to the cache, and finally reloads from the cache
    protected fun updateDataSources(
        items: Collection<TItem>,
        updateRefresher: Boolean,
        block: (DataSource<TItem, TItems>, Collection<TItem>) -> h7.a_2
    ) {
        try {
            // The cache step starts only from the refresher step's success callback, so a
            // refresher failure pushes an error and the cache block never runs. The catch covers
            // exceptions thrown while building or subscribing.
            subscribeCompletable(refreshDataSources(updateRefresher) { block(it, items) }) {
                subscribeCompletable(block(dataSourceCache, items)){
                    loadFromDataSource()
                }
            }
        } catch (e: Throwable) {
            pushError(statusSubject, e)
        }
    }

    protected fun refreshDataSources(
        updateRefresher: Boolean,
        block: (DataSource<TItem, TItems>) -> h7.a_2
    ) = with(
        if (!updateRefresher) h7.a_2.d() else dataSourceRefresher
            ?.let(block)
            ?: h7.a_2.d()
    ) {
        this
    }

    protected fun subscribeCompletable(completable: h7.a_2?, observer: () -> Unit) = disposables.addNullable(
        completable?.f(
            { observer() },
            { pushError(statusSubject, it) }
        )
    )

    protected fun <T> subscribeSingle(single: h7.p_2<T>?, observer: (T) -> Unit) =
        disposables.addNullable(single?.v(
            { observer(it) },
            { pushError(statusSubject, it) }
        ))

    private fun refreshFrom(refresher: DataSourceReadable<TItem, TItems>?) {
        // Each refreshed result goes to replace, which writes it into the cache and reloads, so
        // subscribers get a Success with the cache contents.
        subscribeSingle(refresher?.get()) { replace(it) }
    }

    private fun pushError(subject: c8.c_2<Status<TItems>>, e: Throwable) {
        subject.onNext(Status.Error<TItems>(e))
    }

    private fun pushSuccess(subject: c8.c_2<Status<TItems>>, items: TItems) {
        subject.onNext(Status.Success(items))
    }

    fun emitError(throwable: Throwable) = pushError(statusSubject, throwable)
    /**
     * Reads the whole cache and publishes it as Status.Success, returning whatever
     * disposables.addNullable gives back for the subscription.
     */
    fun loadFromDataSource(): k7.a_2 {
        return subscribeSingle(dataSourceCache.get()){
            pushSuccess(statusSubject, it)
        }
    }
}
