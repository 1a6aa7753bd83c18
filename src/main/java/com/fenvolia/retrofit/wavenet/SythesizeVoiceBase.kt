/*
 * Sealed root of the two ways to pick a voice for synthesis.
 */
package com.fenvolia.retrofit.wavenet

sealed class SythesizeVoiceBase
