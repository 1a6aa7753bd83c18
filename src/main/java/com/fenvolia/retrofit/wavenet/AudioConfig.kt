/*
 * Audio output settings for a synthesis request, where only the encoding is required.
 */
package com.fenvolia.retrofit.wavenet

import androidx.annotation.Keep

@Keep
class AudioConfig(val audioEncoding: AudioEncoding, val pitch:Float? = null, val speakingRate:Float? = null, val volumeGainDb:Int? = null, val sampleRateHertz:Int? = null)
