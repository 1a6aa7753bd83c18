/*
 * Complication services that publish one monochromatic image built from the configured icon. The
 * burn-in icon serves as the ambient image and the configured command as the tap action. The
 * preview uses a bundled drawable.
 */
package com.fenvolia.ixvonex.complications.x

import android.graphics.drawable.Icon

import androidx.wear.watchface.complications.data.ComplicationText
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.MonochromaticImage
import androidx.wear.watchface.complications.data.MonochromaticImageComplicationData

import com.fenvolia.ixvonex.R
import com.fenvolia.common.appContext

abstract class ServiceComplicationsIcon : ServiceComplicationsBase() {
    override fun getPreviewData(type: ComplicationType) = MonochromaticImageComplicationData.Builder(
        MonochromaticImage.Builder(Icon.createWithResource(appContext, R.drawable.dark)).build(),
        ComplicationText.EMPTY
    ).build()

    override val type  get() = ComplicationType.MONOCHROMATIC_IMAGE
    override val data: MonochromaticImageComplicationData? get() {
        // Without a loadable icon the request gets null, because the image is this type's only
        // content. The content description stays empty.
        val icon = icon ?: return null
        return MonochromaticImageComplicationData.Builder(
            getMonochromaticImage(icon, burnInProtectionIcon), ComplicationText.EMPTY
        ).run {
            setTapAction(tapAction)
            build()
        }
    }
}
