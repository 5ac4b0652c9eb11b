/*
 * Answer that lists vouchers, each with a title, an int amount and expire text. The list is null
 * when its key is absent.
 */
package com.sollalix.mohism.model;

import java.util.List;

/**
 * The account's vouchers in one state (available, overdue or used).
 */
public class VoucherList extends TokenCode
{
    private boolean ok;
    private List<Voucher> vouchers;

    public boolean isOk()
    {
        return ok;
    }

    public List<Voucher> getVouchers()
    {
        return vouchers;
    }

    public static class Voucher
    {
        private String title;
        private int amount;
        /**
         * Kept as the server's text; no date parsing happens here.
         */
        private String expire;

        public String getTitle()
        {
            return title;
        }

        public int getAmount()
        {
            return amount;
        }

        public String getExpire()
        {
            return expire;
        }
    }
}
