/*
 * Read-only holder for a share request: title, content, icon and link as text. It has no setters,
 * so it is filled from parsed JSON.
 */
package com.sollalix.mohism.model;

/**
 * What the book-city page asks to share.
 */
public class ShareEntrty
{
    private String title;
    private String content;
    private String icon;
    private String link;

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getLink()
    {
        return link;
    }
}
