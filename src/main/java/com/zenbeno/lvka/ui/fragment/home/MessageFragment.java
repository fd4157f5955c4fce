/*
 * Fetches push messages for Constants.userId once and shows each one in a two-line row: the
 * nickname and content, then the formatted createtime. On a "100" result the list is replaced and
 * readAll follows. readAll asks the server to mark the messages as read and clears
 * MessageActivity.hasNotification when that call succeeds. Any other result code shows the
 * server's msg, and a network failure shows the net_failed string.
 */
package com.zenbeno.lvka.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.journey.MessageActivity;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 消息：用户收到的推送消息，看过后标为已读
 */
public class MessageFragment extends MyFragment {

	/**
	 * Raw JSONObjects from the response; the adapter below is backed by this list.
	 */
	private List<JSONObject> messages = new ArrayList<JSONObject>();
	private ArrayAdapter<JSONObject> adapter;

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_message, null);
		ListView message_list = (ListView) findViewById(R.id.message_list);
		message_list.setEmptyView(findViewById(R.id.message_empty));
		// getView overrides both text views, so the toString text that ArrayAdapter first puts
		// into text1 is replaced.
		adapter = new ArrayAdapter<JSONObject>(context, android.R.layout.simple_list_item_2, android.R.id.text1, messages) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View item = super.getView(position, convertView, parent);
				JSONObject message = getItem(position);
				((TextView) item.findViewById(android.R.id.text1)).setText(message.getString("nickname") + " " + message.getString("content"));
				((TextView) item.findViewById(android.R.id.text2)).setText(Utility.ConverToString(message.getDate("createtime")));
				return item;
			}
		};
		message_list.setAdapter(adapter);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		pdLog.show();
		HttpAPI.getPushMessage(Constants.userId, 50, 1, 0, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				pdLog.dismiss();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					List<JSONObject> list = JSON.parseArray(resultBean.getData(), JSONObject.class);
					// The list is cleared before the null check, so a "100" result with no data
					// empties the list and the empty view shows.
					messages.clear();
					if (list != null) {
						messages.addAll(list);
					}
					adapter.notifyDataSetChanged();
					// Marking as read happens only after a successful fetch has been shown.
					readAll();
				} else {
					PromptManager.showToast(context, resultBean.getMsg());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				pdLog.dismiss();
				PromptManager.showToast(context, getResources().getString(R.string.net_failed));
			}
		});
	}

	/**
	 * 消息已看过：标为已读，去掉首页角标
	 */
	private void readAll() {
		// Only a successful call clears the flag; a failed call leaves hasNotification as it was.
		HttpAPI.batchUpdateMsgPush("0", new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				MessageActivity.hasNotification = false;
			}
		});
	}
}
