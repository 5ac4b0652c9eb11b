/*
 * Builds the shelf list in one pass from three stores: read records of shelf books, local book
 * files, and audio records, each wrapped as a BookShelf. A stable sort then moves pinned entries
 * ahead of the rest. The constructor keeps nothing, so every instance gives the same result.
 */
package com.sollalix.mohism.util.shelf;

import android.content.Context;

import com.sollalix.mohism.db.AudioRecord;
import com.sollalix.mohism.db.BookFile;
import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.model.BookShelf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the shelf from the records: the books (fed books are left out, the last read first),
 * then the local txt files, then the followed albums; pinned entries are moved to the front.
 */
public class ShelfLoader {

    public ShelfLoader(Context context) {
    }

    /** A new, mutable list each time; the flag is not used. */
    public List<BookShelf> loadShelves(boolean flag) {
        List<BookShelf> shelves = new ArrayList<BookShelf>();
        for (BookReadRecord record : BookReadRecord.getShelfBooks()) {
            shelves.add(new BookShelf(record));
        }
        // Files and albums come after all books, in the order their stores return them.
        for (BookFile file : BookFile.findAll()) {
            shelves.add(new BookShelf(file));
        }
        for (AudioRecord album : AudioRecord.findAll()) {
            shelves.add(new BookShelf(album));
        }
        // The sort is stable, so the order above holds among pinned and among other entries.
        Collections.sort(shelves, new Comparator<BookShelf>() {
            @Override
            public int compare(BookShelf a, BookShelf b) {
                // Comparing b before a puts pinned entries first. For an unpinned U and a pinned
                // P, compare(U, P) is Boolean.compare(true, false), which is positive, so U sorts
                // after P.
                return Boolean.compare(b.isTop(), a.isTop());
            }
        });
        return shelves;
    }
}
