/*
 * Shows a generic list on a Wear OS Scaffold with a top bar, an optional vignette and a position
 * indicator, all driven by one remembered ScalingLazyListState. Crown (rotary) events on the list
 * go first to the optional onPreFling callback and then become animated scrolls of that same
 * state. The list asks for focus once on entering composition, because rotary events reach only a
 * focused node.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.rotary.RotaryScrollEvent
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.AutoCenteringParams
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyListAnchorType
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.Vignette
import androidx.wear.compose.material.VignettePosition
import androidx.wear.compose.material.scrollAway
import components.TopBar
import kotlinx.coroutines.launch
import theme.PreSetTheme

@Composable
fun <T> ScaffoldList(
    modifier: Modifier = Modifier,
    listModifier: Modifier = Modifier,
    items: List<T>,
    backgroundColor: Color? = null,
    title: String? = null,
    showTitle: Boolean = false,
    titleStyle: Color? = null,
    showIndicator: Boolean = false,
    onPreFling: ((RotaryScrollEvent) -> Unit)? = null,
    itemContent: @Composable (T) -> Unit
) {
    // showIndicator toggles only the vignette; the position indicator is always passed to the
    // Scaffold.
    PreSetTheme {
        // The top bar's scrollAway, the position indicator and the column all read this one state,
        // so they move together.
        val listState = rememberScalingLazyListState()
        // Scrolls launched from the rotary handler run in this composition-bound scope and are
        // cancelled when the list leaves composition.
        val scope = rememberCoroutineScope()

        // With a null backgroundColor the caller's modifier is used unchanged; the same colour is
        // also passed to the top bar.
        val finalModifier = backgroundColor?.let {
            modifier.background(it)
        } ?: modifier

        Scaffold(
            modifier = finalModifier,
            timeText = TopBar(
                modifier = Modifier.scrollAway(listState),
                title = title,
                showTitle = showTitle,
                titleStyle = titleStyle,
                backgroundColor = backgroundColor,
            ),
            vignette = if (showIndicator) {
                { Vignette(vignettePosition = VignettePosition.TopAndBottom) }
            } else null,
            positionIndicator = {
                PositionIndicator(
                    scalingLazyListState = listState,
                )
            },
        ) {
            // Remembered so that the requester attached to the list below is the same one focused
            // in the LaunchedEffect.
            val focusRequester = remember { FocusRequester() }

            // Rotary input scrolls the list; the list takes focus to receive it.
            val scrollableModifier = listModifier
                .fillMaxSize()
                .onRotaryScrollEvent {
                    onPreFling?.invoke(it)
                    // Each rotary event launches its own animation by that event's vertical pixel
                    // delta.
                    scope.launch { listState.animateScrollBy(value = it.verticalScrollPixels) }
                    // Returning true consumes the event, so parent nodes do not also handle it.
                    true
                }
                .focusRequester(focusRequester)
                .focusable()

            ScalingLazyColumn(
                modifier = scrollableModifier,
                state = listState,
                contentPadding = PaddingValues(
                    start = 8.dp,
                    top = 32.dp,
                    end = 8.dp,
                    bottom = 32.dp,
                ),
                verticalArrangement = Arrangement.Top,
                autoCentering = AutoCenteringParams(itemIndex = 0, itemOffset = 80),
                anchorType = ScalingLazyListAnchorType.ItemStart,
            ) {
                // Items get no keys, so each is identified only by its position in the list.
                for (element in items) {
                    item {
                        itemContent(element)
                    }
                }
            }

            // The Unit key runs this once per entry into composition, after the focusRequester
            // modifier has been attached.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }
}
