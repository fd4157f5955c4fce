/*
 * Static helpers that insert rows into StubBackend's follows, places, signs, routes and notes
 * tables, and return the stored JSONObject whose "id" the tests use to link one row to another.
 * sign, route and note copy the author's id, nickname and head image path, so list rows can show
 * them. sign also copies the place's id and address. sign and route insert with addFirst and the
 * others with add.
 */
package com.zenbeno.lvka.people;

import static com.zenbeno.lvka.StubBackend.add;
import static com.zenbeno.lvka.StubBackend.addFirst;

import com.alibaba.fastjson.JSONObject;

import stub.server.AccountApi;

/** Seeds the stand-in with people and their things. */
class People {

	/** {@code fan} follows {@code userid}, as saveUserFans leaves it. */
	static void follow(String fan, String userid) {
		// userid is the user being followed and gzzUserid the follower, so the fan list of X is
		// made of the rows whose userid is X.
		add("follows", "userid", userid, "gzzUserid", fan);
	}

	static JSONObject place(String address) {
		// The coordinates are the same fixed values that sign uses.
		return add("places", "country", "中国", "province", "", "city", "北京市", "address", address,
				"addressDetail", "", "lat", 39.9, "lng", 116.4, "typeitemid", "001001", "mapdictid", "",
				"pfStar", 0f, "summary", "", "createUserid", "");
	}

	static JSONObject sign(JSONObject author, JSONObject place) {
		// The place's address is copied into the sign, which lets CollectionTest compare the
		// collected cell's title with place.getString("address").
		return addFirst("signs", "userid", author.getString("id"), "nickname", author.getString("nickname"),
				"headimgPath", author.getString("headimgPath"), "addressid", place.getString("id"),
				"address", place.getString("address"), "lat", 39.9, "lng", 116.4, "summary", "", "beizhu", "到此一游",
				"hrefpath", AccountApi.DEFAULT_HEAD, "type", 2, "zanSumNum", 0);
	}

	static JSONObject route(JSONObject author, String title) {
		return addFirst("routes", "title", title, "createuserid", author.getString("id"),
				"nickname", author.getString("nickname"), "headimgPath", author.getString("headimgPath"),
				"kdSumNum", 0, "zanSumNum", 0, "plSumNum", 0, "scSumNum", 0, "distance", 2500,
				"tripRouteAddressVOList", new java.util.ArrayList<Object>());
	}

	static JSONObject note(JSONObject author, String title) {
		// The author's headimgPath is stored here under the key headImgPath, as the key stands.
		return add("notes", "userid", author.getString("id"), "nickname", author.getString("nickname"),
				"headImgPath", author.getString("headimgPath"), "title", title, "country", "中国", "city", "北京市",
				"hrefpath", AccountApi.DEFAULT_HEAD, "mbBackImg", "", "zanSumNum", 0, "collectsNum", 0,
				"plSumNum", 0, "kdSumNum", 0, "modelDocuments", new java.util.ArrayList<Object>(), "mapdictId", "");
	}
}
