/*
 * Shows the name and member count of the community at the "addressid" place. onCreate shows the
 * inherited progress dialog before the request, and both the success and failure callbacks dismiss
 * it, so the dialog closes whichever way the call ends. A success with code "100" fills the two
 * text views from the data object. Any other code toasts the server message, and a failed request
 * toasts a fixed network error.
 */
package com.zenbeno.lvka.ui.activity.tribe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 地点社群：显示 "addressid" 所在地点的社群名称和成员数
 */
public class TribeActivity2 extends BaseActivity {
    private TextView title_tv;
    private TextView tribe_name;
    private TextView tribe_member_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe2);
        title_tv = (TextView) findViewById(R.id.title_tv);
        tribe_name = (TextView) findViewById(R.id.tribe_name);
        tribe_member_count = (TextView) findViewById(R.id.tribe_member_count);
        findViewById(R.id.back_layout).setOnClickListener(this);
        title_tv.setText("社群");
        progressDialog.show();
        HttpAPI.getGroupSqInfo(getIntent().getStringExtra("addressid"), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    JSONObject group = JSON.parseObject(resultBean.getData());
                    tribe_name.setText(group.getString("groupname"));
                    // getIntValue gives 0 when memberCount is absent, so the line then reads "成员 0
                    // 人".
                    tribe_member_count.setText("成员 " + group.getIntValue("memberCount") + " 人");
                } else {
                    PromptManager.showToast(TribeActivity2.this, resultBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
                PromptManager.showToast(TribeActivity2.this, "网络连接失败");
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
