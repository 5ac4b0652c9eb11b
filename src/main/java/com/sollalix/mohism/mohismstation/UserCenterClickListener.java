/*
 * Sends a tap on the user header to the account screen with the current token when logged in, or
 * to the login screen otherwise; the fragment argument is unused.
 */
package com.sollalix.mohism.mohismstation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sollalix.mohism.ui.user.AuthLoginActivity;
import com.sollalix.mohism.util.AccountManager;

// 用户中心-头像资料点击监听
final class UserCenterClickListener implements View.OnClickListener {
	private Activity activity;

	UserCenterClickListener(MohismHomeUserFragment mohismHomeUserFragment, Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Login state and token are read on every tap, so a login that happens after setup takes
		// effect on the next tap.
		if (AccountManager.isLoggedIn()) {
			com.sollalix.mohism.util.LogUtil.info("Robin", "跳转至我的账户");
			Intent intent = new Intent(this.activity, MohismMyaccountActivity.class);
			intent.putExtra("key_token", AccountManager.getAccount().getToken());
			this.activity.startActivity(intent);
		} else {
			this.activity.startActivity(AuthLoginActivity.createIntent(this.activity));
		}
	}
}
