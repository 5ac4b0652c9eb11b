/*
 * Stores one followed audio album per row and offers static helpers that read, delete or update
 * rows by bookId. The update helpers load the row, change one field and save it back.
 */
package com.sollalix.mohism.db;

import java.util.List;

/** A followed audio album on the shelf; Kuwo album ids start with "AUDIOBOOK_TAG_KUWO". */
public class AudioRecord extends DbRecord {

    private String bookId;
    private String title;
    private String imgUrl;
    /** False while the album has tracks the user has not seen. */
    private boolean updateReaded = true;
    private long lastRead;
    private long lastUpdate;
    private boolean top;

    public AudioRecord() {
        super("bookId");
    }

    /**
     * Only the id, title and cover are set; the album starts as seen (updateReaded true),
     * unpinned, with both times 0.
     */
    public AudioRecord(String bookId, String title, String imgUrl) {
        this();
        this.bookId = bookId;
        this.title = title;
        this.imgUrl = imgUrl;
    }

    public static List<AudioRecord> findAll() {
        // Null selection, arguments and order: every row, in no order the query sets.
        return find(AudioRecord.class, null, null, null);
    }

    public static void cancelFollow(String bookId) {
        // Removes every row whose bookId matches; an unknown id removes nothing.
        delete(AudioRecord.class, "bookId=?", new String[] {bookId});
    }

    public static void updateLastTime(String bookId, long lastUpdate) {
        AudioRecord record = findOne(AudioRecord.class, "bookId", bookId);
        // An id that is not followed is ignored rather than creating a row.
        if (record != null) {
            record.lastUpdate = lastUpdate;
            record.save();
        }
    }

    public static void updateRecordRead(String bookId, boolean updateReaded) {
        AudioRecord record = findOne(AudioRecord.class, "bookId", bookId);
        if (record != null) {
            record.updateReaded = updateReaded;
            record.save();
        }
    }

    public String getBookId() { return bookId; }

    public String getTitle() { return title; }

    public String getImgUrl() { return imgUrl; }

    /**
     * Needs bookId set, as the three-argument constructor does.
     */
    public boolean isKuwo() { return bookId.startsWith("AUDIOBOOK_TAG_KUWO"); }

    public boolean isUpdateReaded() { return updateReaded; }

    public void setUpdateReaded(boolean updateReaded) { this.updateReaded = updateReaded; }

    public void setLastRead(long lastRead) { this.lastRead = lastRead; }

    public long getLastUpdate() { return lastUpdate; }

    public void setLastUpdate(long lastUpdate) { this.lastUpdate = lastUpdate; }

    public boolean isTop() { return top; }

    public void setTop(boolean top) { this.top = top; }
}
