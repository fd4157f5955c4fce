/*
 * A membership page on TopPageTemplate that loads a user's member data and shows one line from the
 * ismember field. A value of 1 means member. Any other value, including a missing field that
 * getIntValue reads as 0, means not a member.
 */
package com.zenbeno.lvka.ui.activity.mine;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.ui.activity.TopPageTemplate;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 会员
 */
public class AssociatorActivity extends TopPageTemplate {

    @Override
    protected String pageTitle() {
        return "会员";
    }

    @Override
    protected void load(String userid, HttpCallBack callBack) {
        HttpAPI.toAssociatorPage(userid, callBack);
    }

    @Override
    protected String pageText(JSONObject data) {
        return data.getIntValue("ismember") == 1 ? "您已是会员" : "您还不是会员";
    }
}
