/*
 * Describes a synthesis voice and derives its locale parts and a variant suffix from its name.
 */
package com.fenvolia.retrofit.wavenet

import androidx.annotation.Keep

import com.fenvolia.common.substringAfter

import java.util.Locale

@Keep
class Voice (val languageCode:String?, val name:String? = null, val ssmlGender:SsmlVoiceGender? = null){
    override fun toString(): String {
        return "${locale.displayName} ${variant} (${ssmlGender})"
    }

    /**
     * For the name en-US-Wavenet-A this gives en-US, so localeLanguage is en and localeCountry is
     * US, while a name with no dash throws.
     */
    val languageCodeFromName get() = name?.split("-")?.let { "${it[0]}-${it[1]}" }
    val locale get() = Locale(localeLanguage, localeCountry)
    val localeCountry get() = languageCodeFromName?.split("-")?.get(1)
    val localeLanguage get() = languageCodeFromName?.split("-")?.get(0)
    val variant get() = name?.substringAfter(languageCodeFromName!!)?.substringAfter("-Wavenet-").toString()
    val isWaveNet get() = name?.contains("Wavenet")?:false
}
