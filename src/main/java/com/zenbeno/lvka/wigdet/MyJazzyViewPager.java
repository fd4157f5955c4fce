/*
 * ViewPager with only the layout-inflation constructor; it adds no behaviour of its own.
 */
package com.zenbeno.lvka.wigdet;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MyJazzyViewPager extends ViewPager {

	public MyJazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
