/*
 * Supplies the level page's title, its request and its display text; the TopPageTemplate base
 * decides when load runs and which JSONObject reaches pageText.
 */
package com.zenbeno.lvka.ui.activity.mine;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.ui.activity.TopPageTemplate;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 等级
 */
public class GradeActivity extends TopPageTemplate {

    @Override
    protected String pageTitle() {
        return "等级";
    }

    @Override
    protected void load(String userid, HttpCallBack callBack) {
        HttpAPI.toGradePage(userid, callBack);
    }

    @Override
    protected String pageText(JSONObject data) {
        // With level 3, levelname "A" and jFSumNum 120 this gives "Lv.3 A", a line break, then
        // 积分：120. getIntValue yields 0 for a missing number key.
        return "Lv." + data.getIntValue("level") + " " + data.getString("levelname") + "\n积分：" + data.getIntValue("jFSumNum");
    }
}
