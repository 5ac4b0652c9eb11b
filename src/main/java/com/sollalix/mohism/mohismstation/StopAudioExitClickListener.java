/*
 * Exit dialog button that ends audio through the static stop and release of AdPlaybackUtils before
 * it closes the home activity.
 */
package com.sollalix.mohism.mohismstation;

import android.content.DialogInterface;

import com.sollalix.mohism.util.AdPlaybackUtils;

final class StopAudioExitClickListener implements DialogInterface.OnClickListener {

	private MohismHomeActivity activity;

	StopAudioExitClickListener(MohismHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Playback is stopped before it is released, and only then is the activity closed.
		AdPlaybackUtils.stop();
		AdPlaybackUtils.release();
		activity.finish();
	}
}
