/*
 * Shows a text screen definition on Wear as a scrollable list with one item per line of its text,
 * and maps touch gestures to that definition's commands. The Compose content is installed inside
 * isDismissable: it collects the screen-definition flow and redraws whenever a new definition
 * arrives, falling back to the definition the activity started with. Colour, background and size
 * come from optional definition fields, each with its own default. Touches are intercepted before
 * Compose sees them, and each gesture runs the matching command from the starting definition.
 */
package com.fenvolia.ixvonex.activity

import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.wear.compose.foundation.lazy.AutoCenteringParams
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.Vignette
import androidx.wear.compose.material.VignettePosition
import androidx.wear.compose.material3.Text
import androidx.wear.widget.BoxInsetLayout
import com.fenvolia.ixvonex.gestures.GestureCommands
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionTextWear
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition
import gesture.ScreenModel
import ixvonex.app.IxvoNexAppBase
import androidx.activity.compose.setContent
import titles.titleOf

class ActivityIxvoNexScreenTextCompose : ScreenActivity() {
    override fun getScreenClass(): Class<IxvoNexScreenDefinitionTextWear> = IxvoNexScreenDefinitionTextWear::class.java

    /** The definition the activity was started with. */
    private val textDefinition: IxvoNexScreenDefinitionTextWear
        get() = getScreenDefinition() as IxvoNexScreenDefinitionTextWear

    /**
     * Installs the whole Compose content as a side effect each time it is called, then reports the
     * screen as dismissable by returning true.
     */
    override fun isDismissable(): Boolean {
        setContent {
            // Falls back to the definition the activity was started with until the flow has a value.
            val screenDefinitionFlow = getScreenDefinitionFlow()
            // A null flow value falls back to textDefinition; a value of another definition type
            // would make the cast throw.
            val screenDefinition = screenDefinitionFlow.collectAsStateWithLifecycle().value as IxvoNexScreenDefinitionTextWear? ?: textDefinition
            val listScrollState = rememberScalingLazyListState()

            // textColorInt is read as a packed ARGB int, and white is used when it is absent.
            val textColor = screenDefinition.textColorInt?.let { Color(it) } ?: Color.White
            // The background is a string turned into a colour by IxvoNexAppBase.parseColor; a
            // missing value gives a transparent background.
            val backgroundColor = screenDefinition.textBackgroundColor
                ?.let { IxvoNexAppBase.parseColor(it) }
                ?.let { Color(it) } ?: Color.Transparent
            // The size is a string of sp units: "18" gives 18.sp, while null or a non-number such
            // as "big" gives 16.sp.
            val textSize = screenDefinition.textSize?.toFloatOrNull()?.sp ?: 16.sp

            Scaffold(
                vignette = { Vignette(vignettePosition = VignettePosition.TopAndBottom) },
                positionIndicator = { PositionIndicator(listScrollState) },
                timeText = titleOf(title = screenDefinition.title)
            ) {
                // With autoCentering on item 0, the first text line starts at the centre of the
                // round screen rather than at the top.
                ScalingLazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listScrollState,
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    autoCentering = AutoCenteringParams(itemIndex = 0),
                ) {
                    val finalText = screenDefinition.text ?: "No Text"
                    // Each newline starts a new list item: "a\nb" gives two items, and an empty
                    // string still gives one empty item.
                    val lines = finalText.split("\n")
                    items(count = lines.size) { index ->
                        val line = lines[index]
                        // Setting lineHeight equal to fontSize and turning off font padding stacks
                        // the lines tightly. The outer 10dp padding is a margin outside the
                        // rounded background, and the inner 4dp sits inside it.
                        Text(
                            text = line,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp)
                                .background(backgroundColor, RoundedCornerShape(4.dp))
                                .padding(horizontal = 4.dp, vertical = 0.dp),
                            color = textColor,
                            fontSize = textSize,
                            textAlign = TextAlign.Start,
                            lineHeight = textSize,
                            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                        )
                    }
                    // This adds one fixed item after the text lines, so the list is never empty
                    // even when the text is.
                    item {
                        // Trailing spacer item after the text lines
                        Spacer(modifier = Modifier.width(1.dp))
                    }
                }
            }
        }
        return true
    }

    /**
     * The commands are read from the starting definition, not from the latest flow value, so they
     * do not change when the displayed definition updates.
     */
    val gestureCommands: GestureCommands?
        get() = textDefinition.commands

    /**
     * Left empty because the screen is built by setContent in isDismissable instead of the
     * inflated layout.
     */
    override fun onScreenLayout(
        stub: BoxInsetLayout?,
        screenDefinition: IxvoNexScreenDefinition,
    ) {
    }

    /** The gestures reach touchHandler before the Compose content sees them. */
    override fun shouldInterceptTouch() = true

    /**
     * Each gesture passes its command, possibly null, to runCommand. Single and double taps return
     * true to consume the event, while show-press and down do nothing.
     */
    override fun getTouchHandler(): ScreenModel = object : ScreenModel {
            override fun onLongPress(motionEvent: MotionEvent) {
                runCommand(gestureCommands?.longTap)
            }

            override fun onShowPress(motionEvent: MotionEvent) {
            }

            override fun onVerticalScroll(motionEvent: MotionEvent) {
                runCommand(gestureCommands?.swipe)
            }

            override fun onSingleTapConfirmed(motionEvent: MotionEvent) = true.also {
                runCommand(gestureCommands?.singleTap)
            }

            override fun onDoubleTap(motionEvent: MotionEvent) = true.also {
                runCommand(gestureCommands?.doubleTap)
            }

            override fun onDown(motionEvent: MotionEvent) {
            }
        }
}
