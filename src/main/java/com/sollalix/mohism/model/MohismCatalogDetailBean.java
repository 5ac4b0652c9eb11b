/*
 * Server answer for one page of a category: the ok flag, the inherited refusal code and the books,
 * each a BookSummary.
 */
package com.sollalix.mohism.model;

import java.util.List;

/**
 * One page (20 books) of a category's books.
 */
public class MohismCatalogDetailBean extends TokenCode
{
    private boolean ok;
    private List<BooksBean> books;

    public boolean isOk()
    {
        return ok;
    }

    public List<BooksBean> getBooks()
    {
        return books;
    }

    public static class BooksBean extends BookSummary
    {
        /**
         * Exposes the inherited id under the _id name that CatalogBookClickListener calls.
         */
        public String get_id()
        {
            return getId();
        }
    }
}
