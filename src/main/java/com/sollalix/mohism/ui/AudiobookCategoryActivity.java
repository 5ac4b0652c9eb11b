/*
 * A PlainScreenActivity whose default title is the one passed to super; createIntent opens it with
 * no extras.
 */
package com.sollalix.mohism.ui;

import android.content.Context;
import android.content.Intent;

/**
 * 有声小说分类（替身：只显示标题）。
 */
public class AudiobookCategoryActivity extends PlainScreenActivity {
    public AudiobookCategoryActivity() {
        super("有声小说");
    }

    public static Intent createIntent(Context context) {
        return intent(context, AudiobookCategoryActivity.class);
    }
}
