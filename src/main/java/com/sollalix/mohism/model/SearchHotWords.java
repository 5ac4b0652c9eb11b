/*
 * Server answer that lists hot search words, each wrapped in a bean with one word field; the list
 * is null when the key is absent.
 */
package com.sollalix.mohism.model;

import java.util.List;

/**
 * The hot search words of the second search panel.
 */
public class SearchHotWords extends TokenCode
{
    private List<SearchHotWordsBean> searchHotWords;

    public List<SearchHotWordsBean> getSearchHotWords()
    {
        return searchHotWords;
    }

    public static class SearchHotWordsBean
    {
        private String word;

        public String getWord()
        {
            return word;
        }
    }
}
