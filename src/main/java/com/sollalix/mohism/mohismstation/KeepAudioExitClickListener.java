/*
 * Dialog button that closes the home activity without touching playback, unlike
 * StopAudioExitClickListener.
 */
package com.sollalix.mohism.mohismstation;

import android.content.DialogInterface;

final class KeepAudioExitClickListener implements DialogInterface.OnClickListener {

	private MohismHomeActivity activity;

	KeepAudioExitClickListener(MohismHomeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
