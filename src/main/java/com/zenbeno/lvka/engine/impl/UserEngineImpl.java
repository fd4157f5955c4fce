/*
 * Posts profile queries for any user id the caller passes, not only the signed-in user: each
 * method fills a fresh HttpParams, clears the shared client cache and posts, with the reply going
 * to the caller's callback.
 */
package com.zenbeno.lvka.engine.impl;

import android.content.Context;

import com.zenbeno.lvka.engine.UserEngine;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class UserEngineImpl implements UserEngine {
	/**
	 * Built once at class initialisation from HttpAPI.HTTP; the other endpoint here is read from
	 * HttpAPI.
	 */
	private static String getTerritoryList = HttpAPI.HTTP + "app/ucenter/ucenterV3/getTerritoryList.do";

	@Override
	public void toPersonalPageDataV31(Context context, String userid, String currentPage, String showcount,
			HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		// userid is the profile's owner and visitorUserid the signed-in user, so viewing one's own
		// page sends the same id in both.
		params.put("userid", userid);
		params.put("visitorUserid", Constants.userId);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType", 0);
		HttpAPI.kjHttp.cleanCache();
		HttpAPI.kjHttp.post(HttpAPI.toPersonalPageDataV31, params, callBack);
	}

	@Override
	public void getTerritoryList(Context context, String userid, String type, int currentPage, int showcount,
			HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		params.put("type", type);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType", 0);
		HttpAPI.kjHttp.cleanCache();
		HttpAPI.kjHttp.post(getTerritoryList, params, callBack);
	}
}
