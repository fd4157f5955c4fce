package com.zenbeno.lvka.ui.activity.meet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.BaseActivity;

/**
 * 遇见
 */
public class MeetLocationAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_title_only);
		((TextView) findViewById(R.id.title_tv)).setText("遇见");
		findViewById(R.id.back_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_layout) {
			finish();
		}
	}
}
