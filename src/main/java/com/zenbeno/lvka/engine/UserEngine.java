package com.zenbeno.lvka.engine;

import android.content.Context;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 用户数据. Every request also sends deviceType 0.
 */
public interface UserEngine {

	/** 个人主页的足迹; params userid (the page's user), visitorUserid, currentPage, showcount */
	void toPersonalPageDataV31(Context context, String userid, String currentPage, String showcount,
			HttpCallBack callBack);

	/** 用户签到过的地点; params userid, type, currentPage, showcount */
	void getTerritoryList(Context context, String userid, String type, int currentPage, int showcount,
			HttpCallBack callBack);
}
