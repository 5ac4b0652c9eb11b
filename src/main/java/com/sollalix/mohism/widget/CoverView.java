/*
 * A SmartImageView subclass that adds only the constructor used when the view is inflated from
 * XML.
 */
package com.sollalix.mohism.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sollalix.mohism.ui.SmartImageView;

/**
 * 书籍封面：setImageUrl(url, 默认封面) 异步加载封面。
 */
public class CoverView extends SmartImageView {

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
