/*
 * Shows one city tribe. The inherited list template loads and draws its members, while a separate
 * request fills the header with the tribe name and member total. initList does the setup, wires
 * row clicks to the member's profile and starts the header request; load and showRow are the
 * template's hooks for fetching and drawing rows. Intent extras supply the title, the address id
 * for members, and the user and group ids for the header.
 */
package com.zenbeno.lvka.ui.activity.tribe;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.HomeListTemplate;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PromptManager;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 城市部落：部落信息（toBlOrSqPage）和成员列表（listPagePoiGroupBlMemberInfo）
 */
public class TribeActivity1 extends HomeListTemplate {

	private TextView home_list_header;

	@Override
	protected void initList(TextView title, TextView empty) {
		title.setText(getIntent().getStringExtra("groupname"));
		home_list_header = (TextView) findViewById(R.id.home_list_header);
		empty.setText("部落暂无成员");
		// This built-in one-line row layout provides the android.R.id.text1 view that showRow
		// writes to.
		rowLayout = android.R.layout.simple_list_item_1;
		home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JumpService.getInstance().jumpToUserInfo(TribeActivity1.this, rows.get(position).getString("userid"));
			}
		});
		getGroupInfo();
	}

	@Override
	protected void load(HttpCallBack callBack) {
		// Requests page 1 with 50 members per page.
		HttpAPI.listPagePoiGroupBlMemberInfo(getIntent().getStringExtra("addressid"), 1, 50, callBack);
	}

	@Override
	protected void showRow(View view, JSONObject member) {
		((TextView) view.findViewById(android.R.id.text1)).setText(member.getString("nickname"));
	}

	private void getGroupInfo() {
		HttpAPI.toBlOrSqPage(getIntent().getStringExtra("userid"), getIntent().getStringExtra("groupId"), new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					JSONObject group = JSON.parseObject(resultBean.getData());
					// The total comes from the server's memberNum, not from the number of loaded
					// rows; for example, "Hill  共12人".
					home_list_header.setText(group.getString("groupname") + "  共" + group.getIntValue("memberNum") + "人");
					home_list_header.setVisibility(View.VISIBLE);
				} else {
					PromptManager.showToast(TribeActivity1.this, resultBean.getMsg());
				}
			}
		});
	}
}
