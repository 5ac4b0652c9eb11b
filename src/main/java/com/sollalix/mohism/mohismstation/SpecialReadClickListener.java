/*
 * Starts reading a book from a special-topic page. It logs a topic event, then either starts
 * loading the book's info when there is no local read record, or opens the existing record through
 * BookShelfAddTask.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.util.BookShelfAddTask;
import com.sollalix.mohism.util.StatisticsUtil;

final class SpecialReadClickListener implements View.OnClickListener {
    private MohismSpecialDetailACtivity activity;
    private String bookId;

    SpecialReadClickListener(MohismSpecialDetailACtivity activity, String str) {
        this.activity = activity;
        this.bookId = str;
    }

    @Override
    public final void onClick(View v) {
        try {
            StatisticsUtil.onTopicEvent(this.activity, "专题开始阅读点击量");
            BookReadRecord bookReadRecord = BookReadRecord.get(this.bookId);
            if (bookReadRecord == null) {
                // With no read record the click ends here, after starting the activity's
                // BookInfoLoadTask with the book id.
                this.activity.new BookInfoLoadTask().start(this.bookId);
                return;
            }
            try {
                String contentType = bookReadRecord.getContentType();
                // For a null or epub content type, the record's own content type and major
                // category are set back on it and the record is saved; other types are left
                // unchanged.
                if (contentType == null) {
                    bookReadRecord.setContentType(bookReadRecord.getContentType());
                    bookReadRecord.setMajorCate(bookReadRecord.getMajorCate());
                    bookReadRecord.save();
                } else if ("epub".equals(contentType)) {
                    bookReadRecord.setContentType(bookReadRecord.getContentType());
                    bookReadRecord.setMajorCate(bookReadRecord.getMajorCate());
                    bookReadRecord.save();
                }
            } catch (Exception e) {
            }
            // Reached even if the record update above throws, since that failure is ignored.
            new BookShelfAddTask(this.activity).open(bookReadRecord);
        } catch (Exception e2) {
            // Anything else thrown, including from the statistics call, the record lookup or the
            // open, is printed and swallowed.
            e2.printStackTrace();
        }
    }
}
