/*
 * Lets the current user tip beans to another user's sign-in: the amount typed into
 * exceptional_beans is sent with the giver's id from Constants and the receiver and sign-in ids
 * taken from the launching Intent. The screen closes only when the server answers with code "100";
 * on any other code or a failed request it stays open with a toast, so the user can try again.
 */
package com.zenbeno.lvka.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 打赏签到：给 "userid" 发布的签到 "signid" 打赏咖豆
 */
public class ExceptionalActivity extends BaseActivity {
    private EditText exceptional_beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exceptional);
        ((TextView) findViewById(R.id.title_tv)).setText("打赏");
        exceptional_beans = (EditText) findViewById(R.id.exceptional_beans);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.exceptional_give).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.exceptional_give:
                // Trimmed so that input of only spaces counts as empty and is caught before any
                // request is sent.
                String beans = exceptional_beans.getText().toString().trim();
                if (StringUtils.isEmpty(beans)) {
                    PromptManager.showToast(this, "请输入金额");
                } else {
                    // Reached only with non-blank text, which is parsed as a whole number of
                    // beans.
                    reward(Integer.parseInt(beans));
                }
                break;
        }
    }

    private void reward(int beans) {
        // The inherited progressDialog covers the screen until one of the callbacks below
        // dismisses it.
        progressDialog.show();
        // The "userid" and "signid" extras are read at send time; if the caller did not put them,
        // getStringExtra yields null and that null is passed on.
        HttpAPI.savePoiSignRewards(Constants.userId, getIntent().getStringExtra("userid"),
                getIntent().getStringExtra("signid"), beans, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        progressDialog.dismiss();
                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                        // Comparing from the literal side keeps a null code from throwing; it
                        // falls to the else branch and shows the server message.
                        if ("100".equals(resultBean.getCode())) {
                            PromptManager.showToast(ExceptionalActivity.this, "打赏成功!");
                            finish();
                        } else {
                            PromptManager.showToast(ExceptionalActivity.this, resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        progressDialog.dismiss();
                        PromptManager.showToast(ExceptionalActivity.this, "网络连接失败");
                    }
                });
    }
}
