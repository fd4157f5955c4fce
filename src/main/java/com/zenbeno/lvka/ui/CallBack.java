/*
 * Lets a list row report a button click with its view and message item.
 */
package com.zenbeno.lvka.ui;

import android.view.View;

import com.zenbeno.lvka.entity.ItemMessage;

/**
 * 列表行内按钮的点击回调
 */
public interface CallBack {
    void click(View v, ItemMessage im);
}
