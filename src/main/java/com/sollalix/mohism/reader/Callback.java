/*
 * Generic one-method consumer, used here to hand back loaded ReaderPage objects.
 */
package com.sollalix.mohism.reader;

public interface Callback<E>
{

    public abstract void accept(E obj);
}
