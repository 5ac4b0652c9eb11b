package com.sollalix.mohism.model;

import java.util.List;

/**
 * The hot search words of the second search panel.
 */
public class SearchHotWords extends TokenCode
{
    private boolean ok;
    private List<SearchHotWordsBean> searchHotWords;

    public boolean isOk()
    {
        return ok;
    }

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
