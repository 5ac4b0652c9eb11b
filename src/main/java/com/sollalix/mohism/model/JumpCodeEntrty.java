/*
 * Holds one code as text; it is null when the page sends none.
 */
package com.sollalix.mohism.model;

/**
 * A user-behaviour code sent by the book-city page (a number in text).
 */
public class JumpCodeEntrty
{
    private String code;

    public String getCode()
    {
        return code;
    }
}
