/*
 * Wraps whichever item a shelf cell holds and answers title, pin, unread and cover queries by
 * checking the item's class. getType decides the kind. Each query method switches on it and
 * reaches the item through the matching getter, whose cast is then known to succeed.
 */
package com.sollalix.mohism.model;

import com.sollalix.mohism.db.AudioRecord;
import com.sollalix.mohism.db.BookFile;
import com.sollalix.mohism.db.BookReadRecord;

/**
 * One cell of the shelf. It holds exactly one item, whose kind gives the type: a book record, a
 * local txt file, a followed album or the "add book" tile.
 */
public class BookShelf {

    /**
     * Codes returned by getType; only TYPE_ADD is visible outside the class.
     */
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_TXT = 2;
    private static final int TYPE_ALBUM = 4;
    public static final int TYPE_ADD = 5;

    /**
     * The single item; null after the no-argument constructor until setAddBook is called.
     */
    private Object item;

    public BookShelf() {
    }

    /** item: a BookReadRecord, BookFile or AudioRecord. */
    public BookShelf(Object item) {
        this.item = item;
    }

    /**
     * Replaces whatever item the cell held with the add tile.
     */
    public void setAddBook(AddBookUI addBook) {
        item = addBook;
    }

    public AddBookUI getAddBook() {
        return item instanceof AddBookUI ? (AddBookUI)item : null;
    }

    public int getType() {
        if (item instanceof BookReadRecord) {
            return TYPE_BOOK;
        }
        if (item instanceof BookFile) {
            return TYPE_TXT;
        }
        // Anything else counts as the add tile, including a null item or an AddBookUI passed to
        // the constructor.
        return item instanceof AudioRecord ? TYPE_ALBUM : TYPE_ADD;
    }

    public BookReadRecord getBookRecord() {
        return item instanceof BookReadRecord ? (BookReadRecord)item : null;
    }

    public BookFile getTxt() {
        return item instanceof BookFile ? (BookFile)item : null;
    }

    public AudioRecord getAlbum() {
        return item instanceof AudioRecord ? (AudioRecord)item : null;
    }

    /** The title shown in the cell; 添加 for the add tile, whose art carries no word. */
    public String getTitle() {
        switch (getType()) {
        case TYPE_BOOK:
            return getBookRecord().getTitle();
        case TYPE_TXT:
            return getTxt().getTitle();
        case TYPE_ALBUM:
            return getAlbum().getTitle();
        default:
            // Also reached for a cell that has no item at all.
            return "添加";
        }
    }

    /** Pinned (置顶) entries come first on the shelf. */
    public boolean isTop() {
        switch (getType()) {
        case TYPE_BOOK:
            // Each kind keeps its own pinned flag; the add tile is never pinned.
            return getBookRecord().isTop();
        case TYPE_TXT:
            return getTxt().isTop();
        case TYPE_ALBUM:
            return getAlbum().isTop();
        default:
            return false;
        }
    }

    /** A book with new chapters or an album with new tracks not yet seen. */
    public boolean isUnread() {
        switch (getType()) {
        case TYPE_BOOK:
            return getBookRecord().isUnread();
        case TYPE_ALBUM:
            // An album counts as unread until its update is marked read; txt files and the add
            // tile never show as unread.
            return !getAlbum().isUpdateReaded();
        default:
            return false;
        }
    }

    /** The cover's URL, or null (txt files, the add tile). */
    public String getCover() {
        switch (getType()) {
        case TYPE_BOOK:
            return getBookRecord().getCover();
        case TYPE_ALBUM:
            return getAlbum().getImgUrl();
        default:
            return null;
        }
    }
}
