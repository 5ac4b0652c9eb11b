/*
 * Shows a list of words as wrapped tag chips, up to ten at a time. setWords stores the list and
 * resets to the first batch; refresh moves to the next batch; fill rebuilds the child TextViews
 * for the current range. Measuring and layout share flow, which walks the children left to right
 * and starts a new line when the next chip would pass the width. onMeasure uses flow only for the
 * height, and onLayout uses it to place the children. Tapping a chip reports its text to the
 * listener.
 */
package com.sollalix.mohism.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 热词面板：把词排成自动换行的标签，一次显示一批，refresh() 换下一批。
 */
public class AutoFlowView extends ViewGroup implements View.OnClickListener {

    /** 每批显示的词数 */
    private static final int BATCH = 10;

    private final List<Word> words = new ArrayList<Word>();
    /**
     * Index of the first word in the batch shown. It is 0 or a multiple of BATCH below
     * words.size(), and 0 when the list is empty.
     */
    private int start;
    private OnWordClickListener listener;

    public AutoFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWords(List<Word> list) {
        // The caller's list is copied into words, so later changes to it show only after setWords
        // is called again.
        words.clear();
        if (list != null)
            words.addAll(list);
        start = 0;
        fill();
    }

    public void setWords(String[] list) {
        List<Word> tmp = new ArrayList<Word>();
        if (list != null) {
            for (String s : list) {
                Word word = new Word();
                word.content = s;
                tmp.add(word);
            }
        }
        setWords(tmp);
    }

    public void setOnItemClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    /** 换一批；到末尾后从头开始 */
    public void refresh() {
        // With 23 words, start goes 0, 10, 20 and back to 0; the last batch shows only words 20 to
        // 22.
        start += BATCH;
        if (start >= words.size())
            start = 0;
        fill();
    }

    private void fill() {
        // Old chips are removed first, and each addView requests a new layout, so the panel is
        // remeasured for the new batch.
        removeAllViews();
        int p = dp(6);
        // Stops at whichever comes first: the end of the list or BATCH words after start.
        for (int i = start; i < words.size() && i < start + BATCH; i++) {
            TextView tag = new TextView(getContext());
            tag.setText(words.get(i).content);
            tag.setPadding(2 * p, p, 2 * p, p);
            tag.setBackgroundColor(0xffeeeeee);
            tag.setOnClickListener(this);
            addView(tag);
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the chip's displayed text, not the Word object, so the show value is not
        // reported.
        if (listener != null)
            listener.onWordClick(((TextView) v).getText().toString());
    }

    private int dp(int v) {
        // Truncated toward zero: 6 dp at density 1.5 gives 9 px.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /** 按行排列子 view，返回总高度；place 为 true 时同时摆放 */
    private int flow(int width, boolean place) {
        int gap = dp(8), x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 check keeps a chip wider than the whole width on a line of its own,
            // instead of pushing it to a fresh line again and again.
            if (x > 0 && x + w > width) {
                x = 0;
                // Each new line starts below the tallest chip of the previous line, plus the gap.
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (place)
                child.layout(x, y, x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        // The total height is the top of the last line plus its tallest chip; with no children
        // this is 0.
        return y + lineHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with an unspecified height, so each chip keeps its natural size.
        measureChildren(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec as given. resolveSize fits the computed height to the
        // parent's limit, using the spec's size when it is exact.
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same flow as onMeasure, now with the final width, so the placement matches the
        // measured height.
        flow(r - l, true);
    }

    /** 一个热词；词表会写入文件缓存，所以可序列化 */
    public static class Word implements Serializable {
        /**
         * Words are stored with Java serialization. A fixed id lets files written earlier still be
         * read after compatible changes to the class.
         */
        private static final long serialVersionUID = 1L;
        public int show;
        public String content;
    }

    public interface OnWordClickListener {
        void onWordClick(String keyword);
    }
}
