/*
 * Wraps the WaveNet text-to-speech client to list voices grouped by language and to turn text into
 * audio. That audio can be played, returned as bytes or written to a file. All three synthesis
 * paths go through synthesizeBase64, which yields base64 audio. It can read that audio from a
 * cache file keyed by the input's hash code and writes new responses back to it. Each step blocks
 * on the client inside an RxUtil wrapper, so the work runs when the returned Single or Completable
 * is subscribed.
 */
package com.fenvolia.retrofit.wavenet

import io.reactivex.Completable
import io.reactivex.Single

import android.content.Context
import android.media.MediaPlayer

import com.fenvolia.common.base64ToBytes
import com.fenvolia.common.getFileInCache
import com.fenvolia.common.playRx
import com.fenvolia.common.setDataSourceFromBase64
import com.fenvolia.common.toBase64

import java.io.File

import rxutil.RxUtil

class WaveNet (val context: Context, val apiKey: String = "blablalba") {
    private val client by lazy { APIWaveNet.client }
    /**
     * The file name is the input's hashCode, so inputs with equal hash codes share one cache file.
     */
    private fun getCacheFile(synthesize: InputSynthesize) = context.getFileInCache(synthesize.hashCode().toString())
    val voices: Single<WaveNetVoiceList>
        get() = RxUtil.fromCallable {
            val voices = client.voices(apiKey).blockingFirst().voices
                    ?: throw RuntimeException("No voices returned from WaveNet")
            // Only WaveNet voices are kept, grouped by the language code read from each name; a
            // voice without one fails the whole Single.
            voices.filter { it.isWaveNet }.groupBy { it.languageCodeFromName }.map { (languageCode, voices) ->
                WaveNetVoiceLanguage(languageCode ?: throw RuntimeException("Voice must have language code"), voices.toTypedArray())
            }.let { WaveNetVoiceList().apply { addAll(it) } }
        }

    private fun synthesizeBase64(synthesize: InputSynthesize): Single<String> {
        return RxUtil.fromCallable {
            if (synthesize.useCache) {
                val cacheFile = getCacheFile(synthesize)
                // An empty cache file counts as a miss, so it is fetched again instead of being
                // returned as empty audio.
                if (cacheFile.exists() && cacheFile.length() > 0)
                    return@fromCallable cacheFile.readBytes().toBase64()
            }
            // Text starting an SSML document is sent as SSML instead of plain text
            val (text, ssml) = (if (synthesize.text.contains("<speak"))
                null to synthesize.text
            else
                synthesize.text to null)

            // The language code is derived from the voice name alone by building a Voice with no
            // code.
            val (voiceName, languageCode) = synthesize.voiceName.let { voiceName ->
                voiceName to Voice(null, voiceName).languageCodeFromName
            }

            val audioData = client.synthesize(apiKey, RequestSynthesize(
                AudioConfig(synthesize.encoding, sampleRateHertz = synthesize.sampleRate),
                Input(text, ssml),
                Voice(languageCode, voiceName))
            ).blockingFirst().audioContent
                    ?: throw RuntimeException("Couldn't get Wavenet Response")
            // The cache stores the decoded bytes while the returned value stays base64, which is
            // why a cache hit re-encodes with toBase64.
            if(synthesize.useCache)
                audioData.toBytesFile(getCacheFile(synthesize))
            audioData
        }
    }

    fun synthesizeOutLoud(input: InputSynthesize): Completable = RxUtil.fromAction {
        val audioData = synthesizeBase64(input).blockingGet()
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSourceFromBase64(audioData)
        // Blocking here makes the Completable finish only after playback does.
        mediaPlayer.playRx().blockingAwait()
    }

    fun synthesizeToBytes(input: InputSynthesize): Single<ByteArray> = synthesizeBase64(input).map { it.base64ToBytes() }

    fun synthesizeToFile(input: InputSynthesizeFile): Completable = RxUtil.fromAction {
        synthesizeBase64(input).blockingGet().toBytesFile(input.file)
    }

    /**
     * Decodes the base64 text and replaces the file's contents with the raw bytes.
     */
    private fun String.toBytesFile(file: File) {
        val decodedString = this.base64ToBytes()
        file.writeBytes(decodedString)
    }
}
