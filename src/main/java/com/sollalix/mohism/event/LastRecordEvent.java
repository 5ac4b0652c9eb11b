/*
 * Immutable message handing the latest AudioHistoryRecord to a subscriber; the event itself writes
 * nothing to the database.
 */
package com.sollalix.mohism.event;

import com.sollalix.mohism.db.AudioHistoryRecord;

/** The last audio history record, to be kept and saved. */
public class LastRecordEvent {
    private final AudioHistoryRecord record;

    public LastRecordEvent(AudioHistoryRecord record) {
        this.record = record;
    }

    public AudioHistoryRecord getRecord() {
        return record;
    }
}
