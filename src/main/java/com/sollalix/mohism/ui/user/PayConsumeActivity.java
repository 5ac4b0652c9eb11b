/*
 * A PlainScreenActivity whose newIntent puts "token" and "title" extras; a non-null title replaces
 * the default.
 */
package com.sollalix.mohism.ui.user;

import android.content.Context;
import android.content.Intent;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 消费记录（替身：只显示标题）。
 */
public class PayConsumeActivity extends PlainScreenActivity {
    public PayConsumeActivity() {
        super("消费记录");
    }

    public static Intent newIntent(Context context, String token, String title) {
        return intent(context, PayConsumeActivity.class, "token", token, "title", title);
    }
}
