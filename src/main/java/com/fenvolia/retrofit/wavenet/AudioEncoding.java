/*
 * Enumerates three audio output encodings and exposes them through one Kotlin EnumEntries list
 * built once when the class loads.
 */
package com.fenvolia.retrofit.wavenet;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum AudioEncoding {
    LINEAR16,
    MP3,
    OGG_OPUS
    ;
    private static final EnumEntries<AudioEncoding> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AudioEncoding> getEntries() {
        return entries;
    }
}
