/*
 * Request body listing the license keys to delete, together with a secret.
 */
package com.fenvolia.retrofit.direct

class RequestDeleteLicenses(val keys: Array<String>? = null, val secret: String? = null)
