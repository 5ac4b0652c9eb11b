/*
 * Wraps one Intent and lets callers set its target and extras in a chained call.
 */
package com.sollalix.mohism;

import android.content.Context;
import android.content.Intent;

/** Builds an Intent step by step. */
public class IntentBuilder {
    private final Intent intent = new Intent();

    public IntentBuilder setClass(Context context, Class<?> cls) {
        intent.setClass(context, cls);
        return this;
    }

    public IntentBuilder putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder put(String name, int value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * Returns the same Intent every time, so calls made after build still change it.
     */
    public Intent build() {
        return intent;
    }
}
