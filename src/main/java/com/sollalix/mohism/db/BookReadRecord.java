/*
 * Keeps one row per shelf book holding its identity, source, update state, feeding and pin flags,
 * and the reader's saved place. Static helpers fetch all rows, the rows the shelf shows, or one by
 * bookId, and attach the current account. Setters change only memory; addAccountInfo is the one
 * helper here that saves.
 */
package com.sollalix.mohism.db;

import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.util.AccountManager;

import java.util.Date;
import java.util.List;

/**
 * A book on the shelf with its reading state: the place the reader saved, the update state the
 * shelf checks (chapters, unread), feeding (养肥), pinning and the server's flags.
 */
public class BookReadRecord extends DbRecord {

    private String bookId;
    private String title;
    private String cover;
    private String tocId;
    /** 9 = licensed source (正版源). */
    private int readMode;
    /** "epub", "picture", or null for text. */
    private String contentType;
    private String majorCate;
    /**
     * Starts at the epoch rather than null, so a record never updated still has a date to compare.
     */
    private Date updated = new Date(0L);
    private String lastChapter;
    private boolean unread;
    private int chapterCount;
    private int chapterCountAtFeed;
    private boolean feeding;
    private boolean feedFat;
    private long lastActionTime;
    private boolean top;
    private boolean recommended;
    private boolean allowMonthly;
    private boolean allowVoucher;
    private boolean _le;
    private boolean _ss;
    /** Token of the account the record was attached to (feeding). */
    private String account;
    /** The reader's saved place: chapter index and word index in it. */
    private int chapterIndex;
    private int wordIndex;

    public BookReadRecord() {
        // bookId is the column handed to DbRecord; get looks rows up by it.
        super("bookId");
    }

    /**
     * Sets identity only; the saved place starts at chapter 0, word 0, every boolean false and
     * every count 0.
     */
    public BookReadRecord(String bookId, String title, String cover) {
        this();
        this.bookId = bookId;
        this.title = title;
        this.cover = cover;
    }

    /** All records, in the order they were added. */
    public static List<BookReadRecord> getAll() {
        return find(BookReadRecord.class, null, null, null);
    }

    /** The books the shelf shows (fed books are not), the last read first. */
    public static List<BookReadRecord> getShelfBooks() {
        // Booleans are matched as the text "0"; lastActionTime orders the result, newest first.
        return find(BookReadRecord.class, "feeding=?", new String[] {"0"}, "lastActionTime DESC");
    }

    public static BookReadRecord get(String bookId) {
        // Null when no row has this bookId.
        return findOne(BookReadRecord.class, "bookId", bookId);
    }

    public static void delete(BookReadRecord record) {
        // Static wrapper over the instance delete, taking the record to remove.
        record.delete();
    }

    /** Attaches the current account to the record and saves it. */
    public static void addAccountInfo(BookReadRecord record) {
        Account current = AccountManager.getAccount();
        // Signed out, the account field is cleared to null rather than left as before; the record
        // is saved either way.
        record.account = current == null ? null : current.getToken();
        record.save();
    }

    public String getBookId() { return bookId; }

    public String getTitle() { return title; }

    public String getCover() { return cover; }

    public String getTocId() { return tocId; }

    public int getReadMode() { return readMode; }

    public String getContentType() { return contentType; }

    public void setContentType(String contentType) { this.contentType = contentType; }

    public String getMajorCate() { return majorCate; }

    public void setMajorCate(String majorCate) { this.majorCate = majorCate; }

    public Date getUpdated() { return updated; }

    /**
     * Keeps the given Date object itself, not a copy.
     */
    public void setUpdated(Date updated) { this.updated = updated; }

    public void setLastChapter(String lastChapter) { this.lastChapter = lastChapter; }

    public boolean isUnread() { return unread; }

    public void setUnread(boolean unread) { this.unread = unread; }

    public int getChapterCount() { return chapterCount; }

    public void setChapterCount(int chapterCount) { this.chapterCount = chapterCount; }

    public int getChapterCountAtFeed() { return chapterCountAtFeed; }

    public void setChapterCountAtFeed(int chapterCountAtFeed) { this.chapterCountAtFeed = chapterCountAtFeed; }

    public boolean isFeeding() { return feeding; }

    public void setFeeding(boolean feeding) { this.feeding = feeding; }

    public boolean isFeedFat() { return feedFat; }

    public void setFeedFat(boolean feedFat) { this.feedFat = feedFat; }

    public void setLastActionTime(long lastActionTime) { this.lastActionTime = lastActionTime; }

    public boolean isTop() { return top; }

    public void setTop(boolean top) { this.top = top; }

    public boolean isRecommended() { return recommended; }

    public boolean isAllowMonthly() { return allowMonthly; }

    public void setAllowMonthly(boolean allowMonthly) { this.allowMonthly = allowMonthly; }

    public void setAllowVoucher(boolean allowVoucher) { this.allowVoucher = allowVoucher; }

    public void set_le(boolean le) { this._le = le; }

    public void set_ss(boolean ss) { this._ss = ss; }

    public int getChapterIndex() { return chapterIndex; }

    public void setChapterIndex(int chapterIndex) { this.chapterIndex = chapterIndex; }

    public int getWordIndex() { return wordIndex; }

    public void setWordIndex(int wordIndex) { this.wordIndex = wordIndex; }
}
