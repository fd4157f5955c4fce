/*
 * Hosts MessageFragment under a fixed title with a back button. The only state it owns is the
 * static unread flag, which other screens can read and set.
 */
package com.zenbeno.lvka.ui.activity.journey;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.fragment.home.MessageFragment;

/**
 * 消息页面，内容为MessageFragment
 */
public class MessageActivity extends BaseActivity {
	/**
	 * 是否有未读消息，首页据此显示消息角标
	 */
	public static boolean hasNotification = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		((TextView) findViewById(R.id.title_tv)).setText("消息");
		findViewById(R.id.back_layout).setOnClickListener(this);
		// replace keeps a single MessageFragment in the container. When the activity is recreated,
		// the restored fragment is swapped for a fresh one.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.message_content, new MessageFragment()).commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_layout) {
			finish();
		}
	}
}
