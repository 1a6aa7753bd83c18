/*
 * Response body that carries only a success flag, which defaults to true.
 */
package com.fenvolia.retrofit.direct

class ResponseTaskerServerLicense(val success: Boolean = true)
