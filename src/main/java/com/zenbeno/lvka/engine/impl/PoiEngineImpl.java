/*
 * Sends the place and check-in requests: each method packs Constants.userId, its arguments and
 * deviceType 0 into a fresh HttpParams, clears the shared client cache and posts to a URL held on
 * HttpAPI. The reply reaches only the caller's HttpCallBack, and the Context argument is unused.
 */
package com.zenbeno.lvka.engine.impl;

import android.content.Context;

import com.zenbeno.lvka.engine.PoiEngine;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.io.File;
import java.util.ArrayList;

public class PoiEngineImpl implements PoiEngine {

	@Override
	public void getPoiSignDetailV32(Context context, String signid, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("signid", signid);
		params.put("deviceType", 0);
		HttpAPI.kjHttp.cleanCache();
		HttpAPI.kjHttp.post(HttpAPI.getPoiSignDetailV32, params, callBack);
	}

	@Override
	public void getPoiAddressList(Context context, String country, String province, String city, String address,
			HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("country", country);
		params.put("province", province);
		params.put("city", city);
		params.put("address", address);
		params.put("deviceType", 0);
		HttpAPI.kjHttp.cleanCache();
		HttpAPI.kjHttp.post(HttpAPI.URL_POI_GET_ADDRESS_LIST, params, callBack);
	}

	@Override
	public void savePoiSignIn(Context context, String addressid, String labelid, int type, String beizhu,
			ArrayList<File> files, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("addressid", addressid);
		params.put("labelid", labelid);
		params.put("type", type);
		params.put("beizhu", beizhu);
		params.put("deviceType", 0);
		// fileKey is always sent empty, whatever files are attached.
		params.put("fileKey", "");
		// Files become parts named file0, file1, ... in list order, so a video followed by its
		// image goes out as file0 and file1; files must be non-null, and an empty list adds no
		// file parts.
		for (int i = 0; i < files.size(); i++) {
			params.put("file" + i, files.get(i));
		}
		HttpAPI.kjHttp.cleanCache();
		HttpAPI.kjHttp.post(HttpAPI.URL_POI_SAVE_SIGN_IN, params, callBack);
	}
}
