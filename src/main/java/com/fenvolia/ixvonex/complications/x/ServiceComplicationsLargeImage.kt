/*
 * Complication services that publish the configured image as a photo complication, with the
 * configured command as tap action. The preview uses a bundled drawable.
 */
package com.fenvolia.ixvonex.complications.x

import android.graphics.drawable.Icon

import androidx.wear.watchface.complications.data.ComplicationText
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.PhotoImageComplicationData

import com.fenvolia.ixvonex.R
import com.fenvolia.common.appContext

abstract class ServiceComplicationsLargeImage : ServiceComplicationsBase() {
    override fun getPreviewData(type: ComplicationType)  = PhotoImageComplicationData.Builder(Icon.createWithResource(appContext, R.drawable.dark), ComplicationText.EMPTY) .build()
    override val type  get() = ComplicationType.PHOTO_IMAGE
    override val data: PhotoImageComplicationData? get() {
        // This reads the image path, not the icon path, and reloads it on each request. With no
        // image, the request gets null.
        val image = image ?: return null

        return PhotoImageComplicationData.Builder(
            image, ComplicationText.EMPTY
        ).run {
            setTapAction(tapAction)
            build()
        }
    }
}
