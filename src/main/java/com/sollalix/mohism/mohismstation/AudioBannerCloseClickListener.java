/*
 * Click handler for the close button of the audio banner. It stops playback if audio is playing,
 * resets the player's album id, and hides the banner through the fragment.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

import com.sollalix.mohism.util.AdPlaybackUtils;

final class AudioBannerCloseClickListener implements View.OnClickListener {

	private MohismHomeShelfFragment fragment;

	AudioBannerCloseClickListener(MohismHomeShelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Nothing happens when there is no player instance. The album id is reset whether or not
		// audio was playing.
		if (AdPlaybackUtils.getInstance() != null) {
			if (AdPlaybackUtils.getInstance().isPlaying()) {
				AdPlaybackUtils.getInstance().stop();
			}
			// This is not null, so ShelfAudioClickListener then looks up history under "-1"
			// instead of the current track's album.
			AdPlaybackUtils.getInstance().currentAlbumId = "-1";
			// This call sits inside the null check, so the banner stays visible when no player
			// instance exists.
			fragment.hideBanner();
		}

	}
}
