/*
 * Fills the shared list screen with the user's art goods: one request for page 1 of 20 entries,
 * each row showing the goods name and its gzNum count.
 */
package com.zenbeno.lvka.ui.activity.Arts;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.ui.activity.HomeListTemplate;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 我的艺术品（用户拥有的商品）
 */
public class MyArts extends HomeListTemplate {

	@Override
	protected void initList(TextView title, TextView empty) {
		title.setText("我的艺术");
		empty.setText("暂无艺术品");
	}

	@Override
	protected void load(HttpCallBack callBack) {
		HttpAPI.listPageGoodsUserInfo(1, 20, callBack);
	}

	/**
	 * Text2 gets an "x" prefix, so gzNum 3 shows as x3; fastjson's getIntValue gives 0 for a
	 * missing key, showing x0.
	 */
	@Override
	protected void showRow(View view, JSONObject item) {
		((TextView) view.findViewById(android.R.id.text1)).setText(item.getString("goodsName"));
		((TextView) view.findViewById(android.R.id.text2)).setText("x" + item.getIntValue("gzNum"));
	}
}
