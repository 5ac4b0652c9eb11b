/*
 * Shared base that holds the code string; each subclass adds its own fields and ok flag.
 */
package com.sollalix.mohism.model;

/**
 * Base of the book server's result beans: the code the server sends with a refused call
 * ({@code "ok": false}), e.g. TOKEN_INVALID for an unknown token. A result bean whose callers read
 * {@code ok} declares it itself (two fields of one name would break Gson).
 */
public class TokenCode
{
    protected String code;

    public String getCode()
    {
        return code;
    }

    /**
     * Public setter, so code other than Gson can set or clear the code on any result bean.
     */
    public void setCode(String code)
    {
        this.code = code;
    }
}
