/*
 * Forwards clicks on the banner's play/pause control to the static togglePlayback of the fragment
 * it was built with.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

final class AudioPlayPauseClickListener implements View.OnClickListener {

	private MohismHomeShelfFragment fragment;

	AudioPlayPauseClickListener(MohismHomeShelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Play/pause of the banner is left to the fragment.
		MohismHomeShelfFragment.togglePlayback(fragment);
	}
}
