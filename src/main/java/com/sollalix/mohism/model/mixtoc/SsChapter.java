/*
 * Holds two strings, serialcontent and serialurl, each with a getter and a setter and no
 * validation; either stays null until set.
 */
package com.sollalix.mohism.model.mixtoc;

public class SsChapter
{
    private String serialcontent;
    private String serialurl;

    public String getSerialcontent()
    {
        return this.serialcontent;
    }

    public void setSerialcontent(String serialcontent)
    {
        this.serialcontent = serialcontent;
    }

    public String getSerialurl()
    {
        return this.serialurl;
    }

    public void setSerialurl(String serialurl)
    {
        this.serialurl = serialurl;
    }
}
