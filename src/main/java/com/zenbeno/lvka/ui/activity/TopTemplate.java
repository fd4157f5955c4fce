/*
 * Base for screens with a title bar. onCreate sets the shared layout, keeps the title view for
 * subclasses and makes the back area close the screen. It then calls init with the content
 * container, so subclasses add their views there.
 */
package com.zenbeno.lvka.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeno.lvka.R;

/**
 * 带标题栏（返回按钮、标题）的页面模板，子类把内容加进 init 给出的布局
 */
public abstract class TopTemplate extends BaseActivity {

	protected TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_template);
		title = (TextView) findViewById(R.id.title_tv);
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		init((LinearLayout) findViewById(R.id.top_content));
	}

	protected abstract void init(LinearLayout parent);
}
