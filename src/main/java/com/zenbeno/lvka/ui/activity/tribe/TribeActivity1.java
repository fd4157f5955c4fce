package com.zenbeno.lvka.ui.activity.tribe;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 城市部落：部落信息（toBlOrSqPage）和成员列表（listPagePoiGroupBlMemberInfo）
 */
public class TribeActivity1 extends BaseActivity {

	private String groupId;
	private String addressid;
	private String userid;
	private TextView home_list_header;
	private List<JSONObject> members = new ArrayList<JSONObject>();
	private ArrayAdapter<JSONObject> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		groupId = getIntent().getStringExtra("groupId");
		addressid = getIntent().getStringExtra("addressid");
		userid = getIntent().getStringExtra("userid");
		((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("groupname"));
		findViewById(R.id.back_layout).setOnClickListener(this);
		home_list_header = (TextView) findViewById(R.id.home_list_header);
		TextView home_list_empty = (TextView) findViewById(R.id.home_list_empty);
		home_list_empty.setText("部落暂无成员");
		adapter = new ArrayAdapter<JSONObject>(this, android.R.layout.simple_list_item_1, android.R.id.text1, members) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getString("nickname"));
				return view;
			}
		};
		ListView home_list = (ListView) findViewById(R.id.home_list);
		home_list.setEmptyView(home_list_empty);
		home_list.setAdapter(adapter);
		home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JumpService.getInstance().jumpToUserInfo(TribeActivity1.this, members.get(position).getString("userid"));
			}
		});
		getGroupInfo();
		getMembers();
	}

	private void getGroupInfo() {
		HttpAPI.toBlOrSqPage(userid, groupId, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					JSONObject group = JSON.parseObject(resultBean.getData());
					home_list_header.setText(group.getString("groupname") + "  共" + group.getIntValue("memberNum") + "人");
					home_list_header.setVisibility(View.VISIBLE);
				} else {
					PromptManager.showToast(TribeActivity1.this, resultBean.getMsg());
				}
			}
		});
	}

	private void getMembers() {
		progressDialog.show();
		HttpAPI.listPagePoiGroupBlMemberInfo(addressid, 1, 50, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.dismiss();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					List<JSONObject> list = JSON.parseArray(resultBean.getData(), JSONObject.class);
					members.clear();
					if (list != null) {
						members.addAll(list);
					}
					adapter.notifyDataSetChanged();
				} else {
					PromptManager.showToast(TribeActivity1.this, resultBean.getMsg());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				progressDialog.dismiss();
				PromptManager.showToast(TribeActivity1.this, getResources().getString(R.string.net_failed));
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
