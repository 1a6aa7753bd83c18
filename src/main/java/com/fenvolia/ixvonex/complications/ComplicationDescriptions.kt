package com.fenvolia.ixvonex.complications

import androidx.annotation.Keep

@Keep
class ComplicationDescriptions : ArrayList<ComplicationDescription>() {
    /** The first description with that number; null for a null number or none found. */
    fun getByNumber(number: Int?): ComplicationDescription? = find { it.number == number }
}
