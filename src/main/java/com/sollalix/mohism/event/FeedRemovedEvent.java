/*
 * Immutable message carrying only the id of the book that stopped feeding.
 */
package com.sollalix.mohism.event;

/** A book stopped feeding. */
public class FeedRemovedEvent {
    private final String bookId;

    public FeedRemovedEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
