/*
 * Handles the button result of the update dialog: status code 5 leaves the home activity open, and
 * any other code finishes it.
 */
package com.sollalix.mohism.mohismstation;

import com.umeng.update.UmengDialogButtonListener;

final class UpdateDialogListener implements UmengDialogButtonListener {

	private MohismHomeParentActivity activity;

	UpdateDialogListener(MohismHomeParentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(int statusCode) {
		switch (statusCode) {
		default: 
			activity.finish();
			break;
		case 5: 
			break;
		}
	}
}
