/*
 * Stores the push topic ids to subscribe as a string set in private preferences and reads them
 * back as records. BookUnSubRecord reads its own key through the same ids helper.
 */
package com.sollalix.mohism.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollalix.mohism.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A push topic ("book:" + bookId) to subscribe; the ids are kept in the "push_records" preferences. */
public class BookSubRecord {
    public String pushId;

    public static void create(String pushId) {
        // The stored set is copied before adding, because a set returned by getStringSet must not
        // be changed in place. Adding an id that is already there leaves the set unchanged.
        Set<String> ids = new HashSet<String>(ids("sub"));
        ids.add(pushId);
        prefs().edit().putStringSet("sub", ids).apply();
    }

    public static List<BookSubRecord> getAll() {
        List<BookSubRecord> list = new ArrayList<BookSubRecord>();
        // Records come back in the set's iteration order, which is not defined.
        for (String id : ids("sub")) {
            BookSubRecord record = new BookSubRecord();
            record.pushId = id;
            list.add(record);
        }
        return list;
    }

    /**
     * Returns an empty set when the key was never written.
     */
    static Set<String> ids(String key) {
        return prefs().getStringSet(key, Collections.<String>emptySet());
    }

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("push_records", Context.MODE_PRIVATE);
    }
}
