package com.sollalix.mohism.model;

import java.util.List;

/**
 * The books matching a search keyword.
 */
public class SearchResultRoot extends TokenCode
{
    private boolean ok;
    private List<BookSummary> books;

    public boolean isOk()
    {
        return ok;
    }

    public List<BookSummary> getBooks()
    {
        return books;
    }
}
