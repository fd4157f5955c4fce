/*
 * Gallery subclass that adds only the two-argument constructor used when inflating from layout
 * XML.
 */
package com.zenbeno.lvka.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 首页脚印头像横向列表
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
