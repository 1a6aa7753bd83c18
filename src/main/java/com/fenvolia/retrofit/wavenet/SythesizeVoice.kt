/*
 * Selects a voice by giving a full Voice object.
 */
package com.fenvolia.retrofit.wavenet

class SythesizeVoice(val voice: Voice):SythesizeVoiceBase()
