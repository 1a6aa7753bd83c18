package com.fenvolia.retrofit.wavenet;

import androidx.annotation.Keep;

import m6.a_2;
import m6.b_2;

@Keep
public enum SsmlVoiceGender {
    SSML_VOICE_GENDER_UNSPECIFIED,
    MALE,
    FEMALE,
    NEUTRAL;

    private static final a_2 entries = b_2.a(values());
    public static a_2 getEntries() {
        return entries;
    }
}
