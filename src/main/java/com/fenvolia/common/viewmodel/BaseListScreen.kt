/*
 * Drives a list screen from a ListViewModel2. bindModel subscribes to the model's items, loading,
 * refresh and list-mode streams. Each item list builds a fresh adapter through createAdapter, then
 * restores the list's saved scroll position. Tapping an item opens a dialog of the ActionItems
 * whose condition accepts it. The layout manager comes from a lazy delegate: it is a grid or
 * linear per the model's listMode, is reversed by default, and is reapplied on every new adapter
 * and mode change. Two-finger touches feed a scale detector whose factor goes to the model.
 */
package com.fenvolia.common.viewmodel

import android.content.DialogInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenvolia.common.CachedValue
import com.fenvolia.common.LazyPropertyDelegate
import com.fenvolia.common.Util
import com.fenvolia.ixvonex.R
import app.dialogs.InfoDialog
import app.dialogs.MessageDialogs
import io.reactivex.rxjava3.core.Single
import rx.subscribeSingle

/**
 * A list screen over a ListViewModel: its items in a RecyclerView (grid or list), pinch to zoom,
 * pull to refresh and the actions of an item in a sheet.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseListScreen<TModel : ViewModel, TState : ListViewModelState, TItem, TItems : ModelList<TItem>>(private val reverseLayout: Boolean = true) : ViewModelActivity() {
    open fun getInfoOwner(): Any = this
    private lateinit var adapter: BaseOptionsAdapter
    abstract fun getRecyclerViewId(): Int
    private val peekState = 5
    /**
     * Built through the private createLayoutManager(self) overload, so the constructor's
     * reverseLayout flag is set on whatever the subclass returns.
     */
    private val layoutManagerForRecyclerView by LazyPropertyDelegate({ createLayoutManager(this) })
    protected abstract fun createAdapter(
        activity: BaseListScreen<*, *, *, *>,
        items: TItems,
        recyclerView: RecyclerView,
        actionOnClick: (TItem) -> Unit
    ): BaseOptionsAdapter

    override fun getViewModel(): TModel = super.getViewModel() as TModel

    protected abstract fun renderState(state: TState)

    override fun onStateUpdated(state: ViewModelState) = renderState(state as TState)

    /**
     * Resolved on first use, so the layout must already contain getRecyclerViewId() by then or the
     * !! throws.
     */
    private val recyclerView by lazy {
        findViewById<RecyclerView>(getRecyclerViewId())!!.apply {
            layoutManager = layoutManagerForRecyclerView.get() as RecyclerView.LayoutManager
            // pinch gestures with two or more fingers go to the scale detector
            setOnTouchListener(ScaleTouchListener(this@BaseListScreen))
        }
    }
    private val swipeRefreshLayout: SwipeRefreshLayout? by lazy { findViewById(R.id.swiperefresh) }
    /**
     * The ActionItems offered in the bottom sheet, created once from the model and filtered per
     * tapped item.
     */
    private val itemsState by lazy { (getViewModel() as ListViewModel2).createOptions() }

    /**
     * Joins a fixed prefix with the concrete class name, so each subclass screen gets its own key
     * for Util.runOnce.
     */
    private fun getInfoShownKey() = "showinfoonstartr" + javaClass.name
    val scaleDetector by lazy { ScaleGestureDetector(self, ScaleListener()) }

    /**
     * Reads the mode from the model's current state. A grid gets getColumnCount() columns and a
     * list gets one vertical column.
     */
    protected open fun createLayoutManager() =
        when (((getViewModel() as ListViewModel2).state as ListViewModelState).listMode) {
            ListMode.Grid -> GridLayoutManager(this, getColumnCount())
            ListMode.List -> LinearLayoutManager(self)
        }

    private fun applyLayoutManager() {
        // Runs after every adapter binding and every list-mode change. The delegate's cache is
        // switched off before get() is handed to the RecyclerView.
        layoutManagerForRecyclerView.setCacheEnabled(false)
        recyclerView.layoutManager = layoutManagerForRecyclerView.get() as RecyclerView.LayoutManager
    }

    private fun createLayoutManager(self: BaseListScreen<*, *, *, *>) =
        self.createLayoutManager().apply { reverseLayout = self.reverseLayout }

    abstract fun createItemsProvider(refreshing: Boolean): Single<TItems>
    abstract fun getColumnCount(): Int
    private fun onRefreshRequested() {
        (getViewModel() as ListViewModel2).reset()
    }

    override fun bindModel(model: ViewModel) {
        super.bindModel(model)
        model.apply {
            val listViewModel = this as ListViewModel2
            // A non-null list rebuilds the adapter and jumps to that list's saved position. A
            // non-null message is shown in a dialog, independently of the list.
            subscribe(listViewModel.observeItems()) { result ->
                result as ViewState
                val list = result.data as TItems?
                if (list != null) {
                    bindModelList(list)
                    restoreScrollPosition(list.savedPosition)
                }
                val message = result.message
                if (message != null) {
                    MessageDialogs.showMessage(self, "Message", message)
                }
                // Every list or error stops the refresh indicator.
                setSwipeRefreshing(false)
            }
            // On each loading emission the model receives the current first visible index and
            // pixel offset.
            subscribe(listViewModel.observeLoading()) {
                listViewModel.setListener(scrollPosition)
            }
            subscribe(listViewModel.selectionSubject) {
                // A refresh request: the provider's list goes back to the model through replace.
                subscribeSingle(createItemsProvider(true)) {
                    listViewModel.replace(it)
                }
            }
            // A mode switch rebuilds the options menu and swaps in a layout manager for the new
            // mode.
            subscribe(listViewModel.observeListMode()) {
                invalidateOptionsMenu()
                applyLayoutManager()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        swipeRefreshLayout?.apply {
            // Pull to refresh is wired only when the model allows it. A refresh calls reset on the
            // model.
            if ((getViewModel() as ListViewModel2).isEnabled) {
                isEnabled = true
                setOnRefreshListener { onRefreshRequested() }
            } else {
                isEnabled = false
            }
        }
        // While the model reports loading, the about dialog appears once per screen class.
        if ((getViewModel() as ListViewModel2).isLoading) {
            Util.runOnce(self, getInfoShownKey()) { showAboutDialog(true) }
        }
        // The divider follows the layout manager's orientation, and is added only if the model
        // already has items at creation.
        if ((getViewModel() as ListViewModel2).hasItems()) {
            val dividerItemDecoration = DividerItemDecoration(
                recyclerView.getContext(),
                (layoutManagerForRecyclerView.get() as LinearLayoutManager).orientation
            )
            recyclerView.addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * The sheet title uses the model's own formatting of the tapped item.
     */
    private fun showActionsForItem(listItem: Any?) {
        showBottomSheet(
            listItem,
            "Actions for ${(getViewModel() as ListViewModel2).formatItem(listItem)}..."
        )
    }

    fun showBottomSheet(listItem: Any?, title: String) {
        val dialog = AppCompatDialog(this)
        // get the views
        val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)
        val textViewTitle = view.findViewById<TextView>(R.id.dialog_list_title)!!
        textViewTitle.text = title
        // set the bottom sheet options
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        val recyclerView = view.findViewById<RecyclerView>(R.id.dialog_list)!!
        recyclerView.layoutManager = LinearLayoutManager(self)
        // Only actions whose condition returns true for this item are listed. Picking one runs it
        // on the item and then closes the dialog.
        val adapter = BottomSheetOptionsAdapter(
            self,
            TypedModelList(itemsState.filter {
                (it as ActionItem).condition.invoke(listItem) as Boolean
            }), recyclerView
        ) {
            (it as ActionItem).action.invoke(listItem)
            dialog.dismiss()
        }
        recyclerView.adapter = adapter
        // show the bottom sheet
        dialog.show()
    }

    private fun bindAdapter(list: TItems) {
        adapter = createAdapter(this, list, recyclerView) {
            showActionsForItem(it)
        }
        recyclerView.adapter = adapter
        applyLayoutManager()
    }

    protected fun bindModelList(allItems: TItems) {
        // runOnUiThread runs at once on the main thread and posts otherwise, so stream callbacks
        // on any thread can rebind safely.
        runOnUiThread { bindAdapter(allItems) }
    }

    private val scrollPosition: SavedPosition
        get() {
            // Casting to LinearLayoutManager also covers grid mode, since GridLayoutManager
            // extends it.
            val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition()
            var offset = 0
            val view: View? = recyclerView.getChildAt(0)
            // The offset is the first child's top minus the top padding: a child at top 40 with
            // padding 16 gives 24. With no children it stays 0.
            if (view != null) {
                val paddingTop = recyclerView.paddingTop
                offset = (view.top - paddingTop)
            }
            return SavedPosition(firstVisiblePosition, offset)
        }

    /**
     * Feeds the saved index and offset back, so the list returns to the same item at the same
     * pixel offset.
     */
    private fun restoreScrollPosition(position: SavedPosition) {
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position.index, position.top)
    }

    protected fun setSwipeRefreshing(value: Boolean) = runOnUiThread {
        swipeRefreshLayout?.isRefreshing = value
    }

    private fun showAboutDialog(showInfoAfterDismiss: Boolean) {
        val aboutDialog = InfoDialog(this, "About this Screen", null, getInfoOwner())
        // Only the first-run path chains the reminder after the about dialog is dismissed.
        if (showInfoAfterDismiss) {
            aboutDialog.setOnDismissListener { showInfoAfterDismiss(it) }
        }
        aboutDialog.show()
    }

    private fun showInfoAfterDismiss(dialog: DialogInterface?) {
        // This key has no class name in it, so the reminder appears once across all list screens,
        // not once per screen.
        Util.runOnce(self, "reminduserthathecancheckdialoginfoadatotedr") { showInfoDialog() }
    }

    private fun showInfoDialog() {
        MessageDialogs.showMessage(
            self,
            "Info Always Available",
            "You can always click the (i) icon on the top right over there to find out more about this screen.\n\nJust FYI ;)"
        )
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            (getViewModel() as ListViewModel2).setProgress(detector.scaleFactor)
            // Returning true marks the event handled, so each scaleFactor is relative to the
            // previous event.
            return true
        }
    }

    private class ScaleTouchListener(private val activity: BaseListScreen<*, *, *, *>) :
        View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            // Single-finger touches return false and fall through to the RecyclerView's own
            // scrolling.
            return if (event.pointerCount < 2) false else activity.scaleDetector.onTouchEvent(event)
        }
    }
}
