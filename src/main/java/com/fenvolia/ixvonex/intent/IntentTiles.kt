/*
 * Holds the settings of one wear tile as Tasker plugin string values, each stored under a string
 * resource ID key, and moves them to and from an IxvoNexTiles message. fillFromObject loads a
 * message into the intent and copyToObject writes the intent back into a message. Both defer to
 * the base class before handling the tile fields. addAssets turns the icon fields into
 * ImageDownload entries, and appendToStringBlurb builds a readable summary with an extra section
 * chosen by tile type. Adding a setting means touching the property list, addKeysToList, both copy
 * methods and, if it should show, the blurb.
 */
package com.fenvolia.ixvonex.intent

import helpers.AppHelper
import helpers.ImageDownload

import android.content.Context
import android.content.Intent

import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.activity.ActivityConfigTiles
import com.fenvolia.ixvonex.tiles.IxvoNexTiles
import com.fenvolia.ixvonex.tiles.TileDescriptions
import com.fenvolia.ixvonex.tiles.TileType
import com.fenvolia.common.Util
import com.fenvolia.common.DisplayUtil
import com.fenvolia.common.toEnum
import com.fenvolia.ixvonex.tiles.TilePointParser
import com.fenvolia.common.tasker.intentTaskerPluginValueString

/**
 * This is the Tasker plugin intent for a wear tile. It holds each tile setting as a string value
 * and copies all of them to and from an IxvoNexTiles message.
 */
class IntentTiles : IntentSendMessageBase<IxvoNexTiles> {
    constructor(context: Context?) : super(context)
    /**
     * Both constructors only forward to the base class; this one also passes an Intent whose
     * values the properties below read.
     */
    constructor(context: Context?, intent: Intent?) : super(context, intent)

    /**
     * Unlike the delegated properties below, text is read and written directly through
     * getTaskerValue and setTaskerValue, using the same config_extra_text key that addKeysToList
     * registers.
     */
    var text: String?
        get() = getTaskerValue(R.string.config_extra_text)
        set(value) {
            setTaskerValue(R.string.config_extra_text, value)
        }
    /**
     * Each delegated property stores its value under the string resource ID passed to
     * intentTaskerPluginValueString. Every one of these IDs also appears in addKeysToList, so a
     * new property needs its key registered there as well.
     */
    var command       by intentTaskerPluginValueString(R.string.config_extra_tiles_command)
    var commandPrefix by intentTaskerPluginValueString(R.string.config_extra_tiles_command_prefix)
    var buttonIcons      by intentTaskerPluginValueString(R.string.config_button_icons)
    var buttonSizeDp     by intentTaskerPluginValueString(R.string.config_button_size_dp)
    var buttonColor     by intentTaskerPluginValueString(R.string.config_button_color)
    var buttonTextColor by intentTaskerPluginValueString(R.string.config_button_text_color)
    var textSize        by intentTaskerPluginValueString(R.string.config_text_size)
    var textModifiers   by intentTaskerPluginValueString(R.string.config_text_modifiers)
    var primaryLabel    by intentTaskerPluginValueString(R.string.config_primary_label)
    var secondaryLabel  by intentTaskerPluginValueString(R.string.config_secondary_label)
    var bottomButtonText        by intentTaskerPluginValueString(R.string.config_bottom_button_text)
    var bottomButtonCommand     by intentTaskerPluginValueString(R.string.config_bottom_button_command)
    var bottomButtonColor       by intentTaskerPluginValueString(R.string.config_bottom_button_color)
    var bottomButtonTextColor   by intentTaskerPluginValueString(R.string.config_bottom_button_text_color)
    var bottomButtonIcon        by intentTaskerPluginValueString(R.string.config_bottom_button_icon)
    var borderText              by intentTaskerPluginValueString(R.string.config_border_text)
    var borderTextColor         by intentTaskerPluginValueString(R.string.config_border_text_color)
    var borderAngle             by intentTaskerPluginValueString(R.string.config_border_angle)
    /**
     * The tile type is kept as its raw string here. tileType converts it to the enum, and the copy
     * methods map it to the message field named type, not typeString.
     */
    var typeString              by intentTaskerPluginValueString(R.string.config_extra_tiles_type)
    var progress                by intentTaskerPluginValueString(R.string.config_extra_progress)
    var progressMin             by intentTaskerPluginValueString(R.string.config_extra_progress_min)
    var progressMax             by intentTaskerPluginValueString(R.string.config_extra_progress_max)
    var progressStrokeWidth     by intentTaskerPluginValueString(R.string.config_extra_progress_stroke_width)
    var progressColor           by intentTaskerPluginValueString(R.string.config_extra_progress_color)
    var progressTrackColor      by intentTaskerPluginValueString(R.string.config_extra_progress_track_color)
    var progressIcon            by intentTaskerPluginValueString(R.string.config_extra_progress_icon)
    var progressIconSize        by intentTaskerPluginValueString(R.string.config_extra_progress_icon_size)
    var progressClick           by intentTaskerPluginValueString(R.string.config_extra_progress_click)
    var textListHeaders         by intentTaskerPluginValueString(R.string.config_extra_text_list_headers)
    var textListSubHeaders      by intentTaskerPluginValueString(R.string.config_extra_text_list_sub_headers)
    var onTileShownCommand      by intentTaskerPluginValueString(R.string.config_extra_on_tile_shown_command)
    var className             by intentTaskerPluginValueString(R.string.config_extra_tiles_class_name)

