// Stand-in for the iflytek speech synthesizer: it keeps its parameters and "speaks" a text silently, reporting
// begin, progress in tenths and completion to its listener in order on the main thread, paced by the speed.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private final Map<String, String> params = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SynthesizerListener listener;
    private String text = "";
    private int step;
    private long stepMs;
    private boolean speaking, paused;

    private final Runnable tick = new Runnable() {
        public void run() {
            // Only begin, progress and completion reach the listener: onBufferProgress, onEvent
            // and errors never come, and progress always gives beginPos 0, unlike the real engine.
            if (step == 0) listener.onSpeakBegin();
            else listener.onSpeakProgress(step * 10, 0, text.length() * step / 10);
            if (step == 10) {
                speaking = false;
                listener.onCompleted(null);
            } else {
                step++;
                handler.postDelayed(this, stepMs);
            }
        }
    };

    public static SpeechSynthesizer createSynthesizer(Context ctx, final InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) synthesizer.handler.post(new Runnable() {
            public void run() {
                initListener.onInit(0);
            }
        });
        return synthesizer;
    }

    /** Sets a parameter; ("params", null) clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) params.clear();
        else params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        this.text = text == null ? "" : text;
        this.listener = listener;
        int speed = 50;
        try {
            speed = Integer.parseInt(params.get("speed"));
        } catch (Exception e) {
            // default speed
        }
        // About 8 characters a second at speed 50, 12 at speed 100.
        stepMs = this.text.length() * 1200L / (Math.max(0, speed) + 50);
        step = 0;
        speaking = true;
        paused = false;
        handler.post(tick);
        return 0;
    }

    public void pauseSpeaking() {
        if (!speaking || paused) return;
        paused = true;
        handler.removeCallbacks(tick);
        final SynthesizerListener l = listener;
        handler.post(new Runnable() {
            public void run() {
                l.onSpeakPaused();
            }
        });
    }

    public void resumeSpeaking() {
        if (!paused) return;
        paused = false;
        final SynthesizerListener l = listener;
        handler.post(new Runnable() {
            public void run() {
                l.onSpeakResumed();
            }
        });
        handler.postDelayed(tick, step == 0 ? 0 : stepMs);
    }

    /** Stops without a completion callback. */
    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        speaking = false;
        paused = false;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
