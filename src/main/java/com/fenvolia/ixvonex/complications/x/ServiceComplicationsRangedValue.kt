/*
 * Complication services that publish the configured ranged value between its min and max. Optional
 * text, title, icon, image, value type and color ramp are added when configured. Tapping runs the
 * configured command. The preview shows 50 on a 0 to 100 range.
 */
package com.fenvolia.ixvonex.complications.x

import android.graphics.Color

import androidx.wear.watchface.complications.data.ColorRamp
import androidx.wear.watchface.complications.data.ComplicationText
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.RangedValueComplicationData

import com.fenvolia.ixvonex.complications.ComplicationConfiguration
import com.fenvolia.common.clamp
import com.fenvolia.common.tryCatch

abstract class ServiceComplicationsRangedValue : ServiceComplicationsBase() {
    override fun getPreviewData(type: ComplicationType) =
        RangedValueComplicationData.Builder(50f, 0f, 100f, ComplicationText.EMPTY).build()
    override val type  get() = ComplicationType.RANGED_VALUE
    override val data: RangedValueComplicationData?
        get() {
            // Without a configured ranged value, nothing is published.
            val rangedValue = rangedValue ?: return null
            val min = rangedValue.minValue
            val max = rangedValue.maxValue
            // The value goes through clamp with min and max as its bounds before reaching the
            // builder.
            return RangedValueComplicationData.Builder(

                clamp(rangedValue.value, min, max),
                min,
                max,
                ComplicationText.EMPTY
            ).run {
                text?.let {
                    setText(getComplicationText(it))
                }

                title?.let {
                    setTitle(getComplicationText(it))
                }

                icon?.let {
                    setMonochromaticImage(getMonochromaticImage(it, burnInProtectionIcon))
                }

                image?.let {
                    setSmallImage(getImage(it, burnInProtectionIcon))
                }

                rangeType?.let {
                    // This maps the enum to the builder's integer value type; for example,
                    // Percentage gives 2. The when covers every entry, so a new Type entry must be
                    // added here.
                    val typeToUse = when (it) {
                        ComplicationConfiguration.Type.Undefined -> 0
                        ComplicationConfiguration.Type.Rating -> 1
                        ComplicationConfiguration.Type.Percentage -> 2
                    }
                    setValueType(typeToUse)
                }

                // An empty color array is skipped, so no ramp is set. For example, two color
                // strings become a two-entry interpolated ColorRamp.
                colors?.takeIf { it.isNotEmpty() }?.let {
                    // The colors are parsed together, so the ramp is set only when tryCatch
                    // returns the whole list.
                    tryCatch {
                        it.map { Color.parseColor(it) }
                    }?.let {
                        setColorRamp(ColorRamp(it.toIntArray(), true))
                    }
                }


                setTapAction(tapAction)

                build()
            }
        }
}
