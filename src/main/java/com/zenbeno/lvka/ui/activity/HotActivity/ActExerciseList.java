/*
 * Lists activities on the shared list screen with one request, each row showing an activity's
 * title above its content.
 */
package com.zenbeno.lvka.ui.activity.HotActivity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.ui.activity.HomeListTemplate;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 活动列表
 */
public class ActExerciseList extends HomeListTemplate {

	@Override
	protected void initList(TextView title, TextView empty) {
		title.setText("活动");
		empty.setText("暂无活动");
	}

	@Override
	protected void load(HttpCallBack callBack) {
		// The trailing 1 and 20 match the page-and-size pattern of the other list calls; the
		// leading 0 and three empty strings are passed unchanged on every load.
		HttpAPI.listPageActivity(0, "", "", "", 1, 20, callBack);
	}

	@Override
	protected void showRow(View view, JSONObject activity) {
		((TextView) view.findViewById(android.R.id.text1)).setText(activity.getString("title"));
		((TextView) view.findViewById(android.R.id.text2)).setText(activity.getString("content"));
	}
}
