package com.fenvolia.retrofit.wavenet

/**
 * Response that lists the available voices, and the array may be null.
 */
class ResponseVoices(val voices:Array<Voice>? = null)
