/*
 * Shows a paged list of greeting texts through TopListTemplate and sends the tapped one from
 * Constants.userId to the user named by the "USER_ID" extra. Each row shows only the entry's
 * content; the server message is toasted whatever the outcome, and the screen closes only on code
 * "100".
 */
package com.zenbeno.lvka.ui.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 打招呼（extra "USER_ID"）：选一句招呼语发给对方
 */
public class GreetActivity extends TopListTemplate {

    @Override
    protected void initList() {
        title.setText("打招呼");
    }

    @Override
    protected void load(int currentPage, HttpCallBack callBack) {
        // Requests 20 entries per page, with the page number supplied by TopListTemplate.
        HttpAPI.listPageContentInfo(currentPage, 20, callBack);
    }

    @Override
    protected String rowText(JSONObject row) {
        return row.getString("content");
    }

    @Override
    protected void onRowClick(JSONObject row) {
        progressDialog.show();
        // Sends both the entry's id and its text, with the fixed values 1 and an empty string as
        // the last two arguments.
        HttpAPI.saveGreetContent(getIntent().getStringExtra("USER_ID"), Constants.userId, row.getString("id"),
                row.getString("content"), 1, "", new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        progressDialog.cancel();
                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                        PromptManager.showToast(GreetActivity.this, resultBean.getMsg());
                        if ("100".equals(resultBean.getCode())) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        // On failure only the dialog is closed, with no toast, so the user stays
                        // on the list and can tap again.
                        progressDialog.cancel();
                    }
                });
    }
}
