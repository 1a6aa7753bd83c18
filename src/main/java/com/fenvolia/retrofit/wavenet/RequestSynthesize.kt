/*
 * Request body for synthesize that holds the audio settings, the input and the chosen voice.
 */
package com.fenvolia.retrofit.wavenet

class RequestSynthesize(val audioConfig: AudioConfig, val input: Input, val voice: Voice)
