package com.zenbeno.lvka.ui.activity.Arts;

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
 * 我的艺术品（用户拥有的商品）
 */
public class MyArts extends BaseActivity {

	private List<JSONObject> goods = new ArrayList<JSONObject>();
	private ArrayAdapter<JSONObject> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		((TextView) findViewById(R.id.title_tv)).setText("我的艺术");
		findViewById(R.id.back_layout).setOnClickListener(this);
		TextView home_list_empty = (TextView) findViewById(R.id.home_list_empty);
		home_list_empty.setText("暂无艺术品");
		adapter = new ArrayAdapter<JSONObject>(this, android.R.layout.simple_list_item_2, android.R.id.text1, goods) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				JSONObject item = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(item.getString("goodsName"));
				((TextView) view.findViewById(android.R.id.text2)).setText("x" + item.getIntValue("gzNum"));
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
		HttpAPI.listPageGoodsUserInfo(1, 20, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.dismiss();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					List<JSONObject> list = JSON.parseArray(resultBean.getData(), JSONObject.class);
					goods.clear();
					if (list != null) {
						goods.addAll(list);
					}
					adapter.notifyDataSetChanged();
				} else {
					PromptManager.showToast(MyArts.this, resultBean.getMsg());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				progressDialog.dismiss();
				PromptManager.showToast(MyArts.this, getResources().getString(R.string.net_failed));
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
