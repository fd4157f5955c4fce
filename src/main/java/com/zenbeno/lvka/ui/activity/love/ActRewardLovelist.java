/*
 * Lists the rewards a viewed user received, twenty per page, on the shared TopListTemplate list.
 * Each row shows the reward text with the row's coffeebeans count.
 */
package com.zenbeno.lvka.ui.activity.love;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.ui.activity.TopListTemplate;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 赞赏记录（extra "viewed_userid"）
 */
public class ActRewardLovelist extends TopListTemplate {

    @Override
    protected void initList() {
        title.setText("赞赏");
    }

    @Override
    protected void load(int currentPage, HttpCallBack callBack) {
        HttpAPI.listPageUserRewardInfo(getIntent().getStringExtra("viewed_userid"), currentPage, 20, callBack);
    }

    @Override
    protected String rowText(JSONObject row) {
        // getInteger returns null for a missing field, which is printed as the text null.
        return "赞赏了" + row.getInteger("coffeebeans") + "咖啡豆";
    }
}
