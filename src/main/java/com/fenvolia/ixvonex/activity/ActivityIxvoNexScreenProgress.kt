/*
 * Shows a Wear OS screen of one or more stacked circular progress rings, with optional centered
 * text, a background color or image, and tap, long-press and swipe commands. isDismissable starts
 * the flow. It sets the Compose content, which picks the current screen definition, builds a
 * ConfigurationProgress on a fresh coroutine scope and passes it to ScreenProgress. ScreenProgress
 * wires up the gestures and the background. ProgressIndicators then turns the comma-separated
 * settings into one indicator per progress entry. The composition and onDestroy share the scope
 * held in session, and onDestroy cancels it.
 */
package com.fenvolia.ixvonex.activity

import android.text.Spanned
import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.CircularProgressIndicator
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.Text
import androidx.wear.widget.BoxInsetLayout
import color.ParseColorString
import color.contrastingColor
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionProgress
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionProgressWear
import com.fenvolia.ixvonex.screen.configuration.ConfigurationProgress
import com.fenvolia.common.SplitStringList
import com.fenvolia.common.mapRange
import com.fenvolia.common.nullIfEmpty
import com.fenvolia.common.fromHtmlIfHtml
import androidx.activity.compose.setContent
import gesture.ScreenModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import richtext.RichText
import richtext.toAnnotatedString
import timetext.timeTextWithTitle
import kotlin.math.abs

class ActivityIxvoNexScreenProgress : ScreenActivity() {
    companion object {
        // Converts a clock-style angle (0 = top) into the indicator's angle system
        private fun parseAngle(angleString: String?): Float {
            // "0" gives -90, "90" gives 0 and "180" gives 90. Kotlin's % keeps the sign, so inputs
            // below 90 yield negative angles. A null or non-integer string gives 270.
            return angleString?.toIntOrNull()?.let { ((it - 90) % 360).toFloat() } ?: 270f
        }
    }

    /**
     * Coroutine scope of the ConfigurationProgress now shown; it is replaced on each run of the
     * content and cancelled in onDestroy.
     */
    var session: CoroutineScope? = null

    @Composable
    private fun BoxScope.ProgressIndicators(progress: ConfigurationProgress) {
        // Each setting is a comma-separated list read by position, so entry i of every list
        // configures ring i. The number of rings comes only from the progress list.
        val progressStrings = SplitStringList(progress.progress(), ",")
        val minStrings = SplitStringList(progress.min(), ",")
        val maxStrings = SplitStringList(progress.max(), ",")
        val diameterOffsetStrings = SplitStringList(progress.progressBarDiameterOffset(), ",")
        val startAngleStrings = SplitStringList(progress.startAngle(), ",")
        val endAngleStrings = SplitStringList(progress.endAngle(), ",")
        val strokeWidthStrings = SplitStringList(progress.strokeWidth(), ",")
        val indicatorColorStrings = SplitStringList(progress.indicatorColor(), ",")
        val trackColorStrings = SplitStringList(progress.trackColor(), ",")

        progressStrings.forEachIndexed { index, item ->
            val progressValue: Number = (item as String?)?.toIntOrNull() ?: 0f
            val minValue = (minStrings.get(index) as String?)?.toIntOrNull() ?: 0
            val maxValue = (maxStrings.get(index) as String?)?.toIntOrNull() ?: 0
            val diameterOffset = (diameterOffsetStrings.get(index) as String?)?.toIntOrNull() ?: 0

            // Equal bounds give 0 instead of mapping onto an empty range. Otherwise the mapped 0
            // to 100 value is divided by 100 to give the indicator's 0 to 1 fraction.
            val percentage = if (maxValue == minValue) 0f else (progressValue.mapRange(minValue, maxValue, 0f, 100f, false, true).toFloat() / 100f)

            val startAngle = parseAngle(startAngleStrings.get(index) as String?)
            val endAngle = parseAngle(endAngleStrings.get(index) as String?)

            val strokeWidth = (strokeWidthStrings.get(index) as String?)?.toIntOrNull() ?: 8

            // ParseColorString can return null, and the background check below relies on that. A
            // missing or unparseable color falls back to the theme primary, and tracks fall back
            // to onBackground at 10% alpha.
            val indicatorColor = (indicatorColorStrings.get(index) as String?)?.let {
                ParseColorString(it)
            } ?: MaterialTheme.colors.primary

            val trackColor = (trackColorStrings.get(index) as String?)?.let {
                ParseColorString(it)
            } ?: MaterialTheme.colors.onBackground.copy(alpha = 0.1f)

            // Every indicator fills the same Box, so they overlap. Padding by the diameter offset
            // shrinks a ring, which gives concentric rings, and later entries draw on top.
            CircularProgressIndicator(
                progress = percentage,
                modifier = Modifier.fillMaxSize()
                    .padding(diameterOffset.dp),
                startAngle = startAngle,
                endAngle = endAngle,
                indicatorColor = indicatorColor,
                trackColor = trackColor,
                strokeWidth = strokeWidth.dp,
            )
        }
    }

