/*
 * LinearLayout with only the inflation constructor; any resizing is LinearLayout's own.
 */
package com.zenbeno.lvka.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 随软键盘弹出收起改变大小的根布局
 */
public class ResizeLayout extends LinearLayout {

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
