/*
 * Login reply with no setters, so token and user hold whatever the parsed answer gave, or null.
 */
package com.sollalix.mohism.model;

/**
 * The signed-in account the server answers on login: the token every user call sends, and the user.
 */
public class Account extends TokenCode
{
    private String token;
    private User user;

    public String getToken()
    {
        return token;
    }

    public User getUser()
    {
        return user;
    }
}
