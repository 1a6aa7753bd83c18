package com.fenvolia.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

/**
 * Listens for speech with the system SpeechRecognizer. Each partial transcription comes as a not
 * final RecognitionResult (the text shown on the screen so far); when speech ends, the
 * recognizer's result comes as a final one (what was said) and the stream completes. It fails
 * on a recognizer error. Subscribe on the main thread; disposing stops the recognizer.
 */
public class Logger {
    public static Observable<RecognitionResult> createObservable(Context context, boolean partialResults, boolean preferOffline) {
        return Observable.create(emitter -> {
            SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(new RecognitionListener() {
                @Override public void onReadyForSpeech(Bundle params) { }
                @Override public void onBeginningOfSpeech() { }
                @Override public void onRmsChanged(float rmsdB) { }
                @Override public void onBufferReceived(byte[] buffer) { }
                @Override public void onEndOfSpeech() { }
                @Override public void onEvent(int eventType, Bundle params) { }

                @Override
                public void onError(int error) {
                    emitter.tryOnError(new Exception("Speech recognition error " + error));
                }

                @Override
                public void onPartialResults(Bundle partial) {
                    emitter.onNext(new RecognitionResult(firstText(partial), false));
                }

                @Override
                public void onResults(Bundle results) {
                    emitter.onNext(new RecognitionResult(firstText(results), true));
                    emitter.onComplete();
                }
            });
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, partialResults)
                    .putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, preferOffline);
            recognizer.startListening(intent);
            emitter.setCancellable(recognizer::destroy);
        });
    }

    private static String firstText(Bundle results) {
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        return texts == null || texts.isEmpty() ? null : texts.get(0);
    }

    public static class RecognitionResult {
        private final String text;
        private final boolean isFinal;

        public RecognitionResult(String text, boolean isFinal) {
            this.text = text;
            this.isFinal = isFinal;
        }

        public boolean hasText() {
            return Util.isNotEmpty(text);
        }

        public String getText() {
            return text;
        }

        public boolean isFinal() {
            return isFinal;
        }
    }
}
