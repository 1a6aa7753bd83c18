/*
 * Holds shared view model logic for list screens. The repository's status stream is exposed as
 * itemsObservable, and inserts, deletes, reloads and refreshes are forwarded to the repository. It
 * also builds the list menu entries for list mode, open and close, plus a per-item delete option.
 * Zoom is clamped here, and UI signals are published on subjects. Subscriptions made through
 * subscribe go into the base class's disposables, and onCleared also disposes the repository's
 * own.
 */
package com.fenvolia.common.viewmodel

import android.app.Application
import android.view.MenuItem
import com.fenvolia.common.R
import com.fenvolia.common.addNullable
import com.fenvolia.common.drawableFromResource
import listmodel.DataSource
import listmodel.ItemOption
import listmodel.ItemOptions
import listmodel.Items
import listmodel.ListPosition
import listmodel.ViewStateList
import menu.MenuOption
import rx.applySchedulers

abstract class ModelBaseAdapterImpl<
        TDataSourceCache : DataSource<TItem, TItems>,
        TDataSourceRefresher : DataSource<TItem, TItems>,
        TRepository : RepositoryBaseList<out TDataSourceCache, out TDataSourceRefresher, TItem, TItems>,
        TItems : Items<TItem>,
        TItem, TViewState : ViewStateList>(app: Application) : ModelBaseImpl<TRepository, TViewState>(app), ViewModelAdapter<TItems, TItem, TViewState> {
    private var selecting = false

    private val listModeEnabled: Boolean = false

    /**
     * Handed to setRefreshing each time bindRefreshing runs.
     */
    override val refreshingSubject: c8.b_2<Boolean> = ViewModelBase.createBooleanSubject()
    override val listModeSubject: c8.b_2<ListMode> = c8.b_2.H<ListMode>()

    /**
     * In each entry, the first lambda calls one of the private action handlers below and the
     * second calls one of the menu item updaters.
     */
    override fun addMenuOptions(options: ArrayList<MenuOption>) {
        super.addMenuOptions(options)
        options.addAll(arrayOf(MenuOption(R.id.menu_list_mode,
                { cycleListMode(it) }, { updateListModeIcon(it) }),
                MenuOption(R.id.menu_open, { showOpen(it) }, { updateIconMenuItem(it) }),
                MenuOption(R.id.menu_close, { hideClose(it) }, { updateToggleMenuItem(it) })))
    }

    /**
     * The view model's disposables are cleared by super first, and then the repository's
     * subscriptions are released with it.
     */
    override fun onCleared() {
        super.onCleared()
        repository.disposeAll()
    }

    override val isSelecting: Boolean
        get() = selecting

    override val itemsObservable: c8.c_2<Status<TItems>>
        get() = repository.statusSubject

    override val hasMore: Boolean
        get() = repository.hasDataSourceRefresher()

    override fun restorePosition(savedPosition: ListPosition) {
        state.savedPosition = savedPosition
    }

    open fun showOpenState() {
        openSubject.onNext(true)
    }

    open fun removeItem(toDelete: TItem) {
        repository.delete(toDelete)
    }

    open val isSelectionEnabled = true
    override fun setItems(items: Collection<TItem>) {
        repository.insert(items)
    }

    /**
     * Pausing only rebinds the refreshing subject; the inherited onPause is an empty hook.
     */
    override fun onPause() {
        bindRefreshing()
    }

    protected open fun onZoomChanged(zoom: Float) {}

    override fun scaleZoom(factor: Float) {
        // The value is multiplied and then clamped. At zoom 4, a factor of 1.5 gives 6, stored as
        // 5. At 0.2, a factor of 0.25 gives 0.05, stored as 0.1.
        state.zoom = state.zoom * factor
        // Keep the zoom between 0.1 and 5
        state.zoom = Math.max(.1f, Math.min(state.zoom, 5.0f))
        onZoomChanged(state.zoom)
    }

    /**
     * The refreshing subject is rebound before the repository is asked to refresh.
     */
    override fun refreshItems() {
        bindRefreshing()
        repository.refreshDataSources()
    }

    override fun onResume() {
        repository.loadFromDataSource()
    }

    open val isIconEnabled = true
    open val iconResId = R.drawable.ic_open
    override val menuResId: Int
        get() = R.menu.menu_list

    open val closeSubject: c8.b_2<Boolean> = ViewModelBase.createBooleanSubject()

    open val isListModeEnabled: Boolean
        get() = listModeEnabled

    /**
     * The second lambda reads isSelectionEnabled on each call, so a subclass override takes
     * effect.
     */
    override fun addOptions(options: ItemOptions<TItem>) {
        options.add(ItemOption(R.drawable.ic_delete_forever_white_24dp, R.string.delete,
                { removeItem(it) }, { isSelectionEnabled }))
    }

    /**
     * Schedulers are applied, observer receives the values, and errors go through onError to the
     * repository's emitError. A null observable passes null on to addNullable.
     */
    protected fun <T> subscribe(observable: h7.p_2<T>?, observer: (T) -> Unit): k7.a_2 =
            disposables.addNullable(observable?.applySchedulers()?.v(observer, ::onError))

    private fun bindRefreshing() {
        setRefreshing(refreshingSubject)
    }

    private fun onError(e: Throwable) {
        repository.emitError(e)
    }

    private fun showOpen(item: MenuItem?) {
        showOpenState()
    }

    private fun hideClose(item: MenuItem?) {
        closeSubject.onNext(false)
    }

    /**
     * Shows the open icon when isIconEnabled is true and hides the item otherwise; a null menu
     * item is ignored.
     */
    private fun updateIconMenuItem(menuItem: MenuItem?) {
        if (menuItem == null) return
        if (isIconEnabled) {
            menuItem.setIcon(iconResId)
            menuItem.isEnabled = isIconEnabled
        } else {
            menuItem.isVisible = false
        }
    }

    private fun updateToggleMenuItem(menuItem: MenuItem?) {
        if (menuItem == null) return
        // isListModeEnabled returns the constant false here unless a subclass overrides it, so by
        // default the close item is hidden.
        if (isListModeEnabled) {
            menuItem.setIcon(R.drawable.ic_close)
            menuItem.isEnabled = true
        } else {
            menuItem.isVisible = false
        }
    }

    override val isRefreshing = false

    // Switches to the next list mode and publishes it
    private fun cycleListMode(menuItem: MenuItem?) {
        // The mode is stored in state before it is emitted, so subscribers that read
        // state.listMode see the new value.
        listModeSubject.onNext(state.listMode.let {
            val listModes = ListMode.values()
            // The when below covers exactly Grid and List, so the index wraps between 0 and 1: (1
            // + 1) % 2 = 0.
            state.listMode = listModes[(it.ordinal + 1) % listModes.size]
            state.listMode
        })
    }

    private fun updateListModeIcon(menuItem: MenuItem?) {
        if (menuItem == null) return
        menuItem.icon = state.listMode.let {
            when (it) {
                ListMode.Grid -> drawableFromResource(R.drawable.ic_grid)
                ListMode.List -> drawableFromResource(R.drawable.ic_list)
            }
        }
    }

    override val isSwipeEnabled = true

    override val openSubject: c8.b_2<Boolean> = ViewModelBase.createBooleanSubject()
}
