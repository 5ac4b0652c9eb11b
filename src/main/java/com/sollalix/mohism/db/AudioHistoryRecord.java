/*
 * Holds the album id, source and cover image of one listening-history row; its fields are read
 * only through getters.
 */
package com.sollalix.mohism.db;

/**
 * The last album listened to, as the player reports it; one row an album. The shelf banner finds
 * it again through AudioReaderHistoryRecord, which reads the same table.
 */
public class AudioHistoryRecord extends DbRecord {

    private String bookId;
    /** 1 = Ximalaya ("audiobook_info_source"), otherwise Kuwo. */
    private int fromSource;
    private String imgUrl;

    public AudioHistoryRecord() {
        // The column name handed to DbRecord is the field findHistory searches on.
        super("bookId");
    }

    public String getBookId() { return bookId; }

    public int getFromSource() { return fromSource; }

    public String getImgUrl() { return imgUrl; }
}
