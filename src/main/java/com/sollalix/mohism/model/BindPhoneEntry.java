/*
 * Plain holder with no setters; all three values are text and null when the page leaves them out.
 */
package com.sollalix.mohism.model;

/**
 * The book-city page's jump to the personal info screen, with the phone number.
 */
public class BindPhoneEntry
{
    private String jumpType;
    private String mobile;
    private String pageType;

    public String getJumpType()
    {
        return jumpType;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getPageType()
    {
        return pageType;
    }
}
