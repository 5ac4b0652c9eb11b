/*
 * A plain ViewPager subclass; its OnPageChangeListener is the support library's listener under a
 * reader-package name and adds no methods.
 */
package com.sollalix.mohism.reader;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The horizontal pager of the reader.
 */
public class ReaderViewPager extends ViewPager
{
    interface OnPageChangeListener extends ViewPager.OnPageChangeListener
    {
    }

    public ReaderViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
