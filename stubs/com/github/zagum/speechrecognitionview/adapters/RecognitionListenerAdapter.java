/*
 * Stand-in for com.github.zagum:speech-recognition-view, which can't be had here (not served from the registries).
 * A row of coloured dots that bounce while playing; it listens to the recognizer and passes every call on.
 */
package com.github.zagum.speechrecognitionview.adapters;

import android.os.Bundle;
import android.speech.RecognitionListener;

/** A RecognitionListener whose methods all do nothing, for overriding only the ones needed. */
public class RecognitionListenerAdapter implements RecognitionListener {
    @Override public void onReadyForSpeech(Bundle params) {}
    @Override public void onBeginningOfSpeech() {}
    @Override public void onRmsChanged(float rmsdB) {}
    @Override public void onBufferReceived(byte[] buffer) {}
    @Override public void onEndOfSpeech() {}
    @Override public void onError(int error) {}
    @Override public void onResults(Bundle results) {}
    @Override public void onPartialResults(Bundle partialResults) {}
    @Override public void onEvent(int eventType, Bundle params) {}
}
