package com.fenvolia.common.viewmodel

import android.content.DialogInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenvolia.common.LazyPropertyDelegate
import com.fenvolia.common.R
import com.fenvolia.common.Util
import com.fenvolia.common.model
import com.fenvolia.common.runIfFirstTime
import com.fenvolia.reactive.rx.util.DialogRx
import app.dialogs.InfoDialog
import app.dialogs.MessageDialogs
import io.reactivex.Single
import rxutil.runOnMainThread
import rxutil.subscribeSingle

abstract class BaseListScreen(private val reverseLayout: Boolean = true) : ViewModelActivity() {
    open fun getInfoOwner(): Any = this
    private val layoutResId = R.layout.activity_viewmodel_list
    private val listViewId = R.id.list
    private lateinit var adapter: DataBindingAdapter
    abstract fun getRecyclerViewId(): Int
    private val bottomSheetView by lazy { findViewById<View>(R.id.bottom_sheet) }
    private val bottomSheetBehavior: BottomSheetBehavior<View> by lazy {
        BottomSheetBehavior.from(
            bottomSheetView
        )
    }
    private val peekState = 5
    private val layoutManagerForRecyclerView by LazyPropertyDelegate({ createLayoutManager(this) })
    protected abstract fun createAdapter(
        self: BaseListScreen,
        list: ModelList<Any?>,
        recyclerView: RecyclerView,
        onClickListener: (Any?) -> Unit
    ): DataBindingAdapter

    private val recyclerView by lazy {
        findViewById<RecyclerView>(getRecyclerViewId()).apply {
            layoutManager = layoutManagerForRecyclerView.get()
            // pinch gestures with two or more fingers go to the scale detector
            setOnTouchListener(ScaleTouchListener(this@BaseListScreen))
        }
    }
    private val swipeRefreshLayout: SwipeRefreshLayout? by lazy { findViewById(R.id.swiperefresh) }
    private val itemsState by lazy { (viewModel as ListViewModel2<Any?>).getItems() }

    /**
     * The key includes the class name, so each subclass shows its about dialog separately.
     */
    private fun getInfoShownKey() = "showinfoonstartr" + javaClass.name
    val scaleDetector by lazy { ScaleGestureDetector(self, ScaleListener()) }

    /**
     * viewModel must be a ListViewModel2 whose state is a ListViewModelState, or the casts throw.
     */
    protected open fun createLayoutManager() =
        when (((viewModel as ListViewModel2<*>).state as ListViewModelState).listMode2) {
            ListMode.Grid -> GridLayoutManager(this, getColumnCount())
            ListMode.List -> LinearLayoutManager(self)
        }

    private fun applyLayoutManager() {
        // Caching is turned off before get(), so the layout manager is built again for the current
        // list mode instead of being reused.
        layoutManagerForRecyclerView.cacheEnabled = false
        recyclerView.layoutManager = layoutManagerForRecyclerView.get()
    }

    /**
     * reverseLayout is applied to every manager built here, grid or list.
     */
    private fun createLayoutManager(self: BaseListScreen) =
        self.createLayoutManager().apply { reverseLayout = self.reverseLayout }

    abstract fun createItemsProvider(refreshing: Boolean): Single<ModelList<Any?>>
    abstract fun getColumnCount(): Int
    private fun onRefreshRequested() {
        (viewModel as ListViewModel2<Any?>).reset()
    }

