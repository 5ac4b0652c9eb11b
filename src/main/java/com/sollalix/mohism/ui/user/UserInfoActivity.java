/*
 * A PlainScreenActivity whose createIntent puts the "token" extra; only the default title is
 * shown.
 */
package com.sollalix.mohism.ui.user;

import android.content.Context;
import android.content.Intent;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 个人信息（替身：只显示标题）。
 */
public class UserInfoActivity extends PlainScreenActivity {
    public UserInfoActivity() {
        super("个人信息");
    }

    public static Intent createIntent(Context context, String token) {
        return intent(context, UserInfoActivity.class, "token", token);
    }
}
