/*
 * Puts a book on the shelf the first time it is added, announces it on the event bus, and opens it
 * in the reader. add always ends in open. open stamps the record's last-action time, saves it, and
 * starts ReaderActivity with the saved reading position passed as extras.
 */
package com.sollalix.mohism.util;

import android.content.Context;
import android.content.Intent;

import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.event.BookAddedEvent;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.model.BookInfo;
import com.sollalix.mohism.reader.ReaderActivity;

import java.util.Date;

/** Puts books on the shelf and opens them in the reader. */
public class BookShelfAddTask {

    private final Context context;

    public BookShelfAddTask(Context context) {
        this.context = context;
    }

    /** Saves the book's record (once), tells the shelf, then opens the book ("start reading"). */
    public void add(BookInfo book) {
        // An existing record means the book is already on the shelf. Nothing is created or posted,
        // and the reader opens at the saved place.
        BookReadRecord record = BookReadRecord.get(book.getId());
        if (record == null) {
            record = new BookReadRecord(book.getId(), book.getTitle(), book.getFullCoverLarge());
            // Chapters are unread only when the server reports an update after this moment.
            record.setUpdated(new Date());
            record.save();
            // Posted only after save, so a subscriber that rebuilds the shelf finds the new
            // record.
            BusProvider.getInstance().post(new BookAddedEvent(book.getId(), true));
        }
        open(record);
    }

    /** Opens the reader at the record's saved place; the book moves to the front of the shelf. */
    public void open(BookReadRecord record) {
        // Saved before the Activity starts, so the new time is already stored the next time the
        // shelf is built.
        record.setLastActionTime(System.currentTimeMillis());
        record.save();
        Intent intent = new Intent(context, ReaderActivity.class);
        // These extra keys are the names under which ReaderActivity receives the book and its
        // position.
        intent.putExtra("book_id", record.getBookId());
        intent.putExtra("book_title", record.getTitle());
        intent.putExtra("source_type", record.getReadMode());
        intent.putExtra("chapter_index", record.getChapterIndex());
        intent.putExtra("word_index", record.getWordIndex());
        context.startActivity(intent);
    }
}
