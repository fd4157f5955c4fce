/*
 * Builds the request parameters for each home-screen query and posts them through the shared
 * HttpAPI.kjHttp client. The caller's HttpCallBack goes straight to the client, so results arrive
 * only through that callback. Every method follows the same order: fill a fresh HttpParams, clear
 * the client's cache, then post. Four endpoint URLs are built here from HttpAPI.HTTP, and the
 * other two are read from fields on HttpAPI. No method reads its Context argument.
 */
package com.zenbeno.lvka.engine.impl;

import android.content.Context;

import com.zenbeno.lvka.engine.IndexEngine;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class IndexEngineImpl implements IndexEngine {
	/**
	 * These URLs are concatenated once, when the class is initialised, so they keep the
	 * HttpAPI.HTTP prefix it had at that moment.
	 */
	private static String getUserState = HttpAPI.HTTP + "app/index/index/getUserState.do";
	private static String getIndexTop = HttpAPI.HTTP + "app/index/index/getIndexTop.do";
	private static String getIndexBottom = HttpAPI.HTTP + "app/index/index/getIndexBottom.do";
	private static String listPageTripRouteInfo = HttpAPI.HTTP + "app/trip/tripRoute/listPageTripRouteInfo.do";

	@Override
	public void listPageSignInfoV33(Context context, PoiAddress address, int type, int currentPage, int showcount,
			HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// address must be non-null, because getCountry is called on it directly; country and city
		// come from the argument, not from Constants as in getUserState.
		params.put("country", address.getCountry());
		params.put("city", address.getCity());
		params.put("type", type);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType", 0);
		// Clearing the cache right before posting applies to every request in this class, not just
		// this one.
		HttpAPI.kjHttp.cleanCache();
		HttpAPI.kjHttp.post(HttpAPI.listPageSignInfoV33, params, callBack);
	}

	@Override
	public void listPageNotGzUser(Context context, String userid, String currentPage, String showcount,
			HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		// userid here is the caller's argument, not Constants.userId, so the list can be asked for
		// on behalf of any user.
		params.put("userid", userid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType", 0);
		HttpAPI.kjHttp.cleanCache();
		HttpAPI.kjHttp.post(HttpAPI.listPageNotGzUser, params, callBack);
	}

	@Override
	public void getUserState(Context context, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// The location is read from the static Constants fields at call time, so it is whatever
		// those fields hold when the call is made.
		params.put("country", Constants.COUNTRY);
		params.put("city", Constants.CITY);
		params.put("deviceType", 0);
		HttpAPI.kjHttp.cleanCache();
		HttpAPI.kjHttp.post(getUserState, params, callBack);
	}

	@Override
	public void getIndexTop(Context context, String city, int currentPage, int showcount, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("city", city);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType", 0);
		HttpAPI.kjHttp.cleanCache();
		HttpAPI.kjHttp.post(getIndexTop, params, callBack);
	}

	@Override
	public void listPageTripRouteInfo(Context context, String queryType, int type, String title, int currentPage,
			int showcount, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("queryType", queryType);
		params.put("type", type);
		// Both the page numbers and the title are passed through unchanged; the queryType strings
		// are listed on the interface.
		params.put("title", title);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType", 0);
		HttpAPI.kjHttp.cleanCache();
		HttpAPI.kjHttp.post(listPageTripRouteInfo, params, callBack);
	}

	@Override
	public void getIndexBottom(Context context, PoiAddress address, String itemCode, String search, int currentPage,
			int showcount, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("country", address.getCountry());
		params.put("city", address.getCity());
		// lat and lng are sent as their string forms, while currentPage and showcount below are
		// put as ints.
		params.put("lat", "" + address.getLat());
		params.put("lng", "" + address.getLng());
		params.put("itemCode", itemCode);
		params.put("search", search);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType", 0);
		HttpAPI.kjHttp.cleanCache();
		HttpAPI.kjHttp.post(getIndexBottom, params, callBack);
	}
}
