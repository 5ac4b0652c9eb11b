/*
 * Records each book opened in the reader as one row keyed by bookId with a timestamp; getAll sorts
 * by that time, newest first, and deletes match the key column.
 */
package com.sollalix.mohism.db;

import java.util.ArrayList;

/** The read history: the books opened in the reader, the last opened first. */
public final class ReadHistory {

    private ReadHistory() {
    }

    public static class ReadHistoryInfo extends DbRecord {

        private String bookId;
        private String bookName;
        /**
         * Milliseconds of the last add; the sort key of getAll.
         */
        private long time;

        public ReadHistoryInfo() {
            super("bookId");
        }

        public String getBook_Id() { return bookId; }

        public String getBook_Name() { return bookName; }
    }

    public static final class ReadHistoryDao {

        private ReadHistoryDao() {
        }

        /** The database opens on first use; nothing to do. */
        public static void open() {
        }

        /** Adds the book, or moves it to the top of the history. */
        public static void add(String bookId, String bookName) {
            // A fresh object with the same bookId: save() finds the existing row and overwrites
            // its name and time, so the book appears once and is now newest.
            ReadHistoryInfo info = new ReadHistoryInfo();
            info.bookId = bookId;
            info.bookName = bookName;
            info.time = System.currentTimeMillis();
            info.save();
        }

        public static ArrayList<ReadHistoryInfo> getAll() {
            return new ArrayList<ReadHistoryInfo>(DbRecord.find(ReadHistoryInfo.class, null, null, "time DESC"));
        }

        public static void delete(String bookId) {
            DbRecord.delete(ReadHistoryInfo.class, "bookId=?", new String[] {bookId});
        }

        public static void deleteAll() {
            // A null where clause removes every row.
            DbRecord.delete(ReadHistoryInfo.class, null, null);
        }
    }
}
