/*
 * Immutable message carrying the AudioRecord and the direction of the change; isFollow is false
 * for an unfollow, which still carries the record.
 */
package com.sollalix.mohism.event;

import com.sollalix.mohism.db.AudioRecord;

/** An audio book was followed (put on the shelf) or unfollowed. */
public class FocusBookEvent {
    private final AudioRecord record;
    private final boolean follow;

    public FocusBookEvent(AudioRecord record, boolean follow) {
        this.record = record;
        this.follow = follow;
    }

    public boolean isFollow() {
        return follow;
    }

    public AudioRecord getRecord() {
        return record;
    }
}
