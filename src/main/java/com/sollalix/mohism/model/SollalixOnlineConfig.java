/*
 * Online configuration answer whose only field is the notice text; isServerError turns that text
 * into a flag.
 */
package com.sollalix.mohism.model;

/**
 * The server's online configuration: a notice to show when the service is disturbed.
 */
public class SollalixOnlineConfig extends TokenCode
{
    private String serverError;

    /**
     * True when the server sends a notice.
     */
    public boolean isServerError()
    {
        // An empty string counts as no notice, the same as null.
        return serverError != null && serverError.length() > 0;
    }

    public String getServerError()
    {
        return serverError;
    }
}
