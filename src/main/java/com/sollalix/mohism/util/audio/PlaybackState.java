/*
 * Keeps the title shown by the audio banner in a static field shared app-wide, and turns
 * millisecond positions into minute:second text.
 */
package com.sollalix.mohism.util.audio;

import java.util.Locale;

/** What the audio banner shows of the current playback. */
public class PlaybackState {

    /** Title of the audio book playing (set from AudioPlayEvent). */
    public static String currentTitle;

    /** Milliseconds as "mm:ss", e.g. 75000 → "01:15". */
    public static String formatTime(int ms) {
        // Integer division drops the leftover milliseconds. Minutes are not capped at 60, so
        // 3,725,000 ms gives "62:05".
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
