/*
 * A PlainScreenActivity whose createIntent puts the "from" extra; only the default title is shown.
 */
package com.sollalix.mohism.ui.user;

import android.content.Context;
import android.content.Intent;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 关注微信公众号（替身：只显示标题）。
 */
public class UserFollowWeixinActivity extends PlainScreenActivity {
    public UserFollowWeixinActivity() {
        super("关注微信");
    }

    public static Intent createIntent(Context context, String from) {
        return intent(context, UserFollowWeixinActivity.class, "from", from);
    }
}