    override fun getLayoutResource(): Int = 0
    override fun getDefaultHapticFeedback(): Boolean = true

    override fun getDefaultName(): String = "Tiles"

    override fun createMessageObject(): IxvoNexTiles = IxvoNexTiles()

    override fun getActionVerb(): String = "Apply"

    val isCheckedBeforeSend: Boolean
        get() = true


    override fun shouldSendRx(): Boolean = true

    /**
     * Returns null when no type string is stored. Otherwise toEnum compares the string against
     * each constant's name, so a stored "Progress" gives TileType.Progress, which selects the
     * progress section in appendToStringBlurb.
     */
    val tileType: TileType?
        get() {
            return typeString?.let { it.toEnum(TileType::class.java) { value -> value.name } }
        }

    /**
     * Registers the base keys first, then one string key per property of this class, 33 in all:
     * text plus the 32 delegated properties. The order here differs from the declaration order, so
     * check by key rather than by position when adding one.
     */
    override fun addKeysToList() {
        super.addKeysToList()
        addStringKey(R.string.config_extra_text)
        addStringKey(R.string.config_extra_tiles_class_name)
        addStringKey(R.string.config_extra_tiles_command)
        addStringKey(R.string.config_extra_tiles_command_prefix)
        addStringKey(R.string.config_button_text_color)
        addStringKey(R.string.config_text_size)
        addStringKey(R.string.config_text_modifiers)
        addStringKey(R.string.config_button_color)
        addStringKey(R.string.config_button_size_dp)
        addStringKey(R.string.config_primary_label)
        addStringKey(R.string.config_secondary_label)
        addStringKey(R.string.config_bottom_button_text)
        addStringKey(R.string.config_bottom_button_command)
        addStringKey(R.string.config_border_text)
        addStringKey(R.string.config_border_text_color)
        addStringKey(R.string.config_border_angle)
        addStringKey(R.string.config_extra_tiles_type)
        addStringKey(R.string.config_extra_progress)
        addStringKey(R.string.config_extra_progress_min)
        addStringKey(R.string.config_extra_progress_max)
        addStringKey(R.string.config_extra_progress_stroke_width)
        addStringKey(R.string.config_extra_progress_color)
        addStringKey(R.string.config_extra_progress_track_color)
        addStringKey(R.string.config_extra_progress_icon)
        addStringKey(R.string.config_extra_progress_icon_size)
        addStringKey(R.string.config_extra_progress_click)
        addStringKey(R.string.config_extra_text_list_headers)
        addStringKey(R.string.config_extra_text_list_sub_headers)
        addStringKey(R.string.config_bottom_button_color)
        addStringKey(R.string.config_bottom_button_text_color)
        addStringKey(R.string.config_bottom_button_icon)
        addStringKey(R.string.config_button_icons)
        addStringKey(R.string.config_extra_on_tile_shown_command)
    }

    /**
     * Collects images in a fixed order: the base class assets, then the bottom button icon, then
     * each button icon, then the progress icon. Only the progress icon gets a size from its
     * settings; the others go through addUrlIfNotNull with a fixed 100 by 100.
     */
    override fun addAssets(screenDefinition: IxvoNexTiles, urls: ArrayList<ImageDownload>) {
        super.addAssets(screenDefinition, urls)
        // addUrlIfNotNull checks only for null, so an empty bottom button icon string still
        // becomes a download entry, unlike the progress icon below.
        addUrlIfNotNull(screenDefinition.bottomButtonIcon, urls)

        // Button icons are one comma-separated string with no trimming, so "a.png, b.png" yields
        // the entries "a.png" and " b.png". An empty piece such as the middle of "a,,b" is not
        // null and is still added.
        screenDefinition.buttonIcons?.let { icons ->
            icons.split(",").forEach { icon ->
                addUrlIfNotNull(icon, urls)
            }
        }

        // nullIfEmpty means a progress icon that is null or empty adds no download. Unlike the
        // other icons, this one takes its size from parsePoint instead of the fixed 100 by 100.
        Util.nullIfEmpty(screenDefinition.progressIcon)?.let {
            // parsePoint gives fractional x and y. Each is cut to a whole number before dipToPx,
            // and the result is cut to Int again. So a parsed x of 24.7 is passed as 24.
            val dimension = TilePointParser.parsePoint(screenDefinition.progressIconSize, 50f)
            val width = DisplayUtil.dipToPx(context, dimension.x.toInt())
            val height = DisplayUtil.dipToPx(context, dimension.y.toInt())
            // The icon string is passed as both of the first two arguments, as in addUrlIfNotNull,
            // and the width and height are the dipToPx results from above.
            urls.add(ImageDownload(it, it, width, height, this))
        }
    }

