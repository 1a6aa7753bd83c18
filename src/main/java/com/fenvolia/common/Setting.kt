/*
 * Holds one setting's name and a mutable, nullable value.
 */
package com.fenvolia.common

import androidx.annotation.Keep

@Keep
data class Setting(val name:String, var value:String?)
