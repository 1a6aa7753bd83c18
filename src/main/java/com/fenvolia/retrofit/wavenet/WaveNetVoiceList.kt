package com.fenvolia.retrofit.wavenet

/**
 * The WaveNet voices, one entry per language code.
 */
class WaveNetVoiceList : ArrayList<WaveNetVoiceLanguage>()
