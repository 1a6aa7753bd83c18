package com.fenvolia.common8

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.fenvolia.common.GsonHolder

import java.lang.reflect.Type

class ArgsNotificationInfoExtenderDeserializer : JsonDeserializer<ArgsNotificationInfoExtender> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ArgsNotificationInfoExtender? {
        // A missing "className" yields null. The named class must extend
        // ArgsNotificationInfoExtender, otherwise asSubclass throws.
        return json?.asJsonObject?.get("className")?.asString?.let {
            val type = Class.forName(it, false, javaClass.classLoader).asSubclass(ArgsNotificationInfoExtender::class.java)
            GsonHolder.gson.fromJson(json, type) as ArgsNotificationInfoExtender
        }
    }

}
