/*
 * Adds a finder that looks up one history row by album id.
 */
package com.sollalix.mohism.db;

/** The listening history of an album, read from the table of AudioHistoryRecord. */
public class AudioReaderHistoryRecord extends AudioHistoryRecord {

    /** The history of the album, or null. */
    public static AudioReaderHistoryRecord findHistory(String albumId) {
        // The album id is matched against the bookId column.
        return findOne(AudioReaderHistoryRecord.class, "bookId", albumId);
    }
}
