/*
 * Lists a user's coffee bean records, twenty per page. Each row joins the record's content text
 * with its bean count.
 */
package com.zenbeno.lvka.ui.activity.mine;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.ui.activity.TopListTemplate;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 咖啡豆记录（extra "userid"）
 */
public class BeanActivity extends TopListTemplate {

    @Override
    protected void initList() {
        title.setText("咖啡豆");
    }

    @Override
    protected void load(int currentPage, HttpCallBack callBack) {
        // getBeanList takes the page size before the page number, the reverse of the order in the
        // other list calls here.
        HttpAPI.getBeanList(getIntent().getStringExtra("userid"), 20, currentPage, callBack);
    }

    @Override
    protected String rowText(JSONObject row) {
        return row.getString("content") + " " + row.getInteger("coffeebeans") + "咖啡豆";
    }
}
