/*
 * Holds a license key together with an Android ID and a name.
 */
package com.fenvolia.retrofit.direct

class License(var key: String? = null, var androidId: String? = null, var name: String? = null) {
}
