/*
 * Base for screens whose layout holds only a back button and a title. onCreate sets that layout
 * and asks the subclass for the title text, and the back area closes the screen.
 */
package com.zenbeno.lvka.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeno.lvka.R;

/**
 * 只有标题栏（返回、标题）的页面
 */
public abstract class TitleOnlyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_title_only);
		((TextView) findViewById(R.id.title_tv)).setText(getTitleText());
		findViewById(R.id.back_layout).setOnClickListener(this);
	}

	protected abstract String getTitleText();

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_layout) {
			finish();
		}
	}
}
