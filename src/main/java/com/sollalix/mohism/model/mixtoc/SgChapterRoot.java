/*
 * Pairs an SgMixChapter array, held as content, with one SgChapterBook; both are set and read
 * through plain accessors with no checks.
 */
package com.sollalix.mohism.model.mixtoc;

public class SgChapterRoot
{
    private SgMixChapter[] content;

    private SgChapterBook book;

    public SgMixChapter[] getContent()
    {
        return content;
    }

    public void setContent(SgMixChapter[] content)
    {
        this.content = content;
    }

    public SgChapterBook getBook()
    {
        return book;
    }

    public void setBook(SgChapterBook book)
    {
        this.book = book;
    }
}
