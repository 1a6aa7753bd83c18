/*
 * Turns text into a MessagingStyle message for a sender. On Android P and later the message
 * carries a lazily built Person, on N through O only the display name, and below N no message is
 * made.
 */
package com.fenvolia.common8

import android.annotation.TargetApi
import android.app.Notification
import android.app.Person
import android.os.Build
import androidx.annotation.Keep
import com.fenvolia.common.appContext
import com.fenvolia.common.web.ImageManager

@TargetApi(Build.VERSION_CODES.P)
@Keep
class NotificationInfoPerson @JvmOverloads constructor(var useHtml: Boolean = false, val name: String = "", val image: String? = null, val isBot: Boolean = false, val isImportant: Boolean = false, val uri: String? = null) {
    /**
     * Transient keeps the lazy delegate out of Gson serialization, so a deserialized instance
     * builds its Person again.
     */
    @delegate:Transient
    private val person: Person by lazy {
        // Built once on first use, so changing useHtml afterwards does not alter the stored
        // display name. The key stays the raw name.
        Person.Builder()
            .setName(NotificationDefaults.toDisplayText(name, useHtml))
            .setKey(name)
            .setBot(isBot)
            .setImportant(isImportant)
            .setUri(uri)
            .setIcon(ImageManager.getIcon(appContext, image, NotificationDefaults.getIconSize(), NotificationDefaults.getIconSize())).build()
    }

    fun getMessage(text: String?, timestamp: Long): Notification.MessagingStyle.Message? {
        return if(AndroidVersion.isSdkBelow(Build.VERSION_CODES.N)) {
            null
        } else {
            // A null display text becomes an empty string.
            val textCS = NotificationDefaults.toDisplayText(text, useHtml) ?: ""
            if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.P)) {
                Notification.MessagingStyle.Message(textCS, timestamp, person)
            } else {
                Notification.MessagingStyle.Message(
                    textCS,
                    timestamp,
                    NotificationDefaults.toDisplayText(name, useHtml)
                )
            }
        }
    }
}
