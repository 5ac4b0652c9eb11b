/*
 * Immutable message naming the added book by id, with a flag read through shouldRefresh.
 */
package com.sollalix.mohism.event;

/** A book was put on the shelf; refresh tells the shelf to reload. */
public class BookAddedEvent {
    private final String bookId;
    private final boolean refresh;

    public BookAddedEvent(String bookId, boolean refresh) {
        this.bookId = bookId;
        this.refresh = refresh;
    }

    public String getBookId() {
        return bookId;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
