/*
 * Starts a background fetch of the hot words and keeps the result in a static field.
 */
package com.sollalix.mohism.data.hotwords;

import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.model.SearchHotWords;

/** Fetches the search hot words in the background at start-up. */
public final class SearchHotWordsLoader {
    /** The last words fetched, or null. */
    private static volatile SearchHotWords hotWords;

    private SearchHotWordsLoader() {
    }

    public static void load() {
        new Thread(() -> {
            try {
                // The field is volatile so other threads see this write; a failed fetch leaves the
                // previous words in place, and each load call starts its own thread.
                hotWords = ApiClient.getApi().getSearchHotWords();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
