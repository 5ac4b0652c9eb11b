/*
 * Search answer: the matching BookSummary list and the inherited refusal code.
 */
package com.sollalix.mohism.model;

import java.util.List;

/**
 * The books matching a search keyword.
 */
public class SearchResultRoot extends TokenCode
{
    private List<BookSummary> books;

    public List<BookSummary> getBooks()
    {
        return books;
    }
}
