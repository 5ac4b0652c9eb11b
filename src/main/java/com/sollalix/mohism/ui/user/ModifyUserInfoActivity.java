/*
 * A PlainScreenActivity showing only its default title; the "phoneNumber" and
 * "nickname_updated_time" extras are not read.
 */
package com.sollalix.mohism.ui.user;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 修改资料（替身：只显示标题）；调用方放 "phoneNumber"、"nickname_updated_time"。
 */
public class ModifyUserInfoActivity extends PlainScreenActivity {
    public ModifyUserInfoActivity() {
        super("修改资料");
    }
}
