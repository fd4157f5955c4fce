package com.zenbeno.lvka.wigdet.popupwindow;

import android.widget.TextView;

/**
 * PopCreateAdress
 * 描述:创建地点弹窗的地址和地点标签 (HomePagerActivity only writes into these two; nothing creates the popup)
 */
public class PopCreateAdress {
    public TextView address;
    public TextView attribute;
}
