/*
 * Category list reply. Each PressBean gives a name, an icon path and a book count, and the ok flag
 * reports how the request went.
 */
package com.sollalix.mohism.model;

import java.util.List;

/**
 * All categories (presses), each with its icon path and book count.
 */
public class MohismAllCatalogBean extends TokenCode
{
    private boolean ok;
    private List<PressBean> press;

    public boolean isOk()
    {
        return ok;
    }

    public List<PressBean> getPress()
    {
        return press;
    }

    public static class PressBean
    {
        private String name;
        private String icon;
        private int bookCount;

        public String getName()
        {
            return name;
        }

        public String getIcon()
        {
            return icon;
        }

        public int getBookCount()
        {
            // Zero when the reply omits the count.
            return bookCount;
        }
    }
}
