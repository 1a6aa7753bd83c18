/*
 * Holds one language code and the voices that share it.
 */
package com.fenvolia.retrofit.wavenet

class WaveNetVoiceLanguage(val languageCode: String, val variations: Array<Voice>)
