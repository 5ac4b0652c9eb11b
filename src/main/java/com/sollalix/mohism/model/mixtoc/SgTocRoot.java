/*
 * Pairs an SgTocChapter array named chapter with one SgTocBook, both reached through plain getters
 * and setters that do no checking.
 */
package com.sollalix.mohism.model.mixtoc;

public class SgTocRoot
{
    private SgTocChapter[] chapter;
    private SgTocBook book;

    public SgTocBook getBook()
    {
        return book;
    }

    public void setBook(SgTocBook book)
    {
        this.book = book;
    }

    public SgTocChapter[] getChapter()
    {
        return chapter;
    }

    public void setChapter(SgTocChapter[] chapter)
    {
        this.chapter = chapter;
    }
}
