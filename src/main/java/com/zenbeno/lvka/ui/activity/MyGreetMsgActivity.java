/*
 * Shows received greetings through TopListTemplate, 20 per page, each row showing the greeting's
 * content; onRowClick is not overridden here.
 */
package com.zenbeno.lvka.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 收到的招呼
 */
public class MyGreetMsgActivity extends TopListTemplate {

    @Override
    protected void initList() {
        title.setText("打招呼");
    }

    @Override
    protected void load(int currentPage, HttpCallBack callBack) {
        HttpAPI.listPageUserSiGreetInfo(currentPage, 20, callBack);
    }

    @Override
    protected String rowText(JSONObject row) {
        return row.getString("content");
    }
}
