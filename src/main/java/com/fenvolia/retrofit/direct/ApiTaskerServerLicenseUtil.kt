/*
 * Adds result accessors to license responses, where a missing license list becomes an empty
 * LicenseList.
 */
@file:JvmName("ApiTaskerServerLicenseKt")

package com.fenvolia.retrofit.direct

val ResponseGeneratedLicenses.result: Array<String>?
    get()
        = keys


val ResponseLicenseList.result: LicenseList
    get()
        = licenses ?: LicenseList()
