package com.fenvolia.common.ads

import json.SerializedKey

/**
 * Each constant serializes to the lowercase string in its SerializedKey.
 */
enum class ConsentStatus {
    @SerializedKey("unknown")
    UNKNOWN,
    @SerializedKey("non_personalized")
    NON_PERSONALIZED,
    @SerializedKey("personalized")
    PERSONALIZED
}
