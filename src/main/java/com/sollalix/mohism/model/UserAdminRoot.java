/*
 * Answer to the admin-role query: the ok flag, the inherited code and the two manager flags, read
 * through getBlockManager and getBookManager.
 */
package com.sollalix.mohism.model;

/**
 * The admin roles the account holds.
 */
public class UserAdminRoot extends TokenCode
{
    private boolean ok;
    private boolean blockManager;
    private boolean bookManager;

    public boolean isOk()
    {
        return ok;
    }

    public boolean getBlockManager()
    {
        return blockManager;
    }

    public boolean getBookManager()
    {
        return bookManager;
    }
}
