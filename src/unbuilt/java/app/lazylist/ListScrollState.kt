/*
 * Wraps a Compose LazyListState and adds anchor-aware positioning on top of it. Scrolling and
 * gestures go straight to the wrapped state. A derived state rebuilds a layout result from the
 * wrapped state's visible items and the published MeasureConfig, placing items outward from the
 * one nearest the viewport center and adding leading and trailing padding around the anchor.
 * Scroll requests made before applyPendingScroll first runs are only stored; that first call marks
 * the state initialized and performs the stored scroll. Requests whose target still cannot be
 * measured are parked and replayed by the next applyPendingScroll call.
 */
package app.lazylist

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.unit.IntSize

/**
 * Holds and mutates all positional state for the lazy list.
 */
class ListScrollState(initialIndex: Int, initialOffset: Int) : ScrollableState {

    /**
     * Persists only the reported first index and offset; restoring builds a fresh, uninitialized
     * state that treats them as its initial target.
     */
    companion object {
        val Saver: Saver<ListScrollState, *> = listSaver(
            save = { listOf(it.firstVisibleItemIndex, it.firstVisibleItemScrollOffset) },
            restore = { ListScrollState(it[0], it[1]) }
        )
    }

    /**
     * Target applied by the first applyPendingScroll, overwritten by every scroll request made
     * before initialization, and reported as the first visible position until the layout is
     * measured by anchor.
     */
    private var initialIndex = initialIndex
    private var initialOffset = initialOffset
    /**
     * Always starts at index 0; the real starting position is reached later by scrolling it to
     * initialIndex.
     */
    var scrollState = LazyListState(0, 0)
        private set
    /**
     * False until applyPendingScroll first runs; decides whether requests scroll or are only
     * stored, and whether the derived layout reports real first-item values or zeros.
     */
    private val isInitialized = mutableStateOf(false)

    /** Current measure configuration, read by the derived states below. */
    internal val measureConfigState = mutableStateOf<MeasureConfig?>(null)

    /**
     * Holds a scroll whose target item was still not measured after the approach scroll; the index
     * is the clamped, unshifted one, because the replay shifts it again.
     */
    private val pendingScrollIndex = mutableStateOf<Int?>(null)
    private val pendingScrollOffset = mutableStateOf<Int?>(null)
    private val pendingAnimate = mutableStateOf(false)

    /**
     * Layout inputs published by the measuring code; a non-null anchorItem switches on edge-item
     * skipping and the padding rules, and hasBackwardScroll forces center anchoring before
     * initialization.
     */
    class MeasureConfig(
        val beforeContentPadding: Int,
        val afterContentPadding: Int,
        val visibleItemCount: Int,
        val lazyLayoutProvider: LazyLayoutItemProvider,
        val itemSpacing: Int,
        val viewportSize: Int,
        val reverseLayout: Boolean,
        val orientation: LazyOrientation,
        val anchorItem: ItemAnchor?,
        val hasBackwardScroll: Boolean,
    )