    override fun getScreenClass(): Class<*> {
        return IxvoNexScreenDefinitionProgressWear::class.java
    }

    override fun onScreenLayout(
        layout: BoxInsetLayout,
        definition: IxvoNexScreenDefinition
    ) {
        // The cast throws ClassCastException for any other definition type.
        configureLayout(layout, definition as IxvoNexScreenDefinitionProgressWear)
    }

    protected fun configureLayout(stub: BoxInsetLayout, screenDefinition: IxvoNexScreenDefinitionProgressWear) {

    }

    @Composable
    private fun ScreenProgress(progress: ConfigurationProgress) {
        Scaffold(
            timeText = timeTextWithTitle(title = progress.title())
        ) {
            // Empty commands become null, so detectTapGestures gets no handler for that gesture.
            // With no double-tap handler, single taps are not delayed while it waits for a second
            // tap.
            val tap = progress.tap().nullIfEmpty()
            val doubleTap = progress.doubleTap().nullIfEmpty()
            val longTap = progress.longTap().nullIfEmpty()
            val swipe = progress.swipe()
            var modifier = applyTouchFilter(Modifier.fillMaxSize())
                .pointerInput(Unit) {
                    detectTapGestures(
                        onDoubleTap = doubleTap?.let { command -> { _: Offset -> runCommand(command) } },
                        onLongPress = longTap?.let { command -> { _: Offset -> runCommand(command) } },
                        onTap = tap?.let { command -> { _: Offset -> runCommand(command) } }
                    )
                }
                .pointerInput(Unit) {
                    // Only one swipe command per drag gesture
                    var swiped = false
                    detectHorizontalDragGestures(
                        onDragStart = { swiped = false }
                    ) { _, dragAmount ->
                        if (abs(dragAmount) >= 20f && !swiped) {
                            runCommand(swipe)
                            swiped = true
                        }
                    }
                }
            // Text is white unless a background color parses; then the text takes a color that
            // contrasts with it.
            var textColor = Color.White
            val backgroundColor = ParseColorString(progress.backgroundColor())
            if (backgroundColor != null) {
                modifier = modifier.background(backgroundColor)
                textColor = contrastingColor(backgroundColor)
            }
            Box(modifier = modifier) {
                // Children draw in order, so the background image sits under the rings and the
                // text sits on top. The image needs both a configured backgroundImage and a loaded
                // backgroundDrawable.
                if (progress.backgroundImage() != null) {
                    val drawable = backgroundDrawable
                    val backgroundImage = drawable?.bitmap?.asImageBitmap()
                    if (backgroundImage != null) {
                        Image(
                            bitmap = backgroundImage,
                            contentDescription = "Background Image",
                            modifier = Modifier.align(Alignment.Center).fillMaxSize()
                        )
                    }
                }
                ProgressIndicators(progress)
                val text = progress.text().fromHtmlIfHtml()
                val textModifier = Modifier.align(Alignment.Center)
                if (text != null) {
                    // fromHtmlIfHtml yields a Spanned for HTML, which keeps its styling through
                    // RichText. Anything else renders as plain Text.
                    if (text is Spanned) {
                        RichText(text.toAnnotatedString(), textModifier, textColor)
                    } else {
                        Text(
                            text = text.toString(),
                            modifier = textModifier,
                            color = textColor,
                        )
                    }
                }
            }
        }
    }

    override fun isDismissable(): Boolean {
        resourceHolder.launch {
            this@ActivityIxvoNexScreenProgress.setContent {
                // Collecting screenDefinitionFlow recomposes this content when a new definition
                // arrives. While the flow holds null, the activity's screenDefinition is used.
                val definition =
                    screenDefinitionFlow.collectAsState().value as IxvoNexScreenDefinitionProgressWear?
                        ?: screenDefinition as IxvoNexScreenDefinitionProgress
                // Each run of this content cancels the previous scope before it creates a new one,
                // so coroutines started for the old ConfigurationProgress do not outlive it.
                session?.cancel()
                val session1 = MainScope()
                val progress =
                    ConfigurationProgress(
                        session1,
                        lifecycleState,
                        definition
                    )
                session = session1
                ScreenProgress(progress)
            }
        }

        return true
    }

    /**
     * Every handler here is a no-op, and both tap callbacks return false. Taps, long presses and
     * swipes are detected by the pointerInput modifiers in ScreenProgress.
     */
    override fun getTouchHandler(): ScreenModel = object : ScreenModel {
            override fun onDown(e: MotionEvent) {

            }

            override fun onUp(e: MotionEvent) {

            }

            override fun onLongPress(e: MotionEvent) {

            }

            override fun onVerticalScroll(eStart: MotionEvent) {

            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return false
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return false
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope from the latest composition; earlier scopes were cancelled when they
        // were replaced.
        session?.cancel()
    }
}
