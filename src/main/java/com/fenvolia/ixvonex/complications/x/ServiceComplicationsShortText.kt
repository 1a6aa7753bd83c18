/*
 * Complication services that publish the configured text as short text. A title, a monochromatic
 * icon and a small image are added when configured. Tapping runs the configured command.
 */
package com.fenvolia.ixvonex.complications.x

import androidx.wear.watchface.complications.data.ComplicationText
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.PlainComplicationText
import androidx.wear.watchface.complications.data.ShortTextComplicationData

abstract class ServiceComplicationsShortText : ServiceComplicationsBase() {
    override fun getPreviewData(type: ComplicationType)  =
        ShortTextComplicationData.Builder(
            PlainComplicationText.Builder("IxvoNex").build(), ComplicationText.EMPTY
        ).build()
    override val type  get() = ComplicationType.SHORT_TEXT
    override val data: ShortTextComplicationData?
        get() {
            // The same text serves as both the displayed text and the content description, built
            // as two separate objects. Title, icon and image are optional and are added only when
            // present.
            val textComplicationText = PlainComplicationText.Builder(text).build()
            val contentDescription = PlainComplicationText.Builder(text).build()
            return ShortTextComplicationData.Builder(
                textComplicationText, contentDescription
            ).run {
                title?.let {
                    setTitle(getComplicationText(it))
                }

                icon?.let {
                    setMonochromaticImage(getMonochromaticImage(it, burnInProtectionIcon))
                }

                image?.let {
                    setSmallImage(getImage(it, burnInProtectionIcon))
                }

                setTapAction(tapAction)

                build()
            }
        }
}
