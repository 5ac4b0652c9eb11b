/*
 * Reply wrapping each recommended book in a DataBean; data is null when the reply has no list.
 */
package com.sollalix.mohism.model;

import java.util.List;

/**
 * A recommended book list, as opened from the book city.
 */
public class H5RecommendBook extends TokenCode
{
    private boolean ok;
    private List<DataBean> data;

    public boolean isOk()
    {
        return ok;
    }

    public List<DataBean> getData()
    {
        return data;
    }

    public static class DataBean
    {
        private BookBean book;

        public BookBean getBook()
        {
            return book;
        }

        public static class BookBean extends BookSummary
        {
            /**
             * Returns the same value as getId; only the getter name differs.
             */
            public String get_id()
            {
                return getId();
            }
        }
    }
}
