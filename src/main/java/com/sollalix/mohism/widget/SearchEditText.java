/*
 * An EditText that tells its listener about changes made by typing, but not about text set through
 * setTextByCode. A byCode flag is raised around the programmatic setText and cursor move, and
 * onTextChanged checks it. This works because setText calls onTextChanged synchronously on the
 * same thread.
 */
package com.sollalix.mohism.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索框：只有用户自己的输入才通知 OnTextChangedListener，setTextByCode 设置的文字不通知。
 */
public class SearchEditText extends EditText {

    private OnTextChangedListener listener;
    private boolean byCode;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnUserInputListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    /** 由代码设置文字，光标移到末尾；TextWatcher 照常收到变化 */
    public void setTextByCode(String text) {
        // Raised before setText and cleared after, so the synchronous onTextChanged call from
        // setText sees it.
        byCode = true;
        setText(text);
        // The cursor moves to the end inside the flagged section, so this change is not reported
        // either.
        setSelection(length());
        byCode = false;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // super runs first, so TextWatchers and the view's own state update whether or not the
        // listener is called.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener != null && !byCode)
            listener.onTextChanged();
    }

    public interface OnTextChangedListener {
        void onTextChanged();
    }
}
