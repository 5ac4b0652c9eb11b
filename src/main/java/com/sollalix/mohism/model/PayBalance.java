/*
 * Server answer for the account's wallet: the ok flag, the inherited refusal code, and the balance
 * and voucher count as ints, each 0 when the answer omits it.
 */
package com.sollalix.mohism.model;

/**
 * The account's balance and its count of usable vouchers.
 */
public class PayBalance extends TokenCode
{
    private boolean ok;
    private int balance;
    private int voucherCount;

    public boolean isOk()
    {
        return ok;
    }

    public int getBalance()
    {
        return balance;
    }

    public int getVoucherCount()
    {
        return voucherCount;
    }
}