    override fun onModelCreated(model: ViewModel) {
        super.onModelCreated(model)
        model.model {
            val listViewModel = this as ListViewModel2<Any?>
            observe(listViewModel.listLoadResults) { result ->
                val list = result.list as ModelList<Any?>?
                if (list != null) {
                    bindModelList(list)
                    // The scroll position is restored after binding, so it applies to the new
                    // adapter.
                    restoreScrollPosition(list.savedPosition)
                }
                val message = result.message
                if (message != null) {
                    DialogRx.showMessage(self, "Message", message)
                }
                // Only Loaded and Failed stop the refresh indicator; any other result leaves it as
                // it is.
                when (result) {
                    is ListLoadResult.Loaded, is ListLoadResult.Failed -> setSwipeRefreshing(false)
                }
            }
            observe(listViewModel.saveScrollPositionRequests) {
                (model as ListViewModel2<Any?>).saveScrollPosition(scrollPosition)
            }
            observe(listViewModel.refreshRequests) {
                // The provider gets the current refreshing flag, and its list goes back to the
                // model through onItemsLoaded.
                createItemsProvider((model as ListViewModel2<Any?>).refreshing).subscribeSingle {
                    (model as ListViewModel2<Any?>).onItemsLoaded(it)
                }
            }
            // The menu is rebuilt so items that depend on the mode update, then the layout manager
            // is swapped.
            observe(listViewModel.listMode) {
                invalidateOptionsMenu()
                applyLayoutManager()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        swipeRefreshLayout?.apply {
            // Pull to refresh works only when the model is enabled, and a pull resets the model.
            if ((viewModel as ListViewModel2<*>).isEnabled) {
                isEnabled = true
                setOnRefreshListener { onRefreshRequested() }
            } else {
                isEnabled = false
            }
        }
        if ((viewModel as ListViewModel2<*>).isLoading) {
            // The about dialog is shown only while loading, and only the first time for this
            // screen class.
            runIfFirstTime(getInfoShownKey()) { showAboutDialog(true) }
        }
        if ((viewModel as ListViewModel2<*>).hasItems) {
            // The orientation is read once, at creation, so later mode changes keep the original
            // divider.
            val dividerItemDecoration = DividerItemDecoration(
                recyclerView.getContext(),
                layoutManagerForRecyclerView.get().orientation
            )
            recyclerView.addItemDecoration(dividerItemDecoration)
        }
    }

    private fun showActionsForItem(listItem: Any?) {
        showBottomSheet(
            listItem,
            "Actions for ${(viewModel as ListViewModel2<Any?>).formatItem(listItem)}..."
        )
    }

    fun showBottomSheet(listItem: Any?, title: String) {
        val dialog = BottomSheetDialog(this)
        // get the views
        val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)
        val textViewTitle = view.findViewById<TextView>(R.id.dialog_list_title)
        textViewTitle.text = title
        // set the bottom sheet options
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        val recyclerView = view.findViewById<RecyclerView>(R.id.dialog_list)
        recyclerView.layoutManager = LinearLayoutManager(self)
        val adapter = BottomSheetOptionsAdapter(
            self,
            ItemActions(itemsState.filter {
                // Only actions whose condition accepts this item are offered.
                it.condition.invoke(listItem)
            }), recyclerView
        ) {
            it.action.invoke(listItem)
            // The sheet closes after the chosen action has run.
            dialog.dismiss()
        }
        recyclerView.adapter = adapter
        // show the bottom sheet
        dialog.show()
    }

    private fun bindAdapter(list: ModelList<Any?>) {
        adapter = createAdapter(this, list, recyclerView) {
            showActionsForItem(it)
        }
        recyclerView.adapter = adapter
        // Every bind builds a fresh layout manager.
        applyLayoutManager()
    }

    protected fun bindModelList(allItems: ModelList<Any?>) {
        // The adapter and RecyclerView are only touched on the main thread.
        runOnMainThread { bindAdapter(allItems) }
    }

    private val scrollPosition: SavedPosition
        get() {
            val mLayoutManager = layoutManagerForRecyclerView.get()
            val firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition()
            var offset = 0
            // When there is no child view, the offset stays 0.
            val view: View? = recyclerView.getChildAt(0)
            if (view != null) {
                val paddingTop = recyclerView.paddingTop
                // Example: first visible position 12, child top 40 and paddingTop 16 give
                // SavedPosition(12, 24). A child partly scrolled off gives a negative offset.
                offset = (view.top - paddingTop)
            }
            return SavedPosition(firstVisiblePosition, offset)
        }

    private fun restoreScrollPosition(position: SavedPosition) {
        layoutManagerForRecyclerView.get().scrollToPositionWithOffset(position.index, position.top)
    }

    protected fun setSwipeRefreshing(value: Boolean) = runOnMainThread {
        swipeRefreshLayout?.isRefreshing = value
    }

    private fun showAboutDialog(showInfoAfterDismiss: Boolean) {
        val aboutDialog = InfoDialog(this, "About this Screen", null, getInfoOwner())
        if (showInfoAfterDismiss) {
            // After the first about dialog is dismissed, a one-time reminder about the info icon
            // follows.
            aboutDialog.setOnDismissListener { showInfoAfterDismiss(it) }
        }
        aboutDialog.show()
    }

    private fun showInfoAfterDismiss(dialog: DialogInterface?) {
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
            (viewModel as ListViewModel2<*>).progress = detector.scaleFactor
            return true
        }
    }

    private class ScaleTouchListener(private val activity: BaseListScreen) :
        View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            // With fewer than two fingers it returns false, so scrolling and clicks still reach
            // the RecyclerView.
            return if (event.pointerCount < 2) false else activity.scaleDetector.onTouchEvent(event)
        }
    }
}
