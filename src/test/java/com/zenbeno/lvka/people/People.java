package com.zenbeno.lvka.people;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenbeno.lvka.StubBackend;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import stub.server.AccountApi;
import stub.server.StubServer;
import stub.server.Store;

/** Seeds the stand-in with people and their things, and plays the gestures the tests can't. */
class People {

	static StubServer s() {
		return StubBackend.server();
	}

	static JSONObject user(String nickname) {
		synchronized (s().store) {
			return AccountApi.addUser(s(), "137" + s().store.nextId(), "123456", nickname);
		}
	}

	/** {@code fan} follows {@code userid}, as saveUserFans leaves it. */
	static void follow(String fan, String userid) {
		add("follows", "userid", userid, "gzzUserid", fan);
	}

	static JSONObject place(String address) {
		return add("places", "country", "中国", "province", "", "city", "北京市", "address", address,
				"addressDetail", "", "lat", 39.9, "lng", 116.4, "typeitemid", "001001", "mapdictid", "",
				"pfStar", 0f, "summary", "", "createUserid", "");
	}

	static JSONObject sign(JSONObject author, JSONObject place) {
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
		return add("notes", "userid", author.getString("id"), "nickname", author.getString("nickname"),
				"headImgPath", author.getString("headimgPath"), "title", title, "country", "中国", "city", "北京市",
				"hrefpath", AccountApi.DEFAULT_HEAD, "mbBackImg", "", "zanSumNum", 0, "collectsNum", 0,
				"plSumNum", 0, "kdSumNum", 0, "modelDocuments", new java.util.ArrayList<Object>(), "mapdictId", "");
	}

	/** A row of {@code table} with a new id and the current time, added last, as its area adds them. */
	static JSONObject add(String table, Object... namesAndValues) {
		return add(table, false, namesAndValues);
	}

	/** As {@link #add} for the tables kept newest first (signs, routes, rewards, collects). */
	static JSONObject addFirst(String table, Object... namesAndValues) {
		return add(table, true, namesAndValues);
	}

	private static JSONObject add(String table, boolean first, Object... namesAndValues) {
		synchronized (s().store) {
			JSONObject row = Store.row(namesAndValues);
			row.put("id", s().store.nextId());
			row.put("createtime", System.currentTimeMillis());
			s().store.table(table).add(first ? 0 : s().store.table(table).size(), row);
			return row;
		}
	}

	static List<JSONObject> rows(String table, String field, Object value) {
		synchronized (s().store) {
			return s().store.where(table, field, value);
		}
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The screen the last tap started, opened as the app would. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
		}
		return open(cls, intent);
	}

	/**
	 * A tap, with the main looper run before and after: ButterKnife takes one tap until the looper runs again,
	 * and a test's looper is dropped when it ends.
	 */
	static void click(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What a pull-up does on a list of either listener kind. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void pullUp(PullToRefreshBase view) throws Exception {
		Field two = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		two.setAccessible(true);
		if (two.get(view) != null) {
			((PullToRefreshBase.OnRefreshListener2) two.get(view)).onPullUpToRefresh(view);
			return;
		}
		Field one = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		one.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) one.get(view)).onRefresh(view);
	}
}
