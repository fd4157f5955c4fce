/*
 * Base for a screen that shows one block of text under the title. init inflates the text view,
 * sets the subclass's title and requests data for the id in Constants.userId. On code 100 it shows
 * the text the subclass builds from the returned JSON object. Any other code shows the message as
 * a toast, and a failure only closes the dialog.
 */
package com.zenbeno.lvka.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.PromptManager;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 标题栏下一段文字的页面：打开时请求自己的页面数据，子类给出标题、请求和要显示的文字
 */
public abstract class TopPageTemplate extends TopTemplate {

	@Override
	protected void init(LinearLayout parent) {
		// Inflating with the parent attaches the layout to it, so page_text can be found on the
		// next line.
		getLayoutInflater().inflate(R.layout.people_page_text, parent);
		final TextView pageText = (TextView) findViewById(R.id.page_text);
		title.setText(pageTitle());
		progressDialog.show();
		load(Constants.userId, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.cancel();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					pageText.setText(pageText(JSON.parseObject(resultBean.getData())));
				} else {
					PromptManager.showToast(TopPageTemplate.this, resultBean.getMsg());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				progressDialog.cancel();
			}
		});
	}

	protected abstract String pageTitle();

	protected abstract void load(String userid, HttpCallBack callBack);

	protected abstract String pageText(JSONObject data);
}
