/*
 * Reply holding the suggested keywords; the list is null when unset.
 */
package com.sollalix.mohism.model;

import java.util.List;

/**
 * Search suggestions for the text typed so far.
 */
public class AutoCompleteRoot extends TokenCode
{
    private List<String> keywords;

    public List<String> getKeywords()
    {
        return keywords;
    }
}
