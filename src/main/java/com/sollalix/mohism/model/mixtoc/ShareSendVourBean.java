/*
 * Adds to TokenCode an ok flag, readable only, and an overriding setCode that assigns the
 * inherited code field.
 */
package com.sollalix.mohism.model.mixtoc;

import com.sollalix.mohism.model.TokenCode;

public class ShareSendVourBean extends TokenCode
{
    private boolean ok;

    public boolean isOk()
    {
        return ok;
    }

    @Override
    public void setCode(String code)
    {
        this.code=code;
    }
}
