/*
 * Maps read-aloud panel actions onto the synthesizer and activity state. Play, pause and resume
 * all set ttsState to 2 and pass it to pagerWidget.setReadMode, while stop sets 0. Play enters
 * speech mode before speaking the current page; pause and resume only forward to the synthesizer.
 */
package com.sollalix.mohism.reader;

import com.sollalix.mohism.util.AppUtils;

final class TtsSettingsListener
    implements ReaderTtsSetWidget.OnTtsActionListener
{
    private ReaderActivity activity;

    TtsSettingsListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onPlay()
    {
        activity.ttsState = 2;
        activity.pagerWidget.setReadMode(activity.ttsState);
        activity.startSpeechMode();
        activity.speakCurrentPage();
    }

    @Override
    public final void onSpeedChanged(int i)
    {
        // The new speed applies to the synthesizer at once and is saved as speech_speed, which
        // ReaderMenuClickListener reads as its fallback when read-aloud starts.
        activity.speechSynthesizer.setParameter("speed", (new StringBuilder()).append(i).toString());
        AppUtils.putInt(activity, "speech_speed", i);
    }

    @Override
    public final void onStopSpeaking(boolean flag)
    {
        activity.speechSynthesizer.stopSpeaking();
        activity.ttsState = 0;
        activity.pagerWidget.setReadMode(activity.ttsState);
        activity.stopSpeechMode();
        // With flag true, overlays hide and the read position (chapter, start, end) resets to 0
        // before pages refresh; with false, that position is kept.
        if (flag)
        {
            activity.hideOverlays();
            activity.readChapter = 0;
            activity.readStart = 0;
            activity.readEnd = 0;
            activity.refreshPages();
        }
    }

    @Override
    public final void onPauseSpeaking()
    {
        activity.ttsState = 2;
        activity.pagerWidget.setReadMode(activity.ttsState);
        activity.speechSynthesizer.pauseSpeaking();
    }

    @Override
    public final void onResumeSpeaking()
    {
        activity.ttsState = 2;
        activity.pagerWidget.setReadMode(activity.ttsState);
        activity.speechSynthesizer.resumeSpeaking();
    }

    @Override
    public final void onVoiceSettings()
    {
        activity.openVoiceSettings();
    }
}
