package com.zenbeno.lvka.engine;

import android.content.Context;

import com.zenbeno.lvka.entity.poi.PoiAddress;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 首页数据. Every request also sends userid (the signed-in user) and deviceType 0.
 */
public interface IndexEngine {

	/** 足迹列表: type 1 精选, 2 好友; params country, city, type, currentPage, showcount */
	void listPageSignInfoV33(Context context, PoiAddress address, int type, int currentPage, int showcount,
			HttpCallBack callBack);

	/** 可能关注的人 (not yet followed); params userid, currentPage, showcount */
	void listPageNotGzUser(Context context, String userid, String currentPage, String showcount,
			HttpCallBack callBack);

	/** 用户在当前城市的状态 (data.footmarkState); params country, city */
	void getUserState(Context context, HttpCallBack callBack);

	/** 首页顶部点亮该地的足迹; params city, currentPage, showcount */
	void getIndexTop(Context context, String city, int currentPage, int showcount, HttpCallBack callBack);

	/** 行程路线: queryType "1" 推荐, "2" 最热, "3" 最新; params queryType, type, title, currentPage, showcount */
	void listPageTripRouteInfo(Context context, String queryType, int type, String title, int currentPage,
			int showcount, HttpCallBack callBack);

	/**
	 * 地点列表: params country, city, lat, lng, itemCode (a category code or "", "new", "isTop",
	 * "nearby"), search (keyword), currentPage, showcount
	 */
	void getIndexBottom(Context context, PoiAddress address, String itemCode, String search, int currentPage,
			int showcount, HttpCallBack callBack);
}
