/*
 * A synthesis input that also carries a file and uses default options otherwise.
 */
package com.fenvolia.retrofit.wavenet

import java.io.File

class InputSynthesizeFile(text:String, voice:SythesizeVoiceBase, val file:File):InputSynthesize(text, voice)