    /**
     * All ScrollableState members forward to the wrapped state, so gestures and animations move it
     * and the derived layout follows its layoutInfo.
     */
    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ) = scrollState.scroll(scrollPriority, block)

    override fun dispatchRawDelta(delta: Float): Float = scrollState.dispatchRawDelta(delta)
    override val canScrollForward: Boolean get() = scrollState.canScrollForward
    override val canScrollBackward: Boolean get() = scrollState.canScrollBackward
    override val isScrollInProgress: Boolean get() = scrollState.isScrollInProgress

    /**
     * With structural equality, a recomputed result equal to the previous one does not notify
     * readers.
     */
    private val layoutInfoState = derivedStateOf<LazyListLayoutInfo>(structuralEqualityPolicy()) {
        val config = measureConfigState.value ?: return@derivedStateOf EmptyLayoutInfo
        val scrolling = this.scrollState.layoutInfo
        // Passed to every created item; true after initialization, or before it when backward
        // scroll is allowed.
        val useCenterAnchor = isInitialized.value || config.hasBackwardScroll
        // Offsets are measured from the start of content after the leading padding.
        val viewportStart = scrolling.viewportStartOffset + config.beforeContentPadding

        // The visible item closest to the viewport center is placed first, the others outward from it.
        val firstItemIndex = findFirstVisibleItem(scrolling, config, viewportStart)
        // Kept in ascending order: the backward walk inserts at the front and the forward walk
        // appends.
        val layoutInfoItems = mutableListOf<MeasuredItem>()

        // Both stay 0 when no non-edge item is visible, and are reported only after
        // initialization.
        var minLayoutOffset = 0
        var discardedBeforeCount = 0

        if (firstItemIndex != null) {
            val visibleItems = scrolling.visibleItemsInfo
            val actualFirstItem = visibleItems[firstItemIndex]
            // The center item keeps its real offset; every other item is positioned from it by
            // adding sizes and spacing.
            val firstItem = LazyListItemFactory.createItem(
                    actualFirstItem.offset,
                    actualFirstItem,
                    viewportStart,
                    config.viewportSize,
                    calculateViewportCenter(config),
                    config.lazyLayoutProvider,
                    config.afterContentPadding,
                    config.orientation,
                    config.anchorItem,
                    useCenterAnchor
                )
            layoutInfoItems.add(firstItem)

            // The center item's index and negated offset become the reported first position once
            // initialized.
            discardedBeforeCount = firstItem.index
            minLayoutOffset = -firstItem.offset

            val firstItemOffset = actualFirstItem.offset

            // Walks toward the start with a cursor one spacing before the center item, and each
            // item ends at the cursor. With the center item at 300, spacing 10 and a previous item
            // of 100, that item is placed at 190 and the cursor moves to 180. The walk stops once
            // the cursor passes viewportStart.
            var currentMinOffset = firstItemOffset - config.itemSpacing
            for (i in (firstItemIndex - 1) downTo 0) {
                if (currentMinOffset < viewportStart) break
                val scrollReferenceItem = scrolling.visibleItemsInfo[i]
                // Edge items are skipped without moving the cursor, so no gap is left for them.
                if (isEdgeItem(config, scrolling, scrollReferenceItem)) continue

                val item = LazyListItemFactory.createItem(
                    currentMinOffset - scrollReferenceItem.size,
                    scrollReferenceItem,
                    viewportStart,
                    config.viewportSize,
                    calculateViewportCenter(config),
                    config.lazyLayoutProvider,
                    config.afterContentPadding,
                    config.orientation,
                    config.anchorItem,
                    useCenterAnchor
                )
                layoutInfoItems.add(0, item)

                currentMinOffset -= item.mainAxisSize + config.itemSpacing
            }


            // Walks toward the end from one spacing past the center item, stopping once the cursor
            // exceeds viewportStart plus viewportSize, e.g. 1010 with start 0 and size 1000.
            var currentMaxOffset = firstItemOffset + firstItem.mainAxisSize + config.itemSpacing
            for (i in (firstItemIndex + 1) until visibleItems.size) {
                if (currentMaxOffset - config.viewportSize > viewportStart) break
                val scrollReferenceItem = scrolling.visibleItemsInfo[i]
                if (isEdgeItem(config, scrolling, scrollReferenceItem)) continue

                val item = LazyListItemFactory.createItem(
                    currentMaxOffset,
                    scrollReferenceItem,
                    viewportStart,
                    config.viewportSize,
                    calculateViewportCenter(config),
                    config.lazyLayoutProvider,
                    config.afterContentPadding,
                    config.orientation,
                    config.anchorItem,
                    useCenterAnchor
                )
                layoutInfoItems.add(item)

                currentMaxOffset += item.mainAxisSize + config.itemSpacing
            }
        }

        // The two edge items are not counted when an anchor is set.
        val effectiveTotalCount = if (config.anchorItem != null)
            (scrolling.totalItemsCount - 2).coerceAtLeast(0) else scrolling.totalItemsCount
        // Before initialization with an anchor, forward scroll needs at least two visible items
        // and either exactly two or a placeable previous item; without an anchor it is allowed.
        // After initialization it is reported only while a parked scroll waits.
        val canScrollForwardNow = if (!isInitialized.value) {
            config.anchorItem?.let {
                scrolling.visibleItemsInfo.size >= 2 &&
                        (scrolling.visibleItemsInfo.size == 2 || canPlacePrevious(config, scrolling.visibleItemsInfo, scrolling.totalItemsCount))
            } ?: true
        } else {
            pendingScrollIndex.value != null
        }

        // Before initialization the first index and layout offset are forced to 0; the reported
        // height loses beforeContentPadding twice while the width is kept.
        LazyListMeasureResult(
            layoutInfoItems,
            viewportStart,
            scrolling.viewportEndOffset - config.beforeContentPadding,
            effectiveTotalCount,
            if (isInitialized.value) discardedBeforeCount else 0,
            if (!isInitialized.value) 0 else minLayoutOffset,
            config.reverseLayout,
            scrolling.orientation,
            IntSize(
                width = scrolling.viewportSize.width,
                height = scrolling.viewportSize.height - (config.beforeContentPadding * 2)
            ),
            config.afterContentPadding,
            config.visibleItemCount,
            calculateLeadingPadding(config, layoutInfoItems, effectiveTotalCount),
            calculateTrailingPadding(config, layoutInfoItems, effectiveTotalCount),
            canScrollForwardNow,
            isInitialized.value,
            config.orientation
        )
    }

    /**
     * Space between the viewport center and the anchor line of [o], less the item spacing and the anchor size.
     */
    private fun calculateStartSpace(b: MeasureConfig, o: LazyListItemInfo?): Int =
        calculateViewportCenter(b) - b.itemSpacing - b.anchorItem!!.size -
                (if (o != null) calculateAlignmentOffset(o, b) else 0)

    /**
     * Distance from the start of an item to its anchor line.
     */
    private fun calculateAlignmentOffset(o: LazyListItemInfo, b: MeasureConfig): Int =
        if (b.orientation == LazyOrientation.Start) 0 else o.size / 2

    /**
     * Same as [calculateStartSpace] for an already measured item.
     */
    private fun calculateEndSpace(b: MeasureConfig, y: MeasuredItem?): Int =
        calculateViewportCenter(b) - b.itemSpacing - b.anchorItem!!.size -
                (if (y != null) measuredItemCenterOffset(y, b) else 0)

    /**
     * Same rule as calculateAlignmentOffset for measured items: 0 for start orientation, otherwise
     * half the size.
     */
    private fun measuredItemCenterOffset(y: MeasuredItem, b: MeasureConfig): Int =
        if (b.orientation == LazyOrientation.Start) 0 else y.size / 2

    /**
     * Returns true if the first visible item has a size, or if the items before the one following
     * the anchor leave less than [MeasureConfig.itemSpacing] of the start space.
     */
    private fun canPlacePrevious(
        b: MeasureConfig,
        list: List<LazyListItemInfo>,
        i: Int
    ): Boolean {
        // A first visible item with nonzero size settles the answer at once.
        if (list.first().size > 0) return true
        // Targets the item after the anchor, capped at total minus 2 so it never reaches the
        // trailing edge item; anchor 3 with 5 items gives 3.
        val targetIndex = (b.anchorItem!!.index + 1).coerceAtMost(i - 2)
        val targetItem = list.find { it.index == targetIndex }
        // If the target is not visible, no alignment offset is subtracted.
        var startSpace = calculateStartSpace(b, targetItem)

        // Each visible item between the leading edge and the target removes its size plus one
        // spacing; nothing is removed once the space is not positive.
        if (startSpace > 0f) {
            for (item in list) {
                if (item.index != 0 && item.index < targetIndex) {
                    startSpace -= b.itemSpacing + item.size
                }
            }
        }

        return startSpace < b.itemSpacing
    }

    /**
     * Space to leave before the first item when an anchor is set and the list starts at index 0.
     */
    private fun calculateLeadingPadding(
        b: MeasureConfig, list: List<MeasuredItem>, i: Int
    ): Int {
        // Padding applies only with an anchor and when the first placed item is index 0 or nothing
        // was placed.
        if (b.anchorItem == null || (list.isNotEmpty() && list.first().index != 0)) return 0

        // i is the effective count, so the target is capped at the last counted index.
        val targetIndex = b.anchorItem.index.coerceAtMost(i - 1)
        val targetItem = list.find { it.index == targetIndex }
        var endSpace = calculateEndSpace(b, targetItem)

        // Worked case in non-start orientation: viewport 1000, spacing 10, anchor size 40 and a
        // target of 100 give 400. One earlier item of 100 leaves 290, and the result is 300.
        if (endSpace > 0f) {
            for (item in list) {
                if (item.index < targetIndex) {
                    endSpace -= b.itemSpacing + item.size
                }
            }
        }
        // Adding one spacing back and clamping turns an overfilled start into 0 rather than
        // negative padding.
        return (endSpace + b.itemSpacing).coerceAtLeast(0)
    }

    /**
     * Space to leave after the last item when an anchor is set and the last item is placed.
     */
    private fun calculateTrailingPadding(
        b: MeasureConfig, list: List<MeasuredItem>, i: Int
    ): Int {
        // Padding applies only with an anchor and when the last counted index is among the placed
        // items.
        if (b.anchorItem == null || !(list.isNotEmpty() && list.last().index == i - 1)) return 0
        // This is the part of the viewport after the center; with odd sizes it is the larger half,
        // since the center rounds down.
        val viewportEnd = b.viewportSize - calculateViewportCenter(b)
        // Subtracts the part of the last item after its anchor line: viewport 1000 and an item of
        // 100 give 450, or 400 in start orientation.
        return viewportEnd - measuredItemTrailingSpace(list.last(), b)
    }

    /**
     * Integer division, so 1001 gives 500.
     */
    private fun calculateViewportCenter(b: MeasureConfig): Int = b.viewportSize / 2
    private fun measuredItemTrailingSpace(y: MeasuredItem, b: MeasureConfig): Int =
        y.size - measuredItemCenterOffset(y, b)

    /**
     * Index of the first non-edge visible item that reaches past the viewport center,
     * else of the last non-edge visible item, or null if there is none.
     */
    private fun findFirstVisibleItem(
        z: androidx.compose.foundation.lazy.LazyListLayoutInfo,
        b: MeasureConfig,
        i: Int
    ): Int? {
        // Holds the last non-edge item seen, which is returned if none reaches past the center.
        var result: Int? = null
        for (i2 in 0 until z.visibleItemsInfo.size) {
            val info = z.visibleItemsInfo[i2]
            if (!isEdgeItem(b, z, info)) {
                // This is the item's end plus half a spacing, relative to the viewport start.
                // Offset 450, size 100, spacing 10 and start 0 give 555, which is past a center of
                // 500.
                val median = info.offset - i + info.size + b.itemSpacing / 2f
                result = i2
                if (median > calculateViewportCenter(b)) return result
            }
        }
        return result
    }

    /**
     * Only with an anchor do the first and last list items count as edge items.
     */
    private fun isEdgeItem(
        b: MeasureConfig,
        z: androidx.compose.foundation.lazy.LazyListLayoutInfo,
        info: LazyListItemInfo
    ): Boolean = b.anchorItem != null && (info.index == 0 || info.index == (z.totalItemsCount - 1))

    suspend fun scrollToIndex(index: Int, offsetPx: Int) {
        remeasureAndScroll(animate = false, index, offsetPx)
    }

    /**
     * Scrolls to the item at [index] with [offsetPx]. Before initialization the target is only stored;
     * if the item cannot be found after scrolling, the request is kept pending.
     */
    suspend fun remeasureAndScroll(
        animate: Boolean,
        index: Int,
        offsetPx: Int
    ) {
        // Before initialization only the latest request is kept; the first applyPendingScroll
        // performs it.
        if (!isInitialized.value) {
            initialIndex = index
            initialOffset = offsetPx
            return
        }

        val currentInfo = layoutInfo
        // The config must already be published here; a null value throws.
        val currentConfig = measureConfigState.value!!
        // Clamped against the derived count, which excludes the edge items when anchored.
        val clampedIndex = index.coerceAtMost((currentInfo.totalItemsCount - 1).coerceAtLeast(0))
        // Shifts past the leading edge item, so requested index 3 becomes list index 4 with an
        // anchor.
        val normalizedIndex = clampedIndex + if (currentConfig.anchorItem != null) 1 else 0
        // afterContentPadding minus half the viewport, e.g. padding 0 and viewport 1000 give −500.
        val anchorOffset =
            currentConfig.afterContentPadding - this.calculateViewportCenter(currentConfig)

        // Start-aligned items need no centering on the item size.
        if (currentConfig.orientation == LazyOrientation.Start) {
            LazyListScrolling.scrollToItem(scrollState, animate, normalizedIndex, anchorOffset + offsetPx)
            return
        }

        var targetItem = LazyListScrolling.findVisibleItem(scrollState.layoutInfo, normalizedIndex)
        if (targetItem == null) {
            // Scroll near the item first so that it gets measured.
            val estimatedOffset =
                LazyListScrolling.viewportMainAxisSize(currentInfo) / 2 + anchorOffset + offsetPx
            LazyListScrolling.scrollToItem(scrollState, animate, normalizedIndex, estimatedOffset)
            targetItem = LazyListScrolling.findVisibleItem(scrollState.layoutInfo, normalizedIndex)
        }

        if (targetItem == null) {
            pendingScrollIndex.value = clampedIndex
            pendingScrollOffset.value = offsetPx
            pendingAnimate.value = animate
            return
        }

        // Already at the requested position in reported terms, so no scroll is issued.
        if ((firstVisibleItemIndex == index && firstVisibleItemScrollOffset == offsetPx)) {
            return
        }
        // Adding half the item size centers it: viewport 1000, item 100 and offset 0 give −450.
        val targetOffsetPx =
            anchorOffset + targetItem.size / 2 + offsetPx

        LazyListScrolling.scrollToItem(scrollState, animate, normalizedIndex, targetOffsetPx)
    }

    suspend fun applyPendingScroll() {
        // The flag is set before scrolling so that scrollToIndex scrolls instead of storing the
        // target again.
        if (!isInitialized.value) {
            isInitialized.value = true
            scrollToIndex(initialIndex, initialOffset)
        }
        if (pendingScrollIndex.value == null) return

        val animate = pendingAnimate.value
        val targetIndex = pendingScrollIndex.value!!
        val targetOffset = pendingScrollOffset.value!!
        // Cleared before the replay so a replay that fails again can park itself anew.
        pendingScrollIndex.value = null

        remeasureAndScroll(animate, targetIndex, targetOffset)
    }

    val firstVisibleItemIndex: Int
        get() = firstVisibleItemIndexState.value

    /**
     * Uses the layout's first index only when it reports being measured by anchor; otherwise uses
     * the stored initial index.
     */
    private val firstVisibleItemIndexState = derivedStateOf {
        val layoutInfo = layoutInfo
        if (layoutInfo is LazyListMeasureResult && layoutInfo.measuredByAnchorItem)
            layoutInfo.firstVisibleItemIndex
        else initialIndex
    }

    val firstVisibleItemScrollOffset: Int
        get() {
            val layoutInfo = layoutInfo
            if (layoutInfo is LazyListMeasureResult && layoutInfo.measuredByAnchorItem) {
                return layoutInfo.firstVisibleItemScrollOffset
            }
            return initialOffset
        }


    val layoutInfo: LazyListLayoutInfo
        get() = layoutInfoState.value

    /**
     * Without an anchor there is no limit; otherwise the leading content size less one spacing,
     * never below 0.
     */
    private val startOffsetLimitState = derivedStateOf {
        val config = measureConfigState.value
        if (config == null || config.anchorItem == null) 0
        else (layoutInfo.leadingContentSize - config.itemSpacing).coerceAtLeast(0)
    }

    val startOffsetLimit: Int
        get() = startOffsetLimitState.value

    /**
     * Same rule as startOffsetLimit, and also 0 while no items are visible.
     */
    private val endOffsetLimitState = derivedStateOf {
        val config = measureConfigState.value
        if (config == null || config.anchorItem == null || LazyListScrolling.visibleItems(layoutInfo).isEmpty()) 0
        else (layoutInfo.trailingContentSize - config.itemSpacing).coerceAtLeast(0)
    }
    val endOffsetLimit: Int
        get() = endOffsetLimitState.value
}
