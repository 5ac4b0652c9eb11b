/*
 * Opens the book detail screen for a book shown on a special-topic page, logging a topic
 * statistics event first; the book id is fixed when the listener is created.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.view.View;

import com.sollalix.mohism.util.StatisticsUtil;

final class SpecialBookClickListener implements View.OnClickListener {
    private MohismSpecialDetailACtivity activity;
    private String bookId;

    SpecialBookClickListener(MohismSpecialDetailACtivity activity, String str) {
        this.activity = activity;
        this.bookId = str;
    }

    @Override
    public final void onClick(View view) {
        StatisticsUtil.onTopicEvent(this.activity, "专题书籍详情点击量");
        Intent intent = MohismBookInfoActivity.createIntent(this.activity, this.bookId);
        this.activity.startActivity(intent);
    }
}
