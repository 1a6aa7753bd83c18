/*
 * Complication services that publish the configured text as long text. A title, a monochromatic
 * icon and a small photo image are added when configured. Tapping runs the configured command.
 */
package com.fenvolia.ixvonex.complications.x

import androidx.wear.watchface.complications.data.ComplicationText
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.LongTextComplicationData
import androidx.wear.watchface.complications.data.PlainComplicationText

abstract class ServiceComplicationsLongText : ServiceComplicationsBase() {
    override fun getPreviewData(type: ComplicationType) =
        LongTextComplicationData.Builder(
            PlainComplicationText.Builder("IxvoNex").build(), ComplicationText.EMPTY
        ).build()
    override val type get() = ComplicationType.LONG_TEXT
    override val data: LongTextComplicationData?
        get() {
            // The getter builds data even without icon or image. Title, icon and image are added
            // only when present, and both images share the burn-in icon as their ambient image.
            return LongTextComplicationData.Builder(
                getComplicationText(text),
                ComplicationText.EMPTY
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
