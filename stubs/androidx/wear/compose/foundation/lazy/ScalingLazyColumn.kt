// Stand-in for androidx.wear.compose.foundation.lazy.ScalingLazyColumn and its state/scope (Wear
// Compose is not served): a plain LazyColumn on the real Compose foundation, without the scaling.
package androidx.wear.compose.foundation.lazy

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The list's scroll position; it scrolls like the lazy list under it (animateScrollBy …). */
class ScalingLazyListState internal constructor(internal val lazyListState: LazyListState) : ScrollableState by lazyListState {
    val firstVisibleItemIndex: Int get() = lazyListState.firstVisibleItemIndex
    val totalItemsCount: Int get() = lazyListState.layoutInfo.totalItemsCount
}

@Composable
fun rememberScalingLazyListState(): ScalingLazyListState = remember { ScalingLazyListState(LazyListState()) }

/** Receiver of an item's content. */
class ScalingLazyListItemScope internal constructor(internal val itemScope: LazyItemScope)

/** Receiver of the list's content: single items and counted items. */
class ScalingLazyListScope internal constructor(private val scope: LazyListScope) {
    fun item(key: Any? = null, content: @Composable ScalingLazyListItemScope.() -> Unit) {
        scope.item(key) { ScalingLazyListItemScope(this).content() }
    }

    fun items(count: Int, key: ((index: Int) -> Any)? = null, itemContent: @Composable ScalingLazyListItemScope.(index: Int) -> Unit) {
        scope.items(count, key) { index -> ScalingLazyListItemScope(this).itemContent(index) }
    }
}

/** Where the list starts: the given item centred (the stand-in starts at the top, unscaled). */
class AutoCenteringParams(val itemIndex: Int = 1, val itemOffset: Int = 0)

/** Which part of an item the scaling is anchored to (the stand-in does not scale). */
class ScalingLazyListAnchorType private constructor(private val name: String) {
    companion object {
        val ItemCenter = ScalingLazyListAnchorType("ItemCenter")
        val ItemStart = ScalingLazyListAnchorType("ItemStart")
    }
}

@Composable
fun ScalingLazyColumn(
    modifier: Modifier = Modifier,
    state: ScalingLazyListState = rememberScalingLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(4.dp),
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    autoCentering: AutoCenteringParams? = AutoCenteringParams(),
    anchorType: ScalingLazyListAnchorType = ScalingLazyListAnchorType.ItemCenter,
    content: ScalingLazyListScope.() -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        state = state.lazyListState,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
    ) {
        ScalingLazyListScope(this).content()
    }
}
