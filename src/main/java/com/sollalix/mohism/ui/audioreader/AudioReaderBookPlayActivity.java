/*
 * A PlainScreenActivity showing only its default title; it does not read the extras callers put.
 */
package com.sollalix.mohism.ui.audioreader;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 有声书播放（替身：只显示标题）；调用方放 "album_id"、"album_tag"、"url_middle"、"shelf_flag"。
 */
public class AudioReaderBookPlayActivity extends PlainScreenActivity {
    public AudioReaderBookPlayActivity() {
        super("听书");
    }
}
