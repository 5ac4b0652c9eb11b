/*
 * Reads the "unsub" id set through BookSubRecord's shared preferences helper and wraps each id in
 * a record. A missing key gives an empty list.
 */
package com.sollalix.mohism.push;

import java.util.ArrayList;
import java.util.List;

/** A push topic to unsubscribe (key "unsub" beside BookSubRecord's; nothing adds one yet). */
public class BookUnSubRecord {
    public String pushId;

    public static List<BookUnSubRecord> getAll() {
        List<BookUnSubRecord> list = new ArrayList<BookUnSubRecord>();
        for (String id : BookSubRecord.ids("unsub")) {
            BookUnSubRecord record = new BookUnSubRecord();
            record.pushId = id;
            list.add(record);
        }
        return list;
    }
}
