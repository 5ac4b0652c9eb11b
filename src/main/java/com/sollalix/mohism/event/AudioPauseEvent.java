/*
 * Immutable message carrying the new state: playing is true when audio resumed.
 */
package com.sollalix.mohism.event;

/** Audio playback paused or resumed. */
public class AudioPauseEvent {
    private final boolean playing;

    public AudioPauseEvent(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
