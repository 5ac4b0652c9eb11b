/*
 * Receives playback callbacks from the audio player SDK for the shelf fragment and reflects two of
 * them in its views. Pause and stop both reset the play icon, and each progress tick rewrites the
 * banner's progress text. All other callbacks are left empty, and onError returns false without
 * acting.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.util.audio.PlaybackState;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

// 书架-音频播放状态监听
final class AudioPlayerStatusListener implements IXmPlayerStatusListener {
	private MohismHomeShelfFragment fragment;
	
	// 播放状态监听构造流
	AudioPlayerStatusListener(MohismHomeShelfFragment mohismHomeShelfFragment) {
		this.fragment = mohismHomeShelfFragment;
	}

	public void onPlayStart() {}

	public void onPlayPause() {
		// Pause and stop make this same call with false, so both leave the icon in the same state.
		MohismHomeShelfFragment.resetPlayIcon(fragment, false);
	}

	public void onPlayStop() {
		MohismHomeShelfFragment.resetPlayIcon(fragment, false);
	}

	public void onSoundPlayComplete() {}

	public void onSoundPrepared() {}

	public void onSoundSwitch(PlayableModel oldModel, PlayableModel newModel) {}

	public void onBufferingStart() {}

	public void onBufferingStop() {}

	public void onBufferProgress(int progress) {}

	public void onPlayProgress(int currPos, int duration) {
		// Both positions go through PlaybackState.formatTime and are joined with a slash, giving
		// text of the form current/total.
		fragment.bannerProgress.setText(PlaybackState.formatTime(currPos) + "/" + PlaybackState.formatTime(duration));
	}

	public boolean onError(XmPlayerException exception) {
		return false;
	}
}
