/*
 * Wraps an EsTocItem array that has a getter but no setter.
 */
package com.sollalix.mohism.model.mixtoc;

public class EsTocRoot
{
    private EsTocItem[] items;

    public EsTocItem[] getItems()
    {
        return this.items;
    }
}
