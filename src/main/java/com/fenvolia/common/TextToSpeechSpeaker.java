package com.fenvolia.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import io.reactivex.rxjava3.core.Single;

/**
 * Text-to-speech helpers.
 */
public class TextToSpeechSpeaker {

    /**
     * A TextToSpeech engine, emitted once it has started; fails when the engine can't start.
     */
    public static Single<TextToSpeech> createTtsSource(Context context) {
        return Single.create(emitter -> {
            final TextToSpeech[] holder = new TextToSpeech[1];
            holder[0] = new TextToSpeech(context, status -> {
                if (status == TextToSpeech.SUCCESS) {
                    emitter.onSuccess(holder[0]);
                } else {
                    // A failure can be reported while the constructor is still running, before holder[0] is set.
                    if (holder[0] != null) holder[0].shutdown();
                    emitter.onError(new RuntimeException("Text to speech engine couldn't start"));
                }
            });
        });
    }
}
