/*
 * Per-book update state; since replies follow the order of the ids sent, callers pair each entry
 * with its book by position.
 */
package com.sollalix.mohism.model;

import java.util.Date;

/**
 * The latest state of one shelf book; the server answers these in the order of the ids sent.
 */
public class BookUpdate
{
    private int chaptersCount;
    /**
     * Time of the book's latest update; null when the reply omits it.
     */
    private Date updated;
    private String lastChapter;
    private boolean _le;
    private boolean _ss;

    public int getChaptersCount()
    {
        return chaptersCount;
    }

    public Date getUpdated()
    {
        return updated;
    }

    public String getLastChapter()
    {
        return lastChapter;
    }

    public boolean is_le()
    {
        return _le;
    }

    public boolean is_ss()
    {
        return _ss;
    }
}
