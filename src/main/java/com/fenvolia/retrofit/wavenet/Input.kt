package com.fenvolia.retrofit.wavenet

/**
 * What to speak: plain text or an SSML document (one of them).
 */
class Input(val text: String?, val ssml: String?)
