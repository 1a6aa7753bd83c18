/*
 * Configures a plugin action that defines a progress screen as an IxvoNexScreenDefinitionProgress
 * message. It covers text, title, progress with min and max, stroke width, two colours, start and
 * end angles, a diameter offset, and actions for tap, long tap, double tap and swipe. Every
 * setting is a String plugin value bound to a string-resource key by the
 * intentTaskerPluginValueString delegate. fillFromObject and copyToObject move each field across
 * unchanged, with no parsing, so numbers and colours reach the message exactly as entered.
 * addKeysToList registers the same fifteen keys the delegates use, and the action requests no
 * reply and does not allow async running.
 */
package com.fenvolia.ixvonex.intent

import android.content.Context
import helpers.ImageDownload
import android.content.Intent
import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenProgress
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionProgress
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.intentTaskerPluginValueString

class IntentSetScreenProgress : IntentSetScreenBase<IxvoNexScreenDefinitionProgress> {
    /**
     * Every value is text, including numeric ones such as progress or the angles; nothing in this
     * class checks that they parse.
     */
    var text: String? by  intentTaskerPluginValueString(R.string.is_text)
    var title: String? by  intentTaskerPluginValueString(R.string.is_title)
    var progress: String? by  intentTaskerPluginValueString(R.string.is_progress)
    var strokeWidth: String? by  intentTaskerPluginValueString(R.string.is_stroke_width)
    var indicatorColor: String? by  intentTaskerPluginValueString(R.string.is_indicator_color)
    var trackColor: String? by  intentTaskerPluginValueString(R.string.is_track_color)
    /**
     * Stored as entered; nothing here compares min with max or with progress.
     */
    var min: String? by  intentTaskerPluginValueString(R.string.is_min)
    var max: String? by  intentTaskerPluginValueString(R.string.is_max)
    var startAngle: String? by  intentTaskerPluginValueString(R.string.is_start_angle)
    var endAngle: String? by  intentTaskerPluginValueString(R.string.is_end_angle)
    var progressBarDiameterOffset: String? by  intentTaskerPluginValueString(R.string.is_progress_bar_diameter_offset)

    /**
     * The gesture actions are plain strings, copied to the message just like the display settings.
     */
    var tap: String? by  intentTaskerPluginValueString(R.string.is_tap)
    var longTap: String? by  intentTaskerPluginValueString(R.string.is_long_tap)
    var doubleTap: String? by  intentTaskerPluginValueString(R.string.is_double_tap)
    var swipe: String? by  intentTaskerPluginValueString(R.string.is_swipe)

    constructor(context: Context?) : super(context)
    constructor(context: Context?, intent: Intent?) : super(context, intent)

    override fun createMessageObject() = IxvoNexScreenDefinitionProgress()
    /**
     * Unlike the input and keyboard actions, no Rx reply is requested.
     */
    override fun shouldSendRx(): Boolean {
        return false
    }

    /**
     * Asynchronous execution is turned off for this action, whatever the other settings are.
     */
    override fun isAsyncAllowed(): Boolean {
        return false
    }

    override fun fillFromObject(screenDefinition: IxvoNexScreenDefinitionProgress) {
        // super runs first so the base screen fields load before the progress fields. Each field
        // is copied as is, so a null in the definition reaches the delegate as null.
        super.fillFromObject(screenDefinition)
        text = screenDefinition.text
        title = screenDefinition.title
        progress = screenDefinition.progress
        strokeWidth = screenDefinition.strokeWidth
        indicatorColor = screenDefinition.indicatorColor
        trackColor = screenDefinition.trackColor
        min = screenDefinition.min
        max = screenDefinition.max
        startAngle = screenDefinition.startAngle
        endAngle = screenDefinition.endAngle
        progressBarDiameterOffset = screenDefinition.progressBarDiameterOffset
        tap = screenDefinition.tap
        longTap = screenDefinition.longTap
        doubleTap = screenDefinition.doubleTap
        swipe = screenDefinition.swipe
    }

