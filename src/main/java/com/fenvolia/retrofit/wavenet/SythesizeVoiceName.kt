/*
 * Selects a voice by giving its name string only.
 */
package com.fenvolia.retrofit.wavenet

class SythesizeVoiceName(val name:String): SythesizeVoiceBase()
