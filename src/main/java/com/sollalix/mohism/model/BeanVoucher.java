/*
 * Reply with an ok flag and a whole-number voucher amount; these default to false and 0 when
 * absent.
 */
package com.sollalix.mohism.model;

/**
 * The bean voucher (gift balance) the server grants the account.
 */
public class BeanVoucher extends TokenCode
{
    private boolean ok;
    private int beanVoucher;

    public boolean isOk()
    {
        return ok;
    }

    public int getBeanVoucher()
    {
        return beanVoucher;
    }
}
