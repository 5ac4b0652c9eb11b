/*
 * A read-aloud control panel that turns button clicks and speed-bar releases into calls on one
 * OnTtsActionListener, and tracks the pause state to label the pause button. When a voice toggle
 * becomes checked, the chosen engine type is written to the app preferences at once.
 * setOnTtsActionListener must be called before any click, because every click handler calls the
 * listener directly. getEngine, getResourcePath and getVoiceId give fixed engine details: the same
 * engine name for every voice, a "tts" folder in the app's files, and the voice name used as its
 * id.
 */
package com.sollalix.mohism.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.sollalix.mohism.R;

import java.io.File;

import com.sollalix.mohism.util.AppUtils;

/**
 * The read-aloud panel: read this page, pause or resume, stop, speed, voice settings, and the
 * local or cloud voice (stored as lastEngineType for the next start).
 */
public class ReaderTtsSetWidget extends LinearLayout
    implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener
{
    /**
     * These are callbacks to the reader's speech code; from this panel, onStopSpeaking only ever
     * gets true.
     */
    interface OnTtsActionListener
    {
        void onPlay();

        void onSpeedChanged(int speed);

        void onStopSpeaking(boolean restore);

        void onPauseSpeaking();

        void onResumeSpeaking();

        void onVoiceSettings();
    }

    /**
     * These views are found in onFinishInflate and are null until it runs.
     */
    CompoundButton localVoiceButton;
    CompoundButton cloudVoiceButton;
    SeekBar speedBar;
    SharedPreferences preferences;
    private Button pauseButton;
    private OnTtsActionListener listener;
    /**
     * This mirrors what the pause button shows; play and stop both reset it to false.
     */
    private boolean paused;

    public ReaderTtsSetWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The default shared preferences are opened once, from the application context.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        localVoiceButton = (CompoundButton) findViewById(R.id.reader_tts_local);
        cloudVoiceButton = (CompoundButton) findViewById(R.id.reader_tts_cloud);
        speedBar = (SeekBar) findViewById(R.id.reader_tts_speed);
        pauseButton = (Button) findViewById(R.id.reader_tts_pause);
        // Any change to either toggle's checked state calls onCheckedChanged, including a
        // setChecked from code.
        localVoiceButton.setOnCheckedChangeListener(this);
        cloudVoiceButton.setOnCheckedChangeListener(this);
        speedBar.setOnSeekBarChangeListener(this);
        pauseButton.setOnClickListener(this);
        findViewById(R.id.reader_tts_play).setOnClickListener(this);
        findViewById(R.id.reader_tts_stop).setOnClickListener(this);
        findViewById(R.id.reader_tts_voice).setOnClickListener(this);
    }

    void setOnTtsActionListener(OnTtsActionListener ttsListener)
    {
        listener = ttsListener;
    }

    /** The engine ("ent") of a voice: every voice here speaks through intp65. */
    String getEngine(String voiceName)
    {
        return "intp65";
    }

    /** Folder of the local voice resources. */
    String getResourcePath()
    {
        // The path is under the app's private files directory; the folder is not created here.
        return new File(getContext().getFilesDir(), "tts").getPath();
    }

    /** A local voice is named by its id. */
    String getVoiceId(String voiceName)
    {
        return voiceName;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // For example, the first tap while speaking calls onPauseSpeaking and relabels the button,
        // and the next tap calls onResumeSpeaking.
        if (id == R.id.reader_tts_pause)
        {
            if (paused)
                listener.onResumeSpeaking();
            else
                listener.onPauseSpeaking();
            // The flag flips after the listener call, so the listener runs while the old state is
            // still set.
            setPaused(!paused);
        } else if (id == R.id.reader_tts_play)
        {
            // Play starts fresh, so a paused label is cleared before the listener runs.
            setPaused(false);
            listener.onPlay();
        } else if (id == R.id.reader_tts_stop)
        {
            setPaused(false);
            listener.onStopSpeaking(true);
        } else
            listener.onVoiceSettings();
    }

    private void setPaused(boolean pause)
    {
        paused = pause;
        pauseButton.setText(paused ? "继续" : "暂停");
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        if (checked)
            AppUtils.putString(getContext(), "lastEngineType", button == localVoiceButton ? "local" : "cloud");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // The speed is sent once, on release, as the bar's raw progress; nothing is sent during
        // the drag.
        listener.onSpeedChanged(seekBar.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }
}
