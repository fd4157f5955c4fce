/*
 * A page on TopPageTemplate that loads the get-beans data for a user and shows the kdSumNum total.
 * The total reads 0 when the field is missing, because getIntValue returns 0 then.
 */
package com.zenbeno.lvka.ui.activity.mine;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.ui.activity.TopPageTemplate;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 获取咖啡豆
 */
public class GetBeansAcitvity extends TopPageTemplate {

    @Override
    protected String pageTitle() {
        return "获取咖啡豆";
    }

    @Override
    protected void load(String userid, HttpCallBack callBack) {
        HttpAPI.toGetBeansPage(userid, callBack);
    }

    @Override
    protected String pageText(JSONObject data) {
        return "我的咖啡豆：" + data.getIntValue("kdSumNum");
    }
}
