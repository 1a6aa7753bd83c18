package com.fenvolia.retrofit.wavenet

/**
 * Synthesize response, where audioContent holds the base64-encoded audio or is null.
 */
class ResponseSynthesize(val audioContent:String? = null)
