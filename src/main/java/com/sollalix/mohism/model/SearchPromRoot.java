package com.sollalix.mohism.model;

/**
 * The promotion shown first among a keyword's results; prom is null when none matches.
 */
public class SearchPromRoot extends TokenCode
{
    private boolean ok;
    private BookSummary prom;

    public boolean isOk()
    {
        return ok;
    }

    public BookSummary getProm()
    {
        return prom;
    }
}
