/*
 * Gives subclasses a one-request list screen: onCreate wires the back button, lets initList set
 * the title and empty text, builds an adapter over rows and starts loadData. A subclass supplies
 * the request in load and fills each row's views in showRow. A success response's data array
 * replaces rows wholesale, a non-success code leaves rows as it was, and the ListView shows its
 * empty view whenever rows is empty, including before the response arrives.
 */
package com.zenbeno.lvka.ui.activity;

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
import com.zenbeno.lvka.util.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 标题栏下一个列表（activity_home_list），由一次请求载入；每行为 rowLayout 的文字，无数据时显示 home_list_empty
 */
public abstract class HomeListTemplate extends BaseActivity {

	protected List<JSONObject> rows = new ArrayList<JSONObject>();
	protected ListView home_list;
	/** 每行的布局，文字在 android.R.id.text1（和 text2） */
	protected int rowLayout = android.R.layout.simple_list_item_2;
	private ArrayAdapter<JSONObject> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		findViewById(R.id.back_layout).setOnClickListener(this);
		home_list = (ListView) findViewById(R.id.home_list);
		TextView home_list_empty = (TextView) findViewById(R.id.home_list_empty);
		// Called before the adapter is built, so a subclass may still change rowLayout here and
		// have the new layout used.
		initList((TextView) findViewById(R.id.title_tv), home_list_empty);
		adapter = new ArrayAdapter<JSONObject>(this, rowLayout, android.R.id.text1, rows) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// ArrayAdapter first sets text1 to the JSONObject's toString, then showRow
				// overwrites it with the real text.
				View view = super.getView(position, convertView, parent);
				showRow(view, getItem(position));
				return view;
			}
		};
		home_list.setEmptyView(home_list_empty);
		home_list.setAdapter(adapter);
		loadData();
	}

	/** 标题、无数据时的文字等（在列表接上 adapter 之前） */
	protected abstract void initList(TextView title, TextView empty);

	/** 请求列表 */
	protected abstract void load(HttpCallBack callBack);

	/** 一行的文字 */
	protected abstract void showRow(View view, JSONObject row);

	private void loadData() {
		progressDialog.show();
		load(new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.dismiss();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					// A missing data value makes parseArray return null; rows is then left empty
					// and the empty view shows.
					List<JSONObject> list = JSON.parseArray(resultBean.getData(), JSONObject.class);
					rows.clear();
					if (list != null) {
						rows.addAll(list);
					}
					// rows is the list the adapter was built on, so clearing and refilling it in
					// place and then notifying is enough to redraw.
					adapter.notifyDataSetChanged();
				} else {
					PromptManager.showToast(HomeListTemplate.this, resultBean.getMsg());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				progressDialog.dismiss();
				PromptManager.showToast(HomeListTemplate.this, getResources().getString(R.string.net_failed));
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
