/*
 * Enumerates the voice gender options, including an unspecified one, and exposes them through one
 * EnumEntries list built once when the class loads.
 */
package com.fenvolia.retrofit.wavenet;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum SsmlVoiceGender {
    SSML_VOICE_GENDER_UNSPECIFIED,
    MALE,
    FEMALE,
    NEUTRAL;

    private static final EnumEntries<SsmlVoiceGender> entries = EnumEntriesKt.enumEntries(values());
    public static EnumEntries<SsmlVoiceGender> getEntries() {
        return entries;
    }
}
