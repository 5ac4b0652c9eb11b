/*
 * One list entry as received; callers join the cover to the image base themselves, as
 * BookInfo.getFullCoverLarge does.
 */
package com.sollalix.mohism.model;

/**
 * One book of a list (search results, category, recommend list). The cover is a path relative to
 * ApiService.IMAGE_BASE_URL. A search promotion carries a promLink and is not a book.
 */
public class BookSummary
{
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String promLink;

    public String getId()
    {
        return _id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getAuthor()
    {
        return author;
    }

    public String getCover()
    {
        return cover;
    }

    /**
     * Check this before opening the entry as a book by its id.
     */
    public String getPromLink()
    {
        return promLink;
    }
}