    override fun copyToObject(screenDefinition: IxvoNexScreenDefinitionProgress) {
        // Mirrors fillFromObject field by field. A field added to one must also be added to the
        // other and to addKeysToList, or it will not round-trip.
        super.copyToObject(screenDefinition)
        screenDefinition.text = text
        screenDefinition.title = title
        screenDefinition.progress = progress
        screenDefinition.strokeWidth = strokeWidth
        screenDefinition.indicatorColor = indicatorColor
        screenDefinition.trackColor = trackColor
        screenDefinition.min = min
        screenDefinition.max = max
        screenDefinition.startAngle = startAngle
        screenDefinition.endAngle = endAngle
        screenDefinition.progressBarDiameterOffset = progressBarDiameterOffset
        screenDefinition.tap = tap
        screenDefinition.longTap = longTap
        screenDefinition.doubleTap = doubleTap
        screenDefinition.swipe = swipe
    }

    /**
     * These fifteen keys match the delegated properties one to one.
     */
    override fun addKeysToList() {
        super.addKeysToList()
        addStringKey(R.string.is_text)
        addStringKey(R.string.is_title)
        addStringKey(R.string.is_progress)
        addStringKey(R.string.is_stroke_width)
        addStringKey(R.string.is_indicator_color)
        addStringKey(R.string.is_track_color)
        addStringKey(R.string.is_min)
        addStringKey(R.string.is_max)
        addStringKey(R.string.is_start_angle)
        addStringKey(R.string.is_end_angle)
        addStringKey(R.string.is_progress_bar_diameter_offset)
        addStringKey(R.string.is_tap)
        addStringKey(R.string.is_long_tap)
        addStringKey(R.string.is_double_tap)
        addStringKey(R.string.is_swipe)
    }

    override fun appendToStringBlurb(blurb: StringBuilder) {
        // Text, Title and the four gesture labels are literal strings, while the rest come from
        // resources. These entries come before the base class's because super runs last.
        appendIfNotNull(blurb, "Text", text)
        appendIfNotNull(blurb, "Title", title)
        appendIfNotNull(blurb, getString(R.string.label_progress ), progress)
        appendIfNotNull(blurb, getString(R.string.label_stroke_width), strokeWidth)
        appendIfNotNull(blurb, getString(R.string.label_indicator_color), indicatorColor)
        appendIfNotNull(blurb, getString(R.string.label_track_color), trackColor)
        appendIfNotNull(blurb, getString(R.string.label_min), min)
        appendIfNotNull(blurb, getString(R.string.label_max), max)
        appendIfNotNull(blurb, getString(R.string.label_start_angle), startAngle)
        appendIfNotNull(blurb, getString(R.string.label_end_angle), endAngle)
        appendIfNotNull(blurb, getString(R.string.label_progress_bar_diameter_offset), progressBarDiameterOffset)

        appendIfNotNull(blurb, "Tap", tap)
        appendIfNotNull(blurb, "Long Tap", longTap)
        appendIfNotNull(blurb, "Double Tap", doubleTap)
        appendIfNotNull(blurb, "Swipe", swipe)
        super.appendToStringBlurb(blurb)
    }

    override fun fillDefaultValues(list: ArrayList<IntentTaskerPlugin.DefaultValue>) {
        // Adds no default values of its own beyond what the base class adds.
        super.fillDefaultValues(list)
    }

    override fun getConfigActivity(): Class<*>? {
        return ActivityConfigSetScreenProgress::class.java
    }

    override fun addAssets(
        screenDefinition: IxvoNexScreenDefinitionProgress,
        urls: ArrayList<ImageDownload>
    ) {
        // Adds no assets beyond what the base class collects for the screen definition.
        super.addAssets(screenDefinition, urls)
    }
}
