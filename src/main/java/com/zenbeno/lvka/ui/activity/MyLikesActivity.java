/*
 * Pages through the users who liked the current user, 20 at a time; every row shows the same fixed
 * text whatever the row's data.
 */
package com.zenbeno.lvka.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 喜欢我的人
 */
public class MyLikesActivity extends TopListTemplate {

    @Override
    protected void initList() {
        title.setText("喜欢我的人");
    }

    @Override
    protected void load(int currentPage, HttpCallBack callBack) {
        HttpAPI.listPageUserLike(currentPage, 20, callBack);
    }

    @Override
    protected String rowText(JSONObject row) {
        return "喜欢了你";
    }
}
