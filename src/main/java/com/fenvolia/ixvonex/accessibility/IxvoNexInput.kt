package com.fenvolia.ixvonex.accessibility

import android.app.Activity
import android.content.Context
import com.fenvolia.ixvonex.message.MessageContainerObject
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData
import com.fenvolia.common.capitalizeFirstLetter
import com.fenvolia.common.getStringResource
import com.fenvolia.reactive.rx.util.DialogRx
import com.fenvolia.ixvonex.R
import app.rx.singleSubscribeIo
import items.TagSelection

@IxvoNexMessageContainerObjectMetaData(MessageObjectType = "input", Name = "Input", CanHide = false, ShowString = "Run Now")
open class IxvoNexInput : MessageContainerObject() {
    companion object {

        /**
         * The default is 1000 ms. The typed string becomes the wait step's parameter.
         */
        private fun askWaitDuration(activity: Activity) = DialogRx.showInputDialog(
            activity,
            getStringResource(R.string.wait),
            "How many milliseconds do you want to wait?",
            "1000"
        )

        /**
         * Click and long click share the same picker and differ only in the name they are
         * registered under in getFunctionList.
         */
        private fun buildClickAction(activity: Activity) =
            WatchItemClicker.pickItem(activity)

        private fun buildLongClickAction(activity: Activity) =
            WatchItemClicker.pickItem(activity)

        /**
         * Runs on an io thread through singleSubscribeIo, because chooseSwipe blocks on every
         * dialog it shows.
         */
        private fun buildSwipeAction(activity: Activity) =
            singleSubscribeIo { chooseSwipe(activity) }

        // Returns either a predefined swipe type name or "startX,startY,endX,endY,duration"
        private fun chooseSwipe(activity: Activity): String {
            val swipeType = DialogRx.chooseFromCollection(
                activity, "Which Type of Swipe?",
                false, SwipeType.values().toList(),
                { swipe -> (swipe as SwipeType).toSwipeValue() }
            ).blockingGet() as SwipeType

            // Only Free needs coordinates; any other type stores just its typeName.
            if (swipeType != SwipeType.Free) return swipeType.typeName

            // X start, X end, Y start and Y end are asked in that order, but the start point is
            // written first. Answers 10%, 90%, 50%, 50% and 500 give "10%,50%,90%,50%,500".
            val x1 = askCoordinate(activity, true, true)
            val x2 = askCoordinate(activity, true, false)
            val y1 = askCoordinate(activity, false, true)
            val y2 = askCoordinate(activity, false, false)
            val duration =
                DialogRx.showInputDialog(
                    activity,
                    "Duration",
                    "What duration in milliseconds should the swipe take?",
                    "500"
                ).blockingGet() as String

            return "$x1,$y1,$x2,$y2,$duration"
        }

        private fun SwipeType.toSwipeValue(): TagSelection = TagSelection(this.name, null, null)

        /**
         * The answer is kept as typed, either pixels or a percentage, with "50%" as the default.
         */
        private fun askCoordinate(activity: Activity, isX: Boolean, isStart: Boolean): String {
            val prop = if (isX) "X" else "Y"
            val whereTo = if (isStart) "start" else "end"
            val toAsk = "$prop coordinate to $whereTo on. Can be a pixel coordinate (eg. 200) or a percentage of screen (eg. 50%)"

            return DialogRx.showInputDialog(
                activity,
                "${whereTo.capitalizeFirstLetter()} $prop",
                toAsk,
                "50%"
            ).blockingGet() as String
        }

        /**
         * The confirmation yields an empty parameter string; only the acknowledgement matters.
         */
        private fun confirmWarning(activity: Activity) =
            DialogRx.showYesNoDialog(activity, "Warning", "This action may not work in some situations.")
                .map { "" }

        private fun buildSettingsAction(activity: Activity) =
            singleSubscribeIo { chooseSettingsScreen(activity) }

        /**
         * Blocks on the dialog, so it is only called through buildSettingsAction's io
         * subscription.
         */
        private fun chooseSettingsScreen(activity: Activity): String {
            return DialogRx.chooseFromCollection(
                activity, "Which Settings screen?",
                false, SettingsType.values().toList(),
                { (it as SettingsType).toSettingsValue() }
            ).blockingGet().let { it as SettingsType }.typeName
        }

        private fun SettingsType.toSettingsValue(): TagSelection = TagSelection(this.name, null, null)

        /**
         * Registry of every input function. Each entry pairs the function name used in commands
         * with a performer name, a label and an optional dialog that builds its parameters.
         * Entries without a dialog take no parameters.
         */
        @JvmStatic
        fun getFunctionList(context: Context): AccessibilityActionList {
            val waitAction = InputPerformerInfo(
                "wait",
                "InputSenderWait",
                getStringResource(R.string.wait),
                { activity -> askWaitDuration(activity) })

            val clickAction = InputPerformerInfo(
                "click",
                "InputSenderClick",
                getStringResource(R.string.click),
                { activity -> buildClickAction(activity) })

            val longClickAction = InputPerformerInfo(
                "longClick",
                "InputSenderLongClick",
                getStringResource(R.string.long_click),
                { activity -> buildLongClickAction(activity) })

            val swipeAction = InputPerformerInfo(
                "swipe",
                "InputSenderSwipe",
                "Swipe",
                { activity -> buildSwipeAction(activity) })

            val goHomeAction =
                InputPerformerInfo("home", "InputSenderGoHome", "Go Home")

            val goBackAction =
                InputPerformerInfo("back", "InputSenderGoBack", "Go Back")

            val turnScreenOnAction =
                InputPerformerInfo(
                    "turnOn",
                    "InputSenderTurnScreenOn",
                    "Turn Screen On"
                )

            val turnScreenOffAction =
                InputPerformerInfo(
                    "turnOff",
                    "InputSenderTurnScreenOff",
                    "Turn Screen Off",
                    { activity -> confirmWarning(activity) }
                )

            val openSettingsAction =
                InputPerformerInfo(
                    "settings",
                    "InputSenderOpenSettings",
                    "Open Settings",
                    { activity -> buildSettingsAction(activity) }
                )

            val all = arrayOf(
                waitAction,
                clickAction,
                longClickAction,
                swipeAction,
                goHomeAction,
                goBackAction,
                turnScreenOnAction,
                turnScreenOffAction,
                openSettingsAction
            )

            return AccessibilityActionList(context, *all)
        }
    }

    override fun getObjectType(): String = "input"

    override fun getNiceName(): String = "Input"

    /**
     * Raw command text, parsed by KeyFunctionParser when the wear side executes.
     */
    var commands: String? = null
    /**
     * Null is treated as false.
     */
    var continueOnError: Boolean? = null

    /**
     * Timeout for each step in seconds; null falls back to 5.
     */
    var actionTimeout: Int? = null
}
