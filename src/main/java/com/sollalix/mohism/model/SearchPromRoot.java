/*
 * Single-field answer holding an optional BookSummary, plus the inherited refusal code.
 */
package com.sollalix.mohism.model;

/**
 * The promotion shown first among a keyword's results; prom is null when none matches.
 */
public class SearchPromRoot extends TokenCode
{
    private BookSummary prom;

    public BookSummary getProm()
    {
        return prom;
    }
}
