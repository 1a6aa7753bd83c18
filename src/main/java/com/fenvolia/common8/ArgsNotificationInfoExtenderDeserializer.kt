/*
 * Reads the JSON's "className" field, loads that class as a NotificationInfoArgs subclass, then
 * parses the whole object as that subclass with GsonHolder.gson.
 */
package com.fenvolia.common8

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.fenvolia.common.GsonHolder

import java.lang.reflect.Type

class ArgsNotificationInfoExtenderDeserializer : JsonDeserializer<NotificationInfoArgs> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): NotificationInfoArgs? {
        // A missing "className" yields null. The named class must extend
        // NotificationInfoArgs, otherwise asSubclass throws.
        return json?.asJsonObject?.get("className")?.asString?.let {
            // The false argument loads the class through this deserializer's class loader without
            // running its static initializers.
            val type = Class.forName(it, false, javaClass.classLoader).asSubclass(NotificationInfoArgs::class.java)
            GsonHolder.gson.fromJson(json, type) as NotificationInfoArgs
        }
    }

}
