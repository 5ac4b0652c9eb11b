/*
 * An immutable event carrying the record it was built with; getRecord returns that same object.
 */
package com.sollalix.mohism.ui;

import com.sollalix.mohism.db.AudioHistoryRecord;

/** The last listened audio record changed. */
public class RecordChangeEvent {
    private final AudioHistoryRecord record;

    public RecordChangeEvent(AudioHistoryRecord record) {
        this.record = record;
    }

    public AudioHistoryRecord getRecord() {
        return record;
    }
}
