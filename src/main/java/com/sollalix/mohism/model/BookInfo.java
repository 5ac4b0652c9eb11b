package com.sollalix.mohism.model;

import com.sollalix.mohism.api.ApiService;

/**
 * A book's page: title, author, cover path, intro, category (press) and chapter count.
 */
public class BookInfo extends TokenCode
{
    private boolean ok;
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String longIntro;
    private String majorCate;
    private int chaptersCount;

    public boolean isOk()
    {
        return ok;
    }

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
     * The cover as a full URL: the server sends a path relative to the image base.
     */
    public String getFullCoverLarge()
    {
        return ApiService.IMAGE_BASE_URL + cover;
    }

    public String getLongIntro()
    {
        return longIntro;
    }

    public String getMajorCate()
    {
        return majorCate;
    }

    public int getChaptersCount()
    {
        return chaptersCount;
    }
}
