/*
 * Static helper whose delete only drops the BookFile record by calling that record's own delete
 * method.
 */
package com.sollalix.mohism.model;

import com.sollalix.mohism.db.BookFile;

/** Local txt files of the shelf. */
public class TxtFileObject {

    /** Removes the file from the shelf; the caller deletes its cache. */
    public static void delete(BookFile bookFile) {
        bookFile.delete();
    }
}
