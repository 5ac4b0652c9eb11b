/*
 * Keeps one row per community tag holding a topic count, keyed by tag, so a later visit can
 * compare the current number of topics against it.
 */
package com.sollalix.mohism.db;

/** How many topics of a tag the user had seen when last entering its community. */
public class BookTopicEnterRecord extends DbRecord {

    private String tag;
    private int visitCount;

    public BookTopicEnterRecord() {
        super("tag");
    }

    /** The record of the tag; a new one (count 0, not yet saved) when there is none. */
    public static BookTopicEnterRecord get(String tag) {
        BookTopicEnterRecord record = findOne(BookTopicEnterRecord.class, "tag", tag);
        if (record == null) {
            record = new BookTopicEnterRecord();
            // Only the key is set here; the caller must call setVisitCount and then save() for the
            // count to persist.
            record.tag = tag;
        }
        return record;
    }

    public int getVisitCount() { return visitCount; }

    public void setVisitCount(int visitCount) { this.visitCount = visitCount; }
}
