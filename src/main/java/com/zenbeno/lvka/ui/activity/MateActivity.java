package com.zenbeno.lvka.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.BaseActivity;

/**
 * 结伴
 */
public class MateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_title_only);
		((TextView) findViewById(R.id.title_tv)).setText("结伴");
		findViewById(R.id.back_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_layout) {
			finish();
		}
	}
}
