/*
 * Shared helpers for the home tests: seeders that write places, signs and routes into
 * StubBackend's server store under its monitor, a builder of the home screen that settles its
 * first requests, and tap and lookup helpers. Ids come from store.nextId, so seeded rows and city
 * names stay apart from those of earlier tests sharing the store. newCity also writes the app's
 * global Constants, changing what the next loaded screen asks for.
 */
package com.zenbeno.lvka.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.HomePagerActivity;
import com.zenbeno.lvka.util.Constants;

import org.robolectric.Robolectric;

import stub.server.AccountApi;
import stub.server.StubServer;
import stub.server.Store;

/** What the home tests share: rows seeded in the backend stand-in, the home screen, taps. */
class Home {

	/** A city of its own (the store lives across tests), made the current one. */
	static String newCity() {
		// The nextId number keeps the name apart from every city made before; COUNTRY, CITY and
		// the located address are all reset together.
		String city = "测试" + StubBackend.server().store.nextId() + "市";
		Constants.COUNTRY = Constants.CHINA;
		Constants.CITY = city;
		Constants.address = null;
		return city;
	}

	static String place(String city, String address, String typeitemid, double lat, double lng, long createtime) {
		StubServer s = StubBackend.server();
		// The country is always China, and the empty texts and zero star rating are fixed; lat and
		// lng given here are copied into every sign made at the place.
		String id = s.store.nextId();
		synchronized (s.store) {
			s.store.table("places").add(Store.row("id", id, "country", Constants.CHINA, "province", "",
					"city", city, "address", address, "addressDetail", "", "lat", lat, "lng", lng,
					"typeitemid", typeitemid, "mapdictid", "", "pfStar", 0f, "summary", "", "createUserid", "",
					"createtime", createtime));
		}
		return id;
	}

	/** A sign (2 photo, 3 video) of {@code userid} at the place. */
	static String sign(String placeId, String userid, int type, long createtime) {
		// The user and the place must already be in the store, because their nickname, head image,
		// address and coordinates are copied into the sign.
		StubServer s = StubBackend.server();
		String id = s.store.nextId();
		synchronized (s.store) {
			JSONObject user = AccountApi.user(s, userid);
			JSONObject place = s.store.find("places", "id", placeId);
			// Inserting at index 0 keeps the table newest first; type 3 gets a .mp4 path and any
			// other type a .png one.
			s.store.table("signs").add(0, Store.row("id", id, "userid", userid,
					"nickname", user.getString("nickname"), "headimgPath", user.getString("headimgPath"),
					"addressid", placeId, "address", place.getString("address"), "lat", place.getDoubleValue("lat"),
					"lng", place.getDoubleValue("lng"), "summary", "", "beizhu", "签到" + id,
					"hrefpath", "/upload/" + id + (type == 3 ? "/v.mp4" : "/p.png"), "type", type, "zanSumNum", 0,
					"createtime", createtime));
		}
		return id;
	}

	static String route(String userid, String title, int zan, int kd, long createtime) {
		// Same pattern as sign for a route row: inserted first, user fields copied, zanSumNum and
		// kdSumNum from the arguments, the other counts zero, a fixed distance of 2360 and an
		// empty address list.
		StubServer s = StubBackend.server();
		String id = s.store.nextId();
		synchronized (s.store) {
			JSONObject user = AccountApi.user(s, userid);
			s.store.table("routes").add(0, Store.row("id", id, "title", title, "createuserid", userid,
					"nickname", user.getString("nickname"), "headimgPath", user.getString("headimgPath"),
					"createtime", createtime, "kdSumNum", kd, "zanSumNum", zan, "plSumNum", 0, "scSumNum", 0,
					"distance", 2360, "time", "1", "country", Constants.CHINA, "province", "", "city", "",
					"mapdictid", "", "tripRouteAddressVOList", new java.util.ArrayList<Object>()));
		}
		return id;
	}

	/** The home screen of a signed-in user, its first requests answered. */
	static HomePagerActivity home() {
		HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
		StubBackend.settle();
		return home;
	}

	static Fragment tab(HomePagerActivity home) {
		// The fragment now in home_content, that is, the tab selected last.
		return home.getSupportFragmentManager().findFragmentById(R.id.home_content);
	}

	/** A tap, then {@link StubBackend#settle()}. */
	static void click(Activity activity, int id) {
		Ui.click(activity, id);
		StubBackend.settle();
	}

	/** Taps row {@code position} of a list or grid. */
	static void tapRow(AdapterView<?> list, int position) {
		// Builds a fresh row from the adapter and passes the position also as the item id, so item
		// listeners see the same number in both.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	static String screen(Intent intent) {
		// Needs an explicit intent; one with no component, such as a bare ACTION_VIEW intent,
		// throws NullPointerException here.
		return intent.getComponent().getClassName();
	}
}
