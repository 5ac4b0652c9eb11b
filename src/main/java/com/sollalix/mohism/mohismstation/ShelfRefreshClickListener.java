package com.sollalix.mohism.mohismstation;

import android.view.View;

final class ShelfRefreshClickListener implements View.OnClickListener {

	private MohismHomeShelfFragment fragment;

	ShelfRefreshClickListener(MohismHomeShelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// All refresh work is left to the fragment.
		MohismHomeShelfFragment.access$5800(fragment);
	}
}
