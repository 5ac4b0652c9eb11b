/*
 * Wraps an LdTocResult array, named result, with a getter and a setter.
 */
package com.sollalix.mohism.model.mixtoc;

public class LdTocRoot
{
    private LdTocResult[] result;

    public LdTocResult[] getResult()
    {
        return result;
    }

    public void setResult(LdTocResult[] result)
    {
        this.result = result;
    }
}
