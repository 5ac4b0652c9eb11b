/*
 * Records a local text file on the shelf by its path, with a pin flag.
 */
package com.sollalix.mohism.db;

import java.io.File;
import java.util.List;

/** A local txt file on the shelf. */
public class BookFile extends DbRecord {

    private String filePath;
    private boolean top;

    public BookFile() {
        // filePath is the column handed to DbRecord, the same field the shelf title is cut from.
        super("filePath");
    }

    public static List<BookFile> findAll() {
        return find(BookFile.class, null, null, null);
    }

    public String getFilePath() { return filePath; }

    /** The file's name, shown on the shelf. */
    public String getTitle() { return new File(filePath).getName(); }

    public boolean isTop() { return top; }

    public void setTop(boolean top) { this.top = top; }
}
