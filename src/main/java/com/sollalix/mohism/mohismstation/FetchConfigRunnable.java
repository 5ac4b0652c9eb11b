/*
 * Wraps a config fetch on the activity as a Runnable, so the fetch can be posted and run later.
 */
package com.sollalix.mohism.mohismstation;

final class FetchConfigRunnable implements Runnable {

	private MohismHomeActivity activity;

	FetchConfigRunnable(MohismHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each run builds a new FetchConfigTask and starts it.
	 */
	public final void run() {
		(activity.new FetchConfigTask()).start(new Void[0]);
	}
}
