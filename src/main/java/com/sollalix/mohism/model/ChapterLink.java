/*
 * Serializable, so a chapter list can be written with Java serialization. The empty constructor
 * leaves start and end at zero and link and title null until filled in.
 */
package com.sollalix.mohism.model;

import java.io.Serializable;

/**
 * One chapter of a book's table of contents: its title and the link its text is fetched by. A
 * chapter of a local txt file has no link; it keeps where its text starts and ends in the file.
 */
public class ChapterLink implements Serializable
{
    private String title;
    private String link;
    private int start;
    private int end;

    public ChapterLink()
    {
    }

    /**
     * Builds a txt chapter: link stays null, and only the title and the text range are set.
     */
    public ChapterLink(String title, int start, int end)
    {
        this.title = title;
        this.start = start;
        this.end = end;
    }

    public String getTitle()
    {
        return title;
    }

    public String getLink()
    {
        return link;
    }

    public int getStart()
    {
        return start;
    }

    public int getEnd()
    {
        return end;
    }
}
