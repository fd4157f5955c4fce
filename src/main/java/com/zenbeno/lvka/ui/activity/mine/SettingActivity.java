/*
 * Shows the settings screen with the nickname and avatar passed in the "name" and "uri" extras,
 * and logs the user out on request. A tap on setting_logout sends Constants.userId to
 * HttpAPI.Logout behind progressDialog. On a success code it clears the saved preferences and the
 * in-memory user id, opens the login screen and calls LKApp's exit. Any other code shows the
 * server's message and keeps the session.
 */
package com.zenbeno.lvka.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.TopTemplate;
import com.zenbeno.lvka.ui.activity.login.LoginSignButtonActivity;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.LKApp;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.SharedPreferenceUtil;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 设置（extra "name"、"uri"）：显示昵称和头像，退出登录
 */
public class SettingActivity extends TopTemplate {

    @Override
    protected void init(LinearLayout parent) {
        getLayoutInflater().inflate(R.layout.activity_setting, parent);
        title.setText("设置");
        ((TextView) findViewById(R.id.setting_name)).setText(getIntent().getStringExtra("name"));
        ImageLoaderUtils.displayHead(getIntent().getStringExtra("uri"), (ImageView) findViewById(R.id.setting_head));
        findViewById(R.id.setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * Both callback paths cancel progressDialog before doing anything else, so the dialog closes
     * however the request ends.
     */
    private void logout() {
        progressDialog.show();
        HttpAPI.Logout(Constants.userId, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.cancel();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Only code "100" counts as success; with any other code the user stays logged in
                // and sees resultBean.getMsg().
                if ("100".equals(resultBean.getCode())) {
                    SharedPreferenceUtil.cleanShare(SettingActivity.this);
                    // The stored preferences and the live user id are both cleared, so neither the
                    // saved nor the in-memory session is left for later requests.
                    Constants.userId = "";
                    Intent intent = new Intent(SettingActivity.this, LoginSignButtonActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an
                    // existing login instance in the task instead of stacking a new one on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    LKApp.getInstance().exit();
                } else {
                    PromptManager.showToast(SettingActivity.this, resultBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.cancel();
            }
        });
    }
}
