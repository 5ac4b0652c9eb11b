/*
 * Pairs a resourceid string with an array of SsTocRow through plain accessors; both stay null
 * until their setters run.
 */
package com.sollalix.mohism.model.mixtoc;

public class SsTocRoot
{
    private String resourceid;
    private SsTocRow[] rows;

    public String getResourceid()
    {
        return this.resourceid;
    }

    public void setResourceid(String resourceid)
    {
        this.resourceid = resourceid;
    }

    public SsTocRow[] getRows()
    {
        return this.rows;
    }

    public void setRows(SsTocRow[] rows)
    {
        this.rows = rows;
    }
}
