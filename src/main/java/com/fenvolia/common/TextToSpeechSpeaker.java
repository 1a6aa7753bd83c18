package com.fenvolia.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import android.speech.tts.UtteranceProgressListener;

import io.reactivex.rxjava3.core.Single;

import java.util.Locale;

/**
 * Text-to-speech helpers.
 */
public class TextToSpeechSpeaker {
    private final String text;
    private final String language;
    private TextToSpeech textToSpeech;
    private boolean stopped;
    private String failure;

    private TextToSpeechSpeaker(String text, String language) {
        this.text = text;
        this.language = language;
    }

    /**
     * Speaks the text in the language (a language tag such as "en") and emits the speaker once it
     * is over: stopped when the text was spoken to the end, not stopped when the engine couldn't
     * start or speak it.
     */
    public static Single<TextToSpeechSpeaker> createSpeaker(Context context, String text, String language) {
        return Single.create(emitter -> {
            TextToSpeechSpeaker speaker = new TextToSpeechSpeaker(text, language);
            // The engine may report that it started on another thread before the constructor has
            // returned: the listener waits for the engine to be assigned.
            synchronized (speaker) {
                speaker.textToSpeech = new TextToSpeech(context, status -> {
                    synchronized (speaker) {
                        if (status != TextToSpeech.SUCCESS) {
                            speaker.finish(false, "engine couldn't start");
                            emitter.onSuccess(speaker);
                            return;
                        }
                        speaker.speak(() -> emitter.onSuccess(speaker));
                    }
                });
            }
        });
    }

    private void speak(Runnable onOver) {
        String utteranceId = Integer.toHexString(System.identityHashCode(this));
        textToSpeech.setLanguage(Locale.forLanguageTag(language));
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
            }

            @Override
            public void onDone(String id) {
                finish(true, null);
                onOver.run();
            }

            @Override
            public void onError(String id) {
                finish(false, "couldn't speak");
                onOver.run();
            }
        });
        if (textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) != TextToSpeech.SUCCESS) {
            finish(false, "couldn't speak");
            onOver.run();
        }
    }

    private void finish(boolean stopped, String failure) {
        this.stopped = stopped;
        this.failure = failure;
        if (textToSpeech != null) textToSpeech.shutdown();
    }

    /** True once the text was spoken to the end. */
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public String toString() {
        return "TextToSpeechSpeaker{language=" + language + ", text=" + text + ", "
                + (stopped ? "stopped" : failure == null ? "speaking" : failure) + "}";
    }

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
