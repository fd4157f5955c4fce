/*
 * Confirms and sends a recorded voice message. The caller passes the file path, the recipient id
 * and the recorded length; the screen shows the length, and the send button uploads the file.
 * Success closes with RESULT_OK. A server error shows the server's message and a network failure
 * asks the user to retry. In both cases the screen stays open so the user can send again.
 */
package com.zenbeno.lvka.ui.activity.love;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;

import java.io.File;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 发送录好的语音给用户 userid: 文件 path, 时长 recLen 秒; 发送成功返回 RESULT_OK
 */
public class ActVoice extends BaseActivity {

    private String path;
    private String userid;
    private int recLen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_voice);
        path = getIntent().getStringExtra("path");
        userid = getIntent().getStringExtra("userid");
        // recLen defaults to 0 when the extra is missing, which is shown as 0s.
        recLen = getIntent().getIntExtra("recLen", 0);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        title_tv.setText("语音留言");
        tv_time.setText(recLen + "s");
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.btn_send:
                sendVoice();
                break;
        }
    }

    private void sendVoice() {
        progressDialog.show();
        // The file is built from the path as given and uploaded with the recipient and length. The
        // third argument is sent as an empty string.
        HttpAPI.saveUserSiVoice(userid, recLen, "", new File(path), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Only code "100" counts as success.
                if ("100".equals(resultBean.getCode())) {
                    PromptManager.showToast(ActVoice.this, "发送成功!");
                    // The result is set before finish so the calling screen receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Prefixing an empty string turns a null message into the text null before it
                    // reaches the toast.
                    PromptManager.showToast(ActVoice.this, "" + resultBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
                PromptManager.showToast(ActVoice.this, "网络请求失败,请重试!");
            }
        });
    }
}