    /**
     * Returns at once on null; any other string, including an empty one, is added with the same
     * string for both leading arguments and a size of 100 by 100.
     */
    private fun addUrlIfNotNull(icon: String?, urls: ArrayList<ImageDownload>) {
        icon ?: return
        urls.add(ImageDownload(icon, icon, 100, 100, this))
    }

    /**
     * Appends the settings shared by all tile types, then two newlines, then at most one type
     * section. Each section is picked by comparing against a single constant, so a null or other
     * type gets no section. The base class output comes last.
     */
    override fun appendToStringBlurb(blurb: java.lang.StringBuilder) {
        // Reading the tileType getter once into a local avoids parsing the type string again for
        // each of the three comparisons below.
        val tileType = tileType
        appendIfNotNull(blurb, getString(R.string.config_type), tileType?.label)
        // tileDescriptionName calls blockingGet, so building this summary waits until the tile
        // descriptions are available.
        appendIfNotNull(blurb, getString(R.string.config_class_name), tileDescriptionName)
        appendIfNotNull(blurb, getString(R.string.config_text), text)
        appendIfNotNull(blurb, getString(R.string.config_text_color), buttonTextColor)
        appendIfNotNull(blurb, getString(R.string.tile_text_size), textSize)
        appendIfNotNull(blurb, getString(R.string.tile_text_modifiers), textModifiers)
        appendIfNotNull(blurb, getString(R.string.tile_primary_label), primaryLabel)
        appendIfNotNull(blurb, getString(R.string.tile_secondary_label), secondaryLabel)
        appendIfNotNull(blurb, getString(R.string.bottom_button_text), bottomButtonText)
        appendIfNotNull(blurb, getString(R.string.bottom_button_command), bottomButtonCommand)
        appendIfNotNull(blurb, getString(R.string.bottom_button_color), bottomButtonColor)
        appendIfNotNull(blurb, getString(R.string.bottom_button_text_color), bottomButtonTextColor)
        appendIfNotNull(blurb, getString(R.string.bottom_button_icon), bottomButtonIcon)
        appendIfNotNull(blurb, getString(R.string.border_text), borderText)
        appendIfNotNull(blurb, getString(R.string.border_text_color), borderTextColor)
        appendIfNotNull(blurb, getString(R.string.border_angle), borderAngle)
        appendIfNotNull(blurb, getString(R.string.on_tile_shown_command), onTileShownCommand)
        blurb.append("\n")
        blurb.append("\n")
        // Each section header is appended with no newline after it, so the first value of a
        // section follows the header directly, formatted by appendIfNotNull.
        if(tileType == TileType.Buttons) {
            blurb.append("***Buttons Configuration***")
            appendIfNotNull(blurb, getString(R.string.tile_command), command)
            appendIfNotNull(blurb, getString(R.string.tile_command_prefix), commandPrefix)
            appendIfNotNull(blurb, getString(R.string.tile_button_color), buttonColor)
            appendIfNotNull(blurb, getString(R.string.tile_button_icons), buttonIcons)
            appendIfNotNull(blurb, getString(R.string.tile_button_size_dp), buttonSizeDp)
        }
        if(tileType == TileType.Progress) {
            blurb.append("***Progress Configuration***")
            appendIfNotNull(blurb, getString(R.string.progress), progress)
            appendIfNotNull(blurb, getString(R.string.progress_min), progressMin)
            appendIfNotNull(blurb, getString(R.string.progress_max), progressMax)
            appendIfNotNull(blurb, getString(R.string.progress_stroke_width), progressStrokeWidth)
            appendIfNotNull(blurb, getString(R.string.progress_color), progressColor)
            appendIfNotNull(blurb, getString(R.string.progress_track_color), progressTrackColor)
            appendIfNotNull(blurb, getString(R.string.progress_icon), progressIcon)
            appendIfNotNull(blurb, getString(R.string.progress_icon_size), progressIconSize)
            appendIfNotNull(blurb, getString(R.string.progress_click), progressClick)
        }
        if(tileType == TileType.TextList) {
            blurb.append("***Text List Configuration***")
            appendIfNotNull(blurb, getString(R.string.text_list_headers), textListHeaders)
            appendIfNotNull(blurb, getString(R.string.text_list_sub_headers), textListSubHeaders)
        }
        super.appendToStringBlurb(blurb)
    }


