/*
 * Connects the current chat user to RongIM. getInfo sets the name and avatar shown for that user,
 * first fetching them with HttpAPI.getUserSimple unless both were passed in; getToken fetches a
 * RongIM token with HttpAPI.getUserToken and connects with it. Both responses are used only when
 * their code field is "100"; any other code is ignored. Every request uses the id from getUserid.
 */
package com.zenbeno.lvka.util;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.UserSimple;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 融云初始化：取当前用户的资料和融云token，并连接融云
 */
public class RongInit {
	private Context context;
	private String userid;
	private String nickname;
	private String headimgPath;

	/**
	 * userid为null时用当前登录用户；昵称、头像为null时由getInfo从服务器取
	 */
	public RongInit(Context context, String userid, String nickname, String headimgPath) {
		this.context = context;
		this.userid = userid;
		this.nickname = nickname;
		this.headimgPath = headimgPath;
	}

	private String getUserid() {
		// Read on each call rather than stored, so a Constants.userId set after construction is
		// still used.
		return StringUtils.isEmpty(userid) ? Constants.userId : userid;
	}

	/**
	 * 取用户昵称和头像，作为融云的当前用户信息
	 */
	public void getInfo() {
		// Both values must be present to skip the request; if only one was passed, both are
		// replaced by the server's values.
		if (nickname != null && headimgPath != null) {
			setUserInfo();
			return;
		}
		HttpAPI.getUserSimple(getUserid(), new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ResultBean bean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(bean.getCode())) {
					List<UserSimple> users = JSON.parseArray(bean.getData(), UserSimple.class);
					// Only the first user in the list is used; an empty or missing list leaves the
					// RongIM user info unchanged.
					if (users != null && !users.isEmpty()) {
						nickname = users.get(0).getNickname();
						headimgPath = users.get(0).getHeadimgPath();
						setUserInfo();
					}
				}
			}
		});
	}

	private void setUserInfo() {
		// Nothing is set while RongIM has no instance; the avatar URI is HttpAPI.IMAGE followed by
		// headimgPath.
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().setCurrentUserInfo(new UserInfo(getUserid(), nickname,
					Uri.parse(HttpAPI.IMAGE + headimgPath)));
		}
	}

	/**
	 * 取融云token并连接
	 */
	public void getToken() {
		HttpAPI.getUserToken(getUserid(), new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ResultBean bean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(bean.getCode())) {
					// The data field is itself JSON, and only its "token" entry is passed to
					// connect.
					String token = JSON.parseObject(bean.getData()).getString("token");
					RongIM.connect(token, new RongIMClient.ConnectCallback() {
						@Override
						public void onSuccess(String s) {
							Logs.i("融云连接成功" + s);
						}
					});
				}
			}
		});
	}
}
