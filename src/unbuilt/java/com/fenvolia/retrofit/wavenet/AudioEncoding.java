package com.fenvolia.retrofit.wavenet;

import androidx.annotation.Keep;

import m6.a_2;
import m6.b_2;

@Keep
public enum AudioEncoding {
    LINEAR16,
    MP3,
    OGG_OPUS
    ;
    private static final a_2 entries = b_2.a(values());

    public static a_2 getEntries() {
        return entries;
    }
}
