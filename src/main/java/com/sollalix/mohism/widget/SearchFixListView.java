/*
 * A ListView subclass that adds only the constructor used for XML inflation.
 */
package com.sollalix.mohism.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 搜索框下的联想提示列表。
 */
public class SearchFixListView extends ListView {

    public SearchFixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
