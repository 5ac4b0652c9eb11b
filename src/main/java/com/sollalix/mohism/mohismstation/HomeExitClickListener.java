package com.sollalix.mohism.mohismstation;

import android.content.DialogInterface;

final class HomeExitClickListener implements DialogInterface.OnClickListener {

	private MohismHomeActivity activity;

	HomeExitClickListener(MohismHomeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
