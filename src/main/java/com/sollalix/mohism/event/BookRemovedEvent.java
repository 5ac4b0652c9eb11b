/*
 * Immutable message carrying only the id of the book taken off the shelf.
 */
package com.sollalix.mohism.event;

/** A book left the shelf. */
public class BookRemovedEvent {
    private final String bookId;

    public BookRemovedEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
