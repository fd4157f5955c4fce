/*
 * Lets the user pick one of eight font sizes, from 15sp to 36sp in steps of 3, by tapping a track
 * or the smaller and bigger buttons. A marker image moves along the track, and each change is
 * reported to NoteFontSelectAct as an sp value. currentsize holds the 0-based step that the touch
 * handler and the buttons share. The starting step comes from the fontsize argument, given in
 * pixels.
 */
package com.zenbeno.lvka.ui.activity.travelnote.fontselect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.travelnote.NoteFontSelectAct;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class FontSizeFragment extends MyFragment {

	@InjectView(R.id.rl_select_size)
	RelativeLayout rlSelectSize;
	@InjectView(R.id.rl_sizes)
	RelativeLayout rlSizes;
	@InjectView(R.id.rl_size_small)
	RelativeLayout sizeSmall;
	@InjectView(R.id.rl_size_big)
	RelativeLayout sizeBig;
	private ImageView sizeSelect;
	private int perSize;// 每个字体尺寸占的宽度
	private int currentsize = 0;// 当前字体尺寸的位置
	/**
	 * Maps step numbers 1 to 8 onto sp sizes, so a 0-based step s reads key s + 1.
	 */
	private Map<Integer, Integer> fontSizes;

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragemnt_font_size, null);
		ButterKnife.inject(this, view);
		perSize = (int) CommonUtil.dip2pxfloat(context, 27.4f);

		int usersize = getArguments().getInt("fontsize");
		int userSizeSp = CommonUtil.px2sp(context, usersize);
		sizeSelect = new ImageView(context);
		sizeSelect.setImageResource(R.drawable.pic_slider_text_account_home_h);
		sizeSelect.setX(0);
		sizeSelect.setY(0);
		rlSelectSize.addView(sizeSelect);
		fontSizes = new HashMap<Integer, Integer>();
		for (int i = 1; i < 9; i++) {
			fontSizes.put(i, (i - 1) * 3 + 15);
		}
		// Converts sp to a step. For example, 21sp gives (21 - 15) / 3 = 2.
		currentsize = (userSizeSp - 15) / 3;
		changeSelectSizePosition(currentsize);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		rlSelectSize.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float persize = rlSelectSize.getWidth() / 7;
				float touchX = event.getX();
				// Rounds to the nearest step. With a 700px track each step is 100px, so a touch at
				// 260 gives (260 + 50) / 100 = 3.
				int position = (int) ((touchX + persize * 0.5) / persize);
				// 限制在 8 个尺寸档位内，并同步按钮使用的当前位置
				position = Math.max(0, Math.min(7, position));
				currentsize = position;
				changeSelectSizePosition(position);
				return false;
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the injected views so they are not held after the view is gone.
		ButterKnife.reset(this);
	}

	@Override
	@OnClick({ R.id.rl_size_small, R.id.rl_size_big })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_size_small:
			if (currentsize > 0) {
				currentsize--;
				changeSelectSizePosition(currentsize);
			}
			break;
		case R.id.rl_size_big:
			if (currentsize < 7) {
				currentsize++;
				changeSelectSizePosition(currentsize);
			}
			break;
		}
	}

	public void changeSelectSizePosition(int currentsize) {
		sizeSelect.setX(perSize * currentsize);
		rlSelectSize.invalidate();
		// The size is reported only when the fragment sits in NoteFontSelectAct.
		if (context instanceof NoteFontSelectAct) {
			((NoteFontSelectAct) context).setFontSize(fontSizes
					.get(currentsize + 1));
		}
	}
}
