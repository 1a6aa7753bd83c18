// Stand-in for androidx.wear.compose.material.Scaffold, Vignette, TimeText, TimeSource, PositionIndicator and
// CircularProgressIndicator (Wear Compose is not served): the screen frame on the real Compose
// foundation: content, then the vignette, the time on top and the scroll position on the right.
package androidx.wear.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    vignette: (@Composable () -> Unit)? = null,
    positionIndicator: (@Composable () -> Unit)? = null,
    timeText: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
        content()
        vignette?.invoke()
        timeText?.invoke()
        positionIndicator?.invoke()
    }
}

class VignettePosition private constructor(internal val top: Boolean, internal val bottom: Boolean) {
    companion object {
        val Top = VignettePosition(true, false)
        val Bottom = VignettePosition(false, true)
        val TopAndBottom = VignettePosition(true, true)
    }
}

/** Darkens the top and/or bottom edge of the screen. */
@Composable
fun Vignette(vignettePosition: VignettePosition, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize()) {
        if (vignettePosition.top) {
            Box(Modifier.align(Alignment.TopCenter).fillMaxWidth().height(24.dp)
                .background(Brush.verticalGradient(listOf(Color.Black, Color.Transparent))))
        }
        if (vignettePosition.bottom) {
            Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(24.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black))))
        }
    }
}

/** The text [TimeText] shows, the current time by default. */
interface TimeSource {
    val currentTime: String
        @Composable get
}

private object ClockTimeSource : TimeSource {
    override val currentTime: String
        @Composable get() = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
}

/** The time source's text (the current time, HH:mm) at the top of the screen. */
@Composable
fun TimeText(modifier: Modifier = Modifier, timeSource: TimeSource = ClockTimeSource) {
    Box(modifier = modifier.fillMaxWidth().padding(top = 4.dp), contentAlignment = Alignment.TopCenter) {
        Text(text = timeSource.currentTime)
    }
}

/** A thumb on the right edge, placed by the list's first visible item. */
@Composable
fun PositionIndicator(scalingLazyListState: ScalingLazyListState, modifier: Modifier = Modifier) {
    val total = scalingLazyListState.totalItemsCount
    if (total <= 1) return
    val fraction = scalingLazyListState.firstVisibleItemIndex.toFloat() / (total - 1)
    Box(modifier = modifier.fillMaxSize().padding(end = 4.dp)) {
        PositionThumb(fraction)
    }
}

@Composable
private fun BoxScope.PositionThumb(fraction: Float) {
    Box(Modifier.align(Alignment.CenterEnd).fillMaxHeight(0.5f).width(4.dp)) {
        Box(Modifier.align(androidx.compose.ui.BiasAlignment(0f, fraction * 2 - 1)).size(4.dp, 16.dp)
            .background(MaterialTheme.colors.onBackground, CircleShape))
    }
}

/** An indeterminate progress mark: a ring in the primary colour. */
@Composable
fun CircularProgressIndicator(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Box(Modifier.size(32.dp).background(MaterialTheme.colors.primary, CircleShape).padding(4.dp)
            .background(MaterialTheme.colors.background, CircleShape))
    }
}
