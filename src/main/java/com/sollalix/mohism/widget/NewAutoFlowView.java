/*
 * An AutoFlowView subclass that adds only the XML constructor, so its batching, layout and clicks
 * are the same.
 */
package com.sollalix.mohism.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 第二个热词面板（热门搜索），排版与 AutoFlowView 相同。
 */
public class NewAutoFlowView extends AutoFlowView {

    public NewAutoFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
