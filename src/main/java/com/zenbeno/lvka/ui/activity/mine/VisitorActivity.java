/*
 * Lists the visitors of the user in the "userid" extra, one page per load call; the
 * TopListTemplate base supplies currentPage and the callback, and turns each row into text through
 * rowText.
 */
package com.zenbeno.lvka.ui.activity.mine;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.ui.activity.TopListTemplate;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 访客（extra "userid"）
 */
public class VisitorActivity extends TopListTemplate {

    @Override
    protected void initList() {
        title.setText("访客");
    }

    @Override
    protected void load(int currentPage, HttpCallBack callBack) {
        HttpAPI.listPageUserVisitorInfo(getIntent().getStringExtra("userid"), currentPage, callBack);
    }

    @Override
    protected String rowText(JSONObject row) {
        // Every row shows the same fixed text; the row's JSON is not read.
        return "来访";
    }
}
