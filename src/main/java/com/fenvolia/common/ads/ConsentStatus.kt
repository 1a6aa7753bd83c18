package com.fenvolia.common.ads

import com.google.gson.annotations.SerializedName

/**
 * Each constant serializes to the lowercase string in its SerializedName.
 */
enum class ConsentStatus {
    @SerializedName("unknown")
    UNKNOWN,
    @SerializedName("non_personalized")
    NON_PERSONALIZED,
    @SerializedName("personalized")
    PERSONALIZED
}
