package com.zenbeno.lvka.engine;

import android.content.Context;

import org.kymjs.kjframe.http.HttpCallBack;

import java.io.File;
import java.util.ArrayList;

/**
 * 地点与签到. Every request also sends userid (the signed-in user) and deviceType 0.
 */
public interface PoiEngine {

	/** 签到详情; params signid */
	void getPoiSignDetailV32(Context context, String signid, HttpCallBack callBack);

	/** 地点库中的地点; params country, province, city, address */
	void getPoiAddressList(Context context, String country, String province, String city, String address,
			HttpCallBack callBack);

	/**
	 * 在地点签到; params addressid, labelid, type (2 图片 3 视频), beizhu, fileKey, file0, file1, ...
	 * (a video comes with its image as the next file)
	 */
	void savePoiSignIn(Context context, String addressid, String labelid, int type, String beizhu,
			ArrayList<File> files, HttpCallBack callBack);
}
