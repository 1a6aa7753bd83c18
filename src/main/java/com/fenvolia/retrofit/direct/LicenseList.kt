/*
 * A list of licenses; indexing it by key gives the first matching license's androidId, and throws
 * NoSuchElementException when no key matches.
 */
package com.fenvolia.retrofit.direct

class LicenseList : ArrayList<License> {
    constructor() : super()
    constructor(initialCapacity: Int) : super(initialCapacity)
    constructor(licenses: List<License>) : super(licenses)

    operator fun get(key: String) = this.first { it.key == key }.androidId
}
