package com.sollalix.mohism.model;

/**
 * The hot search words of the first search panel.
 */
public class HotKeywordResult extends TokenCode
{
    private boolean ok;
    private String[] hotWords;

    public boolean isOk()
    {
        return ok;
    }

    public String[] getHotWords()
    {
        return hotWords;
    }
}
