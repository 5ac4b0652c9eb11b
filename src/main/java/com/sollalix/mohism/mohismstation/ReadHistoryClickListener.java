/*
 * On a tap, logs the jump and opens the reading history screen; the fragment argument is not
 * stored.
 */
package com.sollalix.mohism.mohismstation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// 用户中心-阅读历史点击监听
final class ReadHistoryClickListener implements View.OnClickListener {
	private Activity activity;
	
	ReadHistoryClickListener(MohismHomeUserFragment mohismHomeUserFragment, Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		com.sollalix.mohism.util.LogUtil.info("Robin", "跳转至阅读历史");
		// A new intent is built on every tap from the activity captured at construction.
		Intent intent = new Intent(this.activity, MohismReadHistoryActivity.class);
		this.activity.startActivity(intent);
	}
}
