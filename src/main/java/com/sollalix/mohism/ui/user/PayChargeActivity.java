/*
 * A PlainScreenActivity whose newIntent puts "token" and "title" extras; a non-null title replaces
 * the default.
 */
package com.sollalix.mohism.ui.user;

import android.content.Context;
import android.content.Intent;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 充值记录（替身：只显示标题）。
 */
public class PayChargeActivity extends PlainScreenActivity {
    public PayChargeActivity() {
        super("充值记录");
    }

    public static Intent newIntent(Context context, String token, String title) {
        return intent(context, PayChargeActivity.class, "token", token, "title", title);
    }
}
