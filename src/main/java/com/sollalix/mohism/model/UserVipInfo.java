/*
 * VIP answer: the ok flag, the inherited code, and a long count of milliseconds that is 0 when the
 * answer omits it.
 */
package com.sollalix.mohism.model;

/**
 * The account's VIP state: the time left until it is due, in ms (0 or less when none is left).
 */
public class UserVipInfo extends TokenCode
{
    private boolean ok;
    private long dueInMs;

    public boolean isOk()
    {
        return ok;
    }

    public long getDueInMs()
    {
        return dueInMs;
    }
}
