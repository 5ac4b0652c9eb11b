/*
 * A PlainScreenActivity for rewards; createIntent puts the "from" and "book_id" strings as extras.
 */
package com.sollalix.mohism.ui;

import android.content.Context;
import android.content.Intent;

/**
 * 打赏（替身：只显示标题）。
 */
public class RewardActivity extends PlainScreenActivity {
    public RewardActivity() {
        super("打赏");
    }

    public static Intent createIntent(Context context, String from, String bookId) {
        return intent(context, RewardActivity.class, "from", from, "book_id", bookId);
    }
}
