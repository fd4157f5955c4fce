/*
 * Starts app screens and the IM private chat. Every screen jump goes through jumpToTarget, which
 * builds an explicit Intent for the class and copies in the Bundle's extras when one is given. The
 * named helpers each put one string extra before jumping. The singleton holds no state and is
 * created lazily without locking.
 */
package com.zenbeno.lvka.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbeno.lvka.ui.activity.SignDetailActivity;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;
import com.zenbeno.lvka.ui.activity.poi.PoiCreateAndSignAct;
import com.zenbeno.lvka.ui.activity.poi.PoiDetailActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 页面跳转: each jump starts the screen its name says with the extras that screen reads.
 */
public class JumpService {
    private static JumpService instance;

    public static JumpService getInstance() {
        if (instance == null) {
            instance = new JumpService();
        }
        return instance;
    }

    public void jumpToTarget(Context context, Class<?> cls) {
        jumpToTarget(context, cls, null);
    }

    /**
     * startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is not set
     * here, so callers pass an Activity context.
     */
    public void jumpToTarget(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /** 活动页面 */
    public void jumpToActivity(Context context, Class<?> cls) {
        jumpToTarget(context, cls);
    }

    /** 个人主页 */
    public void jumpToUserInfo(Context context, String userid) {
        Bundle bundle = new Bundle();
        // The key comes from PersonalInfoActivity.USER_KEY, while the other helpers use literal
        // keys.
        bundle.putString(PersonalInfoActivity.USER_KEY, userid);
        jumpToTarget(context, PersonalInfoActivity.class, bundle);
    }

    /** 足迹详情 */
    public void jumpToSignDetail(Context context, String signid) {
        Bundle bundle = new Bundle();
        bundle.putString("signid", signid);
        jumpToTarget(context, SignDetailActivity.class, bundle);
    }

    /** 地点详情 */
    public void jumpToPoiDetail(Context context, String addressid) {
        Bundle bundle = new Bundle();
        bundle.putString("addressid", addressid);
        jumpToTarget(context, PoiDetailActivity.class, bundle);
    }

    /** 在该地点打卡 */
    public void jumpToPoiCreateOrSign(Context context, String addressid) {
        // Uses the same "addressid" extra as jumpToPoiDetail; only the target screen differs.
        Bundle bundle = new Bundle();
        bundle.putString("addressid", addressid);
        jumpToTarget(context, PoiCreateAndSignAct.class, bundle);
    }

    /** 私聊: the other user's name and head image are handed to the IM before the chat opens. */
    public void jumpToChat(Context context, String userid, String nickname, String headUrl) {
        // Uri.parse throws on a null headUrl, so a head image address is required.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userid, nickname, Uri.parse(headUrl)));
        RongIM.getInstance().startPrivateChat(context, userid, nickname);
    }
}
