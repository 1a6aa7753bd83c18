// Stand-in for androidx.wear.compose.material.scrollAway (Wear Compose is not served): moves the
// element (the time text) up with the list's first item, and out of sight once it has scrolled past.
package androidx.wear.compose.material

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

fun Modifier.scrollAway(scrollState: ScalingLazyListState): Modifier = graphicsLayer {
    val state = scrollState.lazyListState
    translationY = if (state.firstVisibleItemIndex > 0) -size.height
    else -minOf(state.firstVisibleItemScrollOffset.toFloat(), size.height)
}
