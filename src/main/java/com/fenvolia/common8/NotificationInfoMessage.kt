/*
 * Describes one chat message: sender, text, timestamp and optional image. It converts lazily into
 * a platform MessagingStyle message on first access, and the transient delegate keeps that built
 * object out of serialization.
 */
package com.fenvolia.common8

import android.app.Notification
import android.os.Build
import androidx.annotation.Keep
import com.fenvolia.common.currentTimeMillis
import com.fenvolia.common.appContext
import com.fenvolia.common.web.ImageManager

@Keep
class NotificationInfoMessage @JvmOverloads constructor(
    var useHtml: Boolean = false,
    val person: NotificationInfoPerson = NotificationInfoPerson(useHtml),
    val text: String?=null,
    val time:Long=currentTimeMillis(),
    val image: String? = null
) {

    @delegate:Transient
    val message: Notification.MessagingStyle.Message? by lazy {
        if (AndroidVersion.isSdkBelow(Build.VERSION_CODES.N)) return@lazy null
        // A non-empty image turns a null text into "", so an image-only message still has text.
        val text = if (image?.isEmpty() == false) this.text ?:"" else this.text
        // Throws only when text is null and image is null or empty.
        if (text == null && image.isNullOrEmpty()) throw ExceptionNotificationInfoMessaging("Message must have either text or image")
        person.getMessage(text, time)?.apply {
            image?.takeIf { it.isNotEmpty() }?.let {
                setData("image/*", ImageManager.getImageLocalDataUri(appContext, it))
            }
        }
    }

}
