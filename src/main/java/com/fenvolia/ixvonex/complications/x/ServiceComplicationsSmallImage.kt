/*
 * Builds small-image complication data for subclasses from their image, burn-in protection icon
 * and tap action, and reports the complication type as SMALL_IMAGE. It also supplies a fixed
 * preview that uses a bundled drawable.
 */
package com.fenvolia.ixvonex.complications.x

import android.graphics.drawable.Icon
import androidx.wear.watchface.complications.data.ComplicationText
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.SmallImage
import androidx.wear.watchface.complications.data.SmallImageComplicationData
import androidx.wear.watchface.complications.data.SmallImageType
import com.fenvolia.ixvonex.R
import com.fenvolia.common.appContext

abstract class ServiceComplicationsSmallImage : ServiceComplicationsBase() {
    override val data: SmallImageComplicationData? get() {
        // With no image there is no data, so the getter returns null instead of building an empty
        // complication.
        val image = image ?: return null
        return SmallImageComplicationData.Builder(
            SmallImage.Builder(image, SmallImageType.PHOTO).setAmbientImage(burnInProtectionIcon).build(),
            ComplicationText.EMPTY
        ).apply {
            setTapAction(this@ServiceComplicationsSmallImage.tapAction)
        }.build()
    }

    /**
     * The preview has only a resource icon and an empty description, with no ambient image or tap
     * action, whichever type is passed in.
     */
    override fun getPreviewData(type: ComplicationType): SmallImageComplicationData = SmallImageComplicationData.Builder(
        SmallImage.Builder(
            Icon.createWithResource(
                appContext,
                R.drawable.ic_dialog_email
            ), SmallImageType.PHOTO
        ).build(),
        ComplicationText.EMPTY
    ).build()

    override val type get() = ComplicationType.SMALL_IMAGE
}
