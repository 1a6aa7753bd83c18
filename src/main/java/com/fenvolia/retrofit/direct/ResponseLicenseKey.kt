/*
 * Response body that wraps a single License object.
 */
package com.fenvolia.retrofit.direct

class ResponseLicenseKey(val license: License)
