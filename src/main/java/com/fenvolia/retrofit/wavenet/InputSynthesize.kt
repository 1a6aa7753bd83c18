/*
 * Describes one synthesis job: the text, a voice given as an object or a bare name, a cache flag,
 * an encoding and an optional sample rate.
 */
package com.fenvolia.retrofit.wavenet

open class InputSynthesize(val text:String, val voice:SythesizeVoiceBase, val useCache:Boolean = false, val encoding:AudioEncoding = AudioEncoding.MP3, val sampleRate: Int? = null){
    override fun hashCode(): Int {
        return text.hashCode().xor(voiceName.hashCode())
    }
    val voiceName get():String {
        val ret = when(voice){
            is SythesizeVoice -> voice.voice.name
            is SythesizeVoiceName -> voice.name
        }
        // voiceName throws when no name is set, so hashCode throws as well.
        return ret?: throw RuntimeException("Voice name must be provided to synthesize")
    }
}
