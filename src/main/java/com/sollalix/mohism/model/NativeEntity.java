/*
 * Read-only holder for one native jump: title, jumpType, pageType, id, source and code, all as
 * text. It has no setters, so its fields come from parsed JSON.
 */
package com.sollalix.mohism.model;

/**
 * A native jump sent by the book-city page: pageType names the screen, id its target. code is
 * a number in text.
 */
public class NativeEntity
{
    private String title;
    private String jumpType;
    private String pageType;
    private String id;
    private String source;
    /**
     * Text, so a caller that needs the number must parse it and handle a value that is not
     * numeric.
     */
    private String code;

    public String getTitle()
    {
        return title;
    }

    public String getJumpType()
    {
        return jumpType;
    }

    public String getPageType()
    {
        return pageType;
    }

    public String getId()
    {
        return id;
    }

    public String getSource()
    {
        return source;
    }

    public String getCode()
    {
        return code;
    }
}
