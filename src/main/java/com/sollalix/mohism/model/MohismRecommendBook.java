/*
 * Mutable holder for one recommended book's id, title, author, cover and latelyFollower. Unlike
 * the result beans, it has a setter for every field, so code can fill it field by field while it
 * reads a topic block.
 */
package com.sollalix.mohism.model;

/**
 * A book card parsed from a {{type:book,...}} block of a topic's content.
 */
public class MohismRecommendBook
{
    private String book_id;
    private String title;
    private String author;
    private String cover;
    /**
     * Kept as text exactly as given; nothing here turns it into a number.
     */
    private String latelyFollower;

    public String getBook_id()
    {
        return book_id;
    }

    public void setBook_id(String book_id)
    {
        this.book_id = book_id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getCover()
    {
        return cover;
    }

    public void setCover(String cover)
    {
        this.cover = cover;
    }

    public String getLatelyFollower()
    {
        return latelyFollower;
    }

    public void setLatelyFollower(String latelyFollower)
    {
        this.latelyFollower = latelyFollower;
    }
}
