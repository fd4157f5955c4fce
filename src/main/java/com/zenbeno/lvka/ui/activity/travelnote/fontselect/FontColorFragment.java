/*
 * Builds a row of twelve colour swatches from COLORS in code. A tap hands that swatch's hex string
 * to the hosting NoteFontSelectAct through setFontColor.
 */
package com.zenbeno.lvka.ui.activity.travelnote.fontselect;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.travelnote.NoteFontSelectAct;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.CommonUtil;

/**
 * 字体颜色：点击色块设置文字颜色
 */
public class FontColorFragment extends MyFragment {

	/**
	 * Each entry must be a string that Color.parseColor accepts; an invalid one throws while the
	 * view is being built.
	 */
	private static final String[] COLORS = { "#000000", "#797474", "#ffffff", "#b83422", "#ff5a5a", "#ff9c00",
			"#ffd600", "#5bc15b", "#27b3ea", "#3b5bdb", "#9b59b6", "#f06ea9" };
	private LinearLayout llColors;

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragemnt_font_color, null);
		llColors = (LinearLayout) findViewById(R.id.ll_colors);
		int size = CommonUtil.dip2px(context, 24);
		for (final String color : COLORS) {
			View colorView = new View(context);
			colorView.setBackgroundColor(Color.parseColor(color));
			// Width 0 with weight 1 gives each swatch an equal share of the row; the height is
			// 24dp converted to pixels, while the 2px margins are not converted.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
			params.setMargins(2, 2, 2, 2);
			colorView.setLayoutParams(params);
			colorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In any other host activity the tap does nothing.
					if (context instanceof NoteFontSelectAct) {
						((NoteFontSelectAct) context).setFontColor(color);
					}
				}
			});
			llColors.addView(colorView);
		}
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}
}
