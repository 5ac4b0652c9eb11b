/*
 * On a tap, logs the jump and opens the settings screen; only the activity is kept from the
 * constructor arguments.
 */
package com.sollalix.mohism.mohismstation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// 用户中心-设置中心点击监听
final class SettingsClickListener implements View.OnClickListener {
	private Activity activity;
	
	SettingsClickListener(MohismHomeUserFragment mohismHomeUserFragment, Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		com.sollalix.mohism.util.LogUtil.info("Robin", "跳转至设置中心");
		Intent intent = new Intent(this.activity, MohismSettingActivity.class);
		this.activity.startActivity(intent);
	}
}
