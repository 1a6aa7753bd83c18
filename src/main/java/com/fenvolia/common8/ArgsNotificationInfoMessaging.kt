/*
 * Builds messaging-style notification data from parallel per-message lists of sender names, icons,
 * bot flags, importance flags, URIs, texts and images. String inputs are split on a separator into
 * arrays. The array form walks the names and takes each other field at the same index. Every entry
 * becomes a message appended to a list that is created on first use.
 */
package com.fenvolia.common8

import android.os.Build
import androidx.annotation.Keep
import com.fenvolia.common.currentTimeMillis

@Keep
class ArgsNotificationInfoMessaging @JvmOverloads constructor(var useHtml: Boolean = false, var isGroupConversation: Boolean = false, var myName: String? = null, var myIcon: String? = null) {
    var messages: NotificationInfoMessages? = null

    fun addMessage(message: NotificationInfoMessage): ArgsNotificationInfoMessaging {
        // Hands the current list, an add action and a factory for an empty
        // NotificationInfoMessages to NotificationDefaults.getOrInit, and keeps whatever list it
        // returns.
        messages = NotificationDefaults.getOrInit<NotificationInfoMessages>(messages, { it.add(message) }) { NotificationInfoMessages() }
        return this
    }

    /**
     * Builds the message with this instance's useHtml, so sender and message share the same HTML
     * setting.
     */
    fun addMessage(person: NotificationInfoPerson, text: String? = null, time: Long = currentTimeMillis(), image: String? = null): ArgsNotificationInfoMessaging {
        return addMessage(NotificationInfoMessage(useHtml, person, text, time, image))
    }

    /**
     * Parses into a temporary instance and copies its messages here; nothing is added when get
     * returns null, which happens below Android N or with no names.
     */
    fun add(splitter: String = ",", personNames: String?, personIcons: String?, personBots: String?, personImportant: String?, personUris: String?, texts: String?, images: String?) {
        get(useHtml, splitter, personNames, personIcons, personBots, personImportant, personUris, texts, images)?.messages?.forEach {
            addMessage(it)
        }
    }


    companion object {
        @JvmStatic
        operator fun get(useHtml: Boolean, personNames: Array<String>?, personIcons: Array<String>?, personBots: Array<String>?, personImportant: Array<String>?, personUris: Array<String>?, texts: Array<String>?, images: Array<String>?): ArgsNotificationInfoMessaging? {
            if (AndroidVersion.isSdkBelow(Build.VERSION_CODES.N)) return null
            // The name array drives the loop, so a missing or empty one yields no result at all.
            if (personNames.isNullOrEmpty()) return null
            val result = ArgsNotificationInfoMessaging(useHtml, false, null, null)

            // Other arrays may be shorter; getOrNull gives null past their end, so names [A,B]
            // with texts [hi] leave B with a null text.
            personNames.forEachIndexed { index, s ->
                val personIcon = personIcons?.getOrNull(index)
                // Any value other than a case-insensitive "true" is false, and a missing entry
                // also defaults to false.
                val personBot = personBots?.getOrNull(index)?.toBoolean()
                        ?: false
                val personImportantBoolean = personImportant?.getOrNull(index)?.toBoolean()
                        ?: false
                val personUriForMessage = personUris?.getOrNull(index)

                result.addMessage(
                        NotificationInfoPerson(useHtml, s, personIcon, personBot, personImportantBoolean, personUriForMessage),
                        texts?.getOrNull(index),
                        image = images?.getOrNull(index)
                )
            }
            return result
        }

        @JvmStatic
        operator fun get(useHtml: Boolean, splitter: String, personNames: String?, personIcons: String?, personBots: String?, personImportant: String?, personUris: String?, texts: String?, images: String?): ArgsNotificationInfoMessaging? {
            val personNamesList = split(personNames, splitter)
            val personIconsList = split(personIcons, splitter)
            val personBotsList = split(personBots, splitter)
            val personImportantList = split(personImportant, splitter)
            val personUrisList = split(personUris, splitter)
            val textsList = split(texts, splitter)
            val imagesList = split(images, splitter)
            return get(useHtml, personNamesList, personIconsList, personBotsList, personImportantList, personUrisList, textsList, imagesList)
        }

        private fun split(items: String?, splitter: String): Array<String>? {
            // Empty pieces are kept, so "a,,b" gives three entries with an empty middle one; a
            // null input stays null.
            return items?.split(splitter)?.toTypedArray()
        }

    }
}
