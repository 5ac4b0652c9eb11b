/*
 * An activity built on PlainScreenActivity, with a fixed title passed to its constructor.
 */
package com.sollalix.mohism.reader.txt;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 扫描本地 txt 书（替身：只显示标题）。
 */
public class ScanTxtFileActivity extends PlainScreenActivity {
    public ScanTxtFileActivity() {
        super("本地书籍");
    }
}
