/*
 * Reports an item. The reasons for the given report type are fetched as a dictionary list and
 * shown as single-choice rows. Submit sends the chosen reason's code and name together with the
 * item id and type. reasons holds the server array in the same order as the shown names, so the
 * checked position indexes it directly. Submit is refused until the list has loaded and a row is
 * checked, and a successful report closes the screen.
 */
package com.zenbeno.lvka.ui.activity.meet;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 举报：Constants.KEY_YW_ID 为被举报的业务id，"typepid" 为举报类型（原因字典的父类型），"nickName" 为被举报人
 */
public class ReportAct extends BaseActivity {
    private ListView report_reasons;
    /**
     * Stays null until the reason list arrives; onClick checks this before indexing into it.
     */
    private JSONArray reasons;
    private String ywid;
    private int typepid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report);
        ywid = getIntent().getStringExtra(Constants.KEY_YW_ID);
        // typepid defaults to 0 when the extra is missing. It is used both to fetch the reasons
        // and in the report itself.
        typepid = getIntent().getIntExtra("typepid", 0);
        String nickName = getIntent().getStringExtra("nickName");
        ((TextView) findViewById(R.id.title_tv)).setText(nickName == null || nickName.equals("") ? "举报" : "举报 " + nickName);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.report_submit).setOnClickListener(this);
        report_reasons = (ListView) findViewById(R.id.report_reasons);
        // Single-choice mode is what lets getCheckedItemPosition return the picked row on submit.
        report_reasons.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // reasons is set only in onSuccess with code "100", so after any other outcome it stays
        // null and submit keeps asking for a reason.
        HttpAPI.getDictItemsByProperty(typepid, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    reasons = JSON.parseArray(resultBean.getData());
                    List<String> names = new ArrayList<String>();
                    for (int i = 0; i < reasons.size(); i++) {
                        names.add(reasons.getJSONObject(i).getString("itemname"));
                    }
                    report_reasons.setAdapter(new ArrayAdapter<String>(ReportAct.this,
                            android.R.layout.simple_list_item_single_choice, names));
                } else {
                    PromptManager.showToast(ReportAct.this, resultBean.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.report_submit:
                int position = report_reasons.getCheckedItemPosition();
                // INVALID_POSITION means no row has been checked yet.
                if (reasons == null || position == ListView.INVALID_POSITION) {
                    PromptManager.showToast(this, "请选择举报原因!");
                } else {
                    // The position matches the reasons index because names were added in array
                    // order. For example, checking the third row sends reasons[2]'s itemcode and
                    // itemname.
                    report(reasons.getJSONObject(position).getString("itemcode"),
                            reasons.getJSONObject(position).getString("itemname"));
                }
                break;
        }
    }

    private void report(String itemcode, String itemcontent) {
        progressDialog.show();
        HttpAPI.saveAppReport(ywid, itemcode, itemcontent, typepid, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Only code "100" closes the screen; otherwise the server's message is shown and
                // the choice stays, so the user can submit again.
                if ("100".equals(resultBean.getCode())) {
                    PromptManager.showToast(ReportAct.this, "举报成功!");
                    finish();
                } else {
                    PromptManager.showToast(ReportAct.this, resultBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
                PromptManager.showToast(ReportAct.this, "网络连接失败");
            }
        });
    }
}
