/*
 * Turns the embedded recommend JSON into the recommended and op strings through the static
 * factory, which swallows parse errors.
 */
package com.sollalix.mohism.model;

import com.google.gson.Gson;

/**
 * Who recommended this install, as embedded in the package (META-INF/DATA).
 */
public class RecommendInfo
{
    private String recommended;
    private String op;

    /**
     * Null for null or unreadable JSON.
     */
    public static RecommendInfo getInfoFromJson(String json)
    {
        try {
            // A new Gson is built per call; Gson's syntax errors are RuntimeExceptions, so
            // malformed text lands in the catch.
            return new Gson().fromJson(json, RecommendInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getRecommended()
    {
        return recommended;
    }

    public String getOp()
    {
        return op;
    }
}
