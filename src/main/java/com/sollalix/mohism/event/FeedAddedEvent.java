/*
 * Immutable message carrying the whole BookReadRecord rather than an id, plus a refresh flag read
 * through shouldRefresh.
 */
package com.sollalix.mohism.event;

import com.sollalix.mohism.db.BookReadRecord;

/** A book was put to feeding; refresh tells the shelf to reload. */
public class FeedAddedEvent {
    private final BookReadRecord record;
    private final boolean refresh;

    public FeedAddedEvent(BookReadRecord record, boolean refresh) {
        this.record = record;
        this.refresh = refresh;
    }

    public BookReadRecord getRecord() {
        return record;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
