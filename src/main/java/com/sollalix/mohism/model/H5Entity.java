/*
 * Plain holder of a jump's fields, all text and null when the page leaves them out.
 */
package com.sollalix.mohism.model;

/**
 * A jump sent by the book-city page in a URL's JSON: a web page (jumpType "webview") or a
 * native screen. code is a number in text.
 */
public class H5Entity
{
    private String jumpType;
    /**
     * The web address used when jumpType is webview.
     */
    private String link;
    private String pageType;
    private String title;
    private String source;
    /**
     * Kept as text; check it for null before reading it as a number.
     */
    private String code;
    private String id;

    public String getJumpType()
    {
        return jumpType;
    }

    public String getLink()
    {
        return link;
    }

    public String getPageType()
    {
        return pageType;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSource()
    {
        return source;
    }

    public String getCode()
    {
        return code;
    }

    public String getId()
    {
        return id;
    }
}
