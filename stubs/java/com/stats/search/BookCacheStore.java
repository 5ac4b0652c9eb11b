// Stand-in for a search statistics store (com.stats.search.BookCacheStore): calls are recorded in memory.
package com.stats.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookCacheStore {

    /** Recorded searches, "keyword|notFound|extra". */
    public static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    public static void save(Context ctx, String keyword, boolean notFound, String extra) {
        records.add(keyword + "|" + notFound + "|" + extra);
    }
}
