/*
 * An entry screen that goes straight to the home page when a user id is already saved. Otherwise
 * it offers login with phone and password, or registration with a nickname as well. Both buttons
 * check the trimmed inputs before any request. A successful registration chains into login with
 * the same credentials, so a new account ends up signed in. A successful login caches the
 * credentials and passes the returned config to Constants.setUser. Any non-100 code shows the
 * server's message.
 */
package com.zenbeno.lvka.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.User;
import com.zenbeno.lvka.entity.UserConfig;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.activity.HomePagerActivity;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.SharedPreferenceUtil;
import com.zenbeno.lvka.util.StringUtils;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 启动页：已登录的用户直接进首页，否则手机号+密码登录，或再填昵称注册
 */
public class LoginSignButtonActivity extends BaseActivity {

	private EditText login_phone;
	private EditText login_password;
	private EditText login_nickname;
	private TextView login_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 已保存用户id，直接去首页
		String userid = (String) SharedPreferenceUtil.getParam(this, "userid", "");
		// An empty string is the default when nothing is saved, so only a stored non-empty id
		// skips the form. finish and return stop the login layout from being built.
		if (!StringUtils.isEmpty(userid)) {
			startActivity(new Intent(this, HomePagerActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_login_sign_button);
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_password = (EditText) findViewById(R.id.login_password);
		login_nickname = (EditText) findViewById(R.id.login_nickname);
		login_info = (TextView) findViewById(R.id.login_info);
		Button login_btn = (Button) findViewById(R.id.login_btn);
		Button regist_btn = (Button) findViewById(R.id.regist_btn);
		login_btn.setOnClickListener(this);
		regist_btn.setOnClickListener(this);
		// 被挤下线等提示
		String info = getIntent().getStringExtra("info");
		// The notice is shown only when the info extra is non-empty; otherwise it keeps its layout
		// visibility.
		if (!StringUtils.isEmpty(info)) {
			login_info.setText(info);
			login_info.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Phone and password are read for both buttons, but the nickname is read only when
		// registering.
		String phone = login_phone.getText().toString().trim();
		String pwd = login_password.getText().toString().trim();
		switch (v.getId()) {
		case R.id.login_btn:
			if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(pwd)) {
				PromptManager.showToast(this, "手机号和密码不能为空!");
				return;
			}
			login(phone, pwd);
			break;
		case R.id.regist_btn:
			String nickname = login_nickname.getText().toString().trim();
			if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(nickname)) {
				PromptManager.showToast(this, "手机号、密码和昵称不能为空!");
				return;
			}
			regist(phone, pwd, nickname);
			break;
		}
	}

	private void regist(final String phone, final String pwd, String nickname) {
		progressDialog.show();
		// Registration sends only the phone, nickname and password; the other arguments are null
		// or empty strings.
		HttpAPI.regist(null, phone, "", nickname, pwd, "", "", new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.dismiss();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				// Code "100" counts as success. Login then runs at once with the same phone and
				// password and shows the progress dialog again.
				if ("100".equals(resultBean.getCode())) {
					login(phone, pwd);
				} else {
					PromptManager.showToast(LoginSignButtonActivity.this, resultBean.getMsg());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				progressDialog.dismiss();
				PromptManager.showToast(LoginSignButtonActivity.this, getResources().getString(R.string.net_failed));
			}
		});
	}

	private void login(final String phone, final String pwd) {
		progressDialog.show();
		HttpAPI.login(phone, pwd, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.dismiss();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					// The data field of the result is parsed a second time, into a UserConfig.
					UserConfig userConfig = JSON.parseObject(resultBean.getData(), UserConfig.class);
					User user = new User();
					user.setUsername(phone);
					user.setPassword(pwd);
					// The typed phone and password are cached through Constants.cacheUserPsw
					// before the returned config is applied.
					Constants.cacheUserPsw(LoginSignButtonActivity.this, user);
					// 保存用户信息并进入首页
					Constants.setUser(userConfig, LoginSignButtonActivity.this);
				} else {
					PromptManager.showToast(LoginSignButtonActivity.this, resultBean.getMsg());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// On a network failure the dialog is closed and a generic message is shown,
				// leaving the form as it was so the user can retry.
				progressDialog.dismiss();
				PromptManager.showToast(LoginSignButtonActivity.this, getResources().getString(R.string.net_failed));
			}
		});
	}
}
