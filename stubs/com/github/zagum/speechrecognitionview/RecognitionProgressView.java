/*
 * Stand-in for com.github.zagum:speech-recognition-view, which can't be had here (not served from the registries).
 * A row of coloured dots that bounce while playing; it listens to the recognizer and passes every call on.
 */
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;

public class RecognitionProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {0xFF4285F4, 0xFFEA4335, 0xFFFBBC05, 0xFF34A853, 0xFF4285F4};
    private int[] barMaxHeightsDp = {20, 24, 18, 23, 16};
    private int circleRadiusDp = 4, spacingDp = 5, idleAmplitudeDp = 4, rotationRadiusDp = 10;
    private RecognitionListener recognitionListener;
    private boolean playing;
    private float rmsLevel;

    public RecognitionProgressView(Context context) {
        super(context);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Becomes the recognizer's listener and passes each call on to the listener set here. */
    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(new RecognitionListenerAdapter() {
            @Override public void onReadyForSpeech(Bundle params) { if (recognitionListener != null) recognitionListener.onReadyForSpeech(params); }
            @Override public void onBeginningOfSpeech() { if (recognitionListener != null) recognitionListener.onBeginningOfSpeech(); }
            @Override public void onRmsChanged(float rmsdB) {
                rmsLevel = rmsdB;
                invalidate();
                if (recognitionListener != null) recognitionListener.onRmsChanged(rmsdB);
            }
            @Override public void onBufferReceived(byte[] buffer) { if (recognitionListener != null) recognitionListener.onBufferReceived(buffer); }
            @Override public void onEndOfSpeech() { if (recognitionListener != null) recognitionListener.onEndOfSpeech(); }
            @Override public void onError(int error) { if (recognitionListener != null) recognitionListener.onError(error); }
            @Override public void onResults(Bundle results) { if (recognitionListener != null) recognitionListener.onResults(results); }
            @Override public void onPartialResults(Bundle partial) { if (recognitionListener != null) recognitionListener.onPartialResults(partial); }
            @Override public void onEvent(int type, Bundle params) { if (recognitionListener != null) recognitionListener.onEvent(type, params); }
        });
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.recognitionListener = listener;
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void stop() {
        playing = false;
        rmsLevel = 0;
        invalidate();
    }

    public void setColors(int[] colors) { this.colors = colors; invalidate(); }

    public void setBarMaxHeightsInDp(int[] heights) { this.barMaxHeightsDp = heights; invalidate(); }

    public void setCircleRadiusInDp(int radius) { this.circleRadiusDp = radius; invalidate(); }

    public void setSpacingInDp(int spacing) { this.spacingDp = spacing; invalidate(); }

    public void setIdleStateAmplitudeInDp(int amplitude) { this.idleAmplitudeDp = amplitude; invalidate(); }

    public void setRotationRadiusInDp(int radius) { this.rotationRadiusDp = radius; invalidate(); }

    /** Idle: dots on a circle of the rotation radius. Playing: bars up to their heights, moved by the sound level. */
    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float r = circleRadiusDp * density, step = 2 * r + spacingDp * density;
        int n = colors.length;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, x0 = cx - step * (n - 1) / 2f;
        long now = System.currentTimeMillis();
        for (int i = 0; i < n; i++) {
            paint.setColor(colors[i]);
            if (playing) {
                float level = Math.min(1f, Math.max(rmsLevel, 0f) / 10f);
                float wave = (float) Math.abs(Math.sin(now / 150.0 + i));
                float h = Math.max(2 * r, density * (idleAmplitudeDp + (barMaxHeightsDp[i % barMaxHeightsDp.length] - idleAmplitudeDp) * Math.max(level, wave)));
                canvas.drawRoundRect(x0 + i * step - r, cy - h / 2, x0 + i * step + r, cy + h / 2, r, r, paint);
            } else {
                double angle = 2 * Math.PI * i / n + now / 600.0;
                float rr = rotationRadiusDp * density;
                canvas.drawCircle(cx + (float) Math.cos(angle) * rr, cy + (float) Math.sin(angle) * rr, r, paint);
            }
        }
        if (playing) postInvalidateDelayed(50);
    }
}
