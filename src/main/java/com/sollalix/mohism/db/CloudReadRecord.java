/*
 * Stores, per book, the reading position last synced from the server, together with the server's
 * update time kept as text. Rows are keyed by bookId, so each book has at most one position.
 */
package com.sollalix.mohism.db;

/** The reading place the server keeps for a book (synced from the user's server shelf). */
public class CloudReadRecord extends DbRecord {

    private String bookId;
    private String tocId;
    private String tocName;
    private String readTitle;
    private int bookOrder;
    private int wordIndex;
    private String upDateTime;

    public CloudReadRecord() {
        super("bookId");
    }

    public static CloudReadRecord get(String bookId) {
        // Null when no position has been synced for the book.
        return findOne(CloudReadRecord.class, "bookId", bookId);
    }

    /**
     * save() first updates any row with the same bookId, so calling create again for a book
     * replaces its position instead of adding a second row.
     */
    public static void create(String bookId, String tocId, String tocName, String readTitle, int bookOrder, int wordIndex, String upDateTime) {
        CloudReadRecord record = new CloudReadRecord();
        record.bookId = bookId;
        record.tocId = tocId;
        record.tocName = tocName;
        record.readTitle = readTitle;
        record.bookOrder = bookOrder;
        record.wordIndex = wordIndex;
        record.upDateTime = upDateTime;
        record.save();
    }

    /**
     * Setters change only this object; call save() to write the change.
     */
    public void setBookId(String bookId) { this.bookId = bookId; }

    public void setTocId(String tocId) { this.tocId = tocId; }

    public void setTocName(String tocName) { this.tocName = tocName; }

    public void setReadTitle(String readTitle) { this.readTitle = readTitle; }

    public void setBookOrder(int bookOrder) { this.bookOrder = bookOrder; }

    public void setWordIndex(int wordIndex) { this.wordIndex = wordIndex; }

    public void setUpDateTime(String upDateTime) { this.upDateTime = upDateTime; }
}