    /**
     * Looks up the human-readable name for the stored className. blockingGet holds the calling
     * thread until the descriptions arrive. The result is null when getByClassName finds no match,
     * and the blurb then gets no class name line.
     */
    val tileDescriptionName: String?
        get() {
            val descriptions = AppHelper.getTileDescriptions(false).blockingGet()
            return descriptions.getByClassName(className)?.name
        }

    override fun getConfigActivity(): Class<*> = ActivityConfigTiles::class.java


    /**
     * This must stay a field-for-field mirror of copyToObject. A field copied in one direction
     * but not the other is lost when settings are loaded and applied again. The base fields are
     * loaded first.
     */
    override fun fillFromObject(settings: IxvoNexTiles) {
        super.fillFromObject(settings)
        // The message field type fills typeString; every other field here maps to a property of
        // the same name.
        typeString = settings.type
        text = settings.text
        className = settings.className
        command = settings.command
        commandPrefix = settings.commandPrefix
        buttonIcons = settings.buttonIcons
        buttonColor = settings.buttonColor
        buttonTextColor = settings.buttonTextColor
        textSize = settings.textSize
        textModifiers = settings.textModifiers
        buttonSizeDp = settings.buttonSizeDp
        primaryLabel = settings.primaryLabel
        secondaryLabel = settings.secondaryLabel
        bottomButtonText = settings.bottomButtonText
        bottomButtonCommand = settings.bottomButtonCommand
        bottomButtonColor = settings.bottomButtonColor
        bottomButtonTextColor = settings.bottomButtonTextColor
        bottomButtonIcon = settings.bottomButtonIcon
        borderText = settings.borderText
        borderTextColor = settings.borderTextColor
        borderAngle = settings.borderAngle
        progress = settings.progress
        progressMin = settings.progressMin
        progressMax = settings.progressMax
        progressStrokeWidth = settings.progressStrokeWidth
        progressColor = settings.progressColor
        progressTrackColor = settings.progressTrackColor
        progressIcon = settings.progressIcon
        progressIconSize = settings.progressIconSize
        progressClick = settings.progressClick
        textListHeaders = settings.textListHeaders
        textListSubHeaders = settings.textListSubHeaders
        onTileShownCommand = settings.onTileShownCommand
    }

    /**
     * This is the reverse of fillFromObject, with the same field set. The base class writes its fields
     * before the tile fields are copied.
     */
    override fun copyToObject(settings: IxvoNexTiles) {
        super.copyToObject(settings)
        // typeString goes back out to the message's type field, matching the one renamed mapping
        // in fillFromObject.
        settings.type = typeString
        settings.text = text
        settings.className = className
        settings.command = command
        settings.commandPrefix = commandPrefix
        settings.buttonIcons = buttonIcons
        settings.buttonColor = buttonColor
        settings.buttonTextColor = buttonTextColor
        settings.textSize = textSize
        settings.textModifiers = textModifiers
        settings.buttonSizeDp = buttonSizeDp
        settings.primaryLabel = primaryLabel
        settings.secondaryLabel = secondaryLabel
        settings.bottomButtonText = bottomButtonText
        settings.bottomButtonCommand = bottomButtonCommand
        settings.bottomButtonColor = bottomButtonColor
        settings.bottomButtonTextColor = bottomButtonTextColor
        settings.bottomButtonIcon = bottomButtonIcon
        settings.borderText = borderText
        settings.borderTextColor = borderTextColor
        settings.borderAngle = borderAngle
        settings.progress = progress
        settings.progressMin = progressMin
        settings.progressMax = progressMax
        settings.progressStrokeWidth = progressStrokeWidth
        settings.progressColor = progressColor
        settings.progressTrackColor = progressTrackColor
        settings.progressIcon = progressIcon
        settings.progressIconSize = progressIconSize
        settings.progressClick = progressClick
        settings.textListHeaders = textListHeaders
        settings.textListSubHeaders = textListSubHeaders
        settings.onTileShownCommand = onTileShownCommand
    }

}
