package com.zenbeno.lvka.ui.activity.HotActivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 活动列表
 */
public class ActExerciseList extends BaseActivity {

	private List<JSONObject> activities = new ArrayList<JSONObject>();
	private ArrayAdapter<JSONObject> adapter;
	private TextView home_list_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		((TextView) findViewById(R.id.title_tv)).setText("活动");
		findViewById(R.id.back_layout).setOnClickListener(this);
		home_list_empty = (TextView) findViewById(R.id.home_list_empty);
		home_list_empty.setText("暂无活动");
		adapter = new ArrayAdapter<JSONObject>(this, android.R.layout.simple_list_item_2, android.R.id.text1, activities) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				JSONObject activity = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(activity.getString("title"));
				((TextView) view.findViewById(android.R.id.text2)).setText(activity.getString("content"));
				return view;
			}
		};
		ListView home_list = (ListView) findViewById(R.id.home_list);
		home_list.setEmptyView(home_list_empty);
		home_list.setAdapter(adapter);
		loadData();
	}

	private void loadData() {
		progressDialog.show();
		HttpAPI.listPageActivity(0, "", "", "", 1, 20, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.dismiss();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					List<JSONObject> list = JSON.parseArray(resultBean.getData(), JSONObject.class);
					activities.clear();
					if (list != null) {
						activities.addAll(list);
					}
					adapter.notifyDataSetChanged();
				} else {
					PromptManager.showToast(ActExerciseList.this, resultBean.getMsg());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				progressDialog.dismiss();
				PromptManager.showToast(ActExerciseList.this, getResources().getString(R.string.net_failed));
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_layout) {
			finish();
		}
	}
}
