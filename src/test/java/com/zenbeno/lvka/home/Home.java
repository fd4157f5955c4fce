package com.zenbeno.lvka.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.ui.activity.HomePagerActivity;
import com.zenbeno.lvka.util.Constants;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stub.server.AccountApi;
import stub.server.StubServer;
import stub.server.Store;

/** What the home tests share: rows seeded in the backend stand-in, the home screen, taps. */
class Home {

	static StubServer server() {
		return StubBackend.server();
	}

	/** A city of its own (the store lives across tests), made the current one. */
	static String newCity() {
		String city = "测试" + server().store.nextId() + "市";
		Constants.COUNTRY = Constants.CHINA;
		Constants.CITY = city;
		Constants.address = null;
		return city;
	}

	static String user(String nickname) {
		synchronized (server().store) {
			return AccountApi.addUser(server(), "137" + server().store.nextId(), "123456", nickname).getString("id");
		}
	}

	static String place(String city, String address, String typeitemid, double lat, double lng, long createtime) {
		String id = server().store.nextId();
		synchronized (server().store) {
			server().store.table("places").add(Store.row("id", id, "country", Constants.CHINA, "province", "",
					"city", city, "address", address, "addressDetail", "", "lat", lat, "lng", lng,
					"typeitemid", typeitemid, "mapdictid", "", "pfStar", 0f, "summary", "", "createUserid", "",
					"createtime", createtime));
		}
		return id;
	}

	/** A sign (2 photo, 3 video) of {@code userid} at the place. */
	static String sign(String placeId, String userid, int type, long createtime) {
		String id = server().store.nextId();
		synchronized (server().store) {
			JSONObject user = AccountApi.user(server(), userid);
			JSONObject place = server().store.find("places", "id", placeId);
			server().store.table("signs").add(0, Store.row("id", id, "userid", userid,
					"nickname", user.getString("nickname"), "headimgPath", user.getString("headimgPath"),
					"addressid", placeId, "address", place.getString("address"), "lat", place.getDoubleValue("lat"),
					"lng", place.getDoubleValue("lng"), "summary", "", "beizhu", "签到" + id,
					"hrefpath", "/upload/" + id + (type == 3 ? "/v.mp4" : "/p.png"), "type", type, "zanSumNum", 0,
					"createtime", createtime));
		}
		return id;
	}

	static String route(String userid, String title, int zan, int kd, long createtime) {
		String id = server().store.nextId();
		synchronized (server().store) {
			JSONObject user = AccountApi.user(server(), userid);
			server().store.table("routes").add(0, Store.row("id", id, "title", title, "createuserid", userid,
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
		settle();
		return home;
	}

	/**
	 * Runs the main looper until no request is under way and every answer has landed (so none lands in the
	 * next test); fails after 10 s.
	 */
	static void settle() {
		long end = System.currentTimeMillis() + 10000;
		for (int quiet = 0; quiet < 3; ) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				busy |= t.getName().startsWith("KJHttp") && t.getState() == Thread.State.RUNNABLE;
			}
			quiet = busy ? 0 : quiet + 1;
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("requests still under way after 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static Fragment tab(HomePagerActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.home_content);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** Taps row {@code position} of a list or grid. */
	static void tapRow(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	/** Waits for the next screen this activity starts. */
	static Intent next(Activity activity) {
		StubBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Pulls up (the next page) on a pull-to-refresh scroll view. */
	@SuppressWarnings("unchecked")
	static void pullUp(View scroll) {
		PullToRefreshBase.OnRefreshListener2<ScrollView> listener = ReflectionHelpers.getField(scroll, "mOnRefreshListener2");
		listener.onPullUpToRefresh((PullToRefreshBase<ScrollView>) scroll);
	}
}
