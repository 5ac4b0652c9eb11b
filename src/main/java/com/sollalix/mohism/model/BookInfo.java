/*
 * Book detail reply; only the cover needs building before use, and the other values are returned
 * as received.
 */
package com.sollalix.mohism.model;

import com.sollalix.mohism.api.ApiService;

/**
 * A book's page: title, author, cover path and intro.
 */
public class BookInfo extends TokenCode
{
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String longIntro;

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

    /**
     * The cover as a full URL: the server sends a path relative to the image base.
     */
    public String getFullCoverLarge()
    {
        // Example: a cover of /a/b.jpg yields IMAGE_BASE_URL followed directly by /a/b.jpg; no
        // slash is added or removed.
        return ApiService.IMAGE_BASE_URL + cover;
    }

    public String getLongIntro()
    {
        return longIntro;
    }
}
