/*
 * Keeps a static playing flag and a static listener list, and notifies the player SDK's status
 * listeners on each play, pause and stop call. The flag changes before listeners are called, so a
 * listener calling isPlaying sees the new state. The single instance also carries currentAlbumId
 * for the shelf banner.
 */
package com.sollalix.mohism.util;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's audio player over the Ximalaya player stand-in: it keeps the playback state and tells
 * the status listeners of play, pause and stop.
 */
public class AdPlaybackUtils {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AdPlaybackUtils instance = new AdPlaybackUtils();
    private static final List<IXmPlayerStatusListener> listeners = new ArrayList<IXmPlayerStatusListener>();
    /**
     * Shared by all callers; it is false until play is first called.
     */
    private static boolean playing;

    /** The album the player was opened for; "-1" after the shelf banner was closed. */
    public String currentAlbumId;

    public static AdPlaybackUtils getInstance() {
        return instance;
    }

    /** The stand-in player needs no set-up. */
    public void init() {
    }

    public static boolean isPlaying() {
        return playing;
    }

    /** The state is kept here, so there is nothing to fetch from the player. */
    public static void refreshPlaybackState() {
    }

    /** Starts or resumes playback. */
    public static void play() {
        playing = true;
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (IXmPlayerStatusListener listener : new ArrayList<IXmPlayerStatusListener>(listeners)) {
            listener.onPlayStart();
        }
    }

    public static void pause() {
        playing = false;
        for (IXmPlayerStatusListener listener : new ArrayList<IXmPlayerStatusListener>(listeners)) {
            listener.onPlayPause();
        }
    }

    public static void stop() {
        playing = false;
        for (IXmPlayerStatusListener listener : new ArrayList<IXmPlayerStatusListener>(listeners)) {
            listener.onPlayStop();
        }
    }

    /** Stops; the stand-in holds nothing else to free. */
    public static void release() {
        // Listeners receive onPlayStop here as for stop.
        stop();
    }

    /** Adding a listener twice keeps it once. */
    public static void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        // contains uses equals, so an equal listener added again is skipped and is notified only
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    /** The track playing; the stand-in loads no tracks, so none (the banner uses currentAlbumId). */
    public Track getCurrentTrack() {
        return null;
    }
}
