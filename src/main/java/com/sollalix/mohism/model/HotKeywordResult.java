/*
 * Reply holding the hot words as an array, null when the reply has none.
 */
package com.sollalix.mohism.model;

/**
 * The hot search words of the first search panel.
 */
public class HotKeywordResult extends TokenCode
{
    private String[] hotWords;

    public String[] getHotWords()
    {
        return hotWords;
    }
}
