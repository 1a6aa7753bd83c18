/*
 * Maps four accuracy levels to Play services LocationRequest priority constants, exposed as
 * priorityValue for building location requests.
 */
package com.fenvolia.common

import com.google.android.gms.location.LocationRequest

enum class LocationAccuracy(val priorityValue: Int) {
    NoPower(
        LocationRequest.PRIORITY_NO_POWER
    ), LowPower(
        LocationRequest.PRIORITY_LOW_POWER
    ), Balanced(
        LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    ), HighAccuracy(
        LocationRequest.PRIORITY_HIGH_ACCURACY
    )
}
