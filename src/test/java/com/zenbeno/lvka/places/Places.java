package com.zenbeno.lvka.places;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenbeno.lvka.StubBackend;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import stub.server.AccountApi;
import stub.server.StubServer;
import stub.server.Store;

/** Seeds the stand-in and plays the parts the tests can't (other apps' results, a pull-up). */
class Places {

	static StubServer s() {
		return StubBackend.server();
	}

	/** A place of its own, as the stand-in keeps it. */
	static JSONObject place(String address, String summary) {
		synchronized (s().store) {
			JSONObject place = Store.row("id", s().store.nextId(), "country", "中国", "province", "", "city", "北京市",
					"address", address, "addressDetail", "", "lat", 39.9, "lng", 116.4, "typeitemid", "001001",
					"mapdictid", "", "pfStar", 0f, "summary", summary, "createUserid", "",
					"createtime", System.currentTimeMillis());
			s().store.table("places").add(place);
			return place;
		}
	}

	static JSONObject user(String nickname) {
		synchronized (s().store) {
			return AccountApi.addUser(s(), "138" + s().store.nextId(), "123456", nickname);
		}
	}

	/** A sign by {@code author} at {@code place}: type 2 a photo, 3 a video. */
	static JSONObject sign(JSONObject author, JSONObject place, int type) {
		synchronized (s().store) {
			JSONObject sign = Store.row("id", s().store.nextId(), "userid", author.getString("id"),
					"nickname", author.getString("nickname"), "headimgPath", author.getString("headimgPath"),
					"addressid", place.getString("id"), "address", place.getString("address"), "lat", 39.9,
					"lng", 116.4, "summary", place.getString("summary"), "beizhu", "好地方",
					"hrefpath", type == 2 ? AccountApi.DEFAULT_HEAD : "/upload/system/video/v.mp4", "type", type,
					"zanSumNum", 0, "createtime", System.currentTimeMillis());
			s().store.table("signs").add(sign);
			return sign;
		}
	}

	static List<JSONObject> rows(String table, String field, Object value) {
		synchronized (s().store) {
			return s().store.where(table, field, value);
		}
	}

	/** A small file standing for a photo or a video the device made. */
	static String file(String name) throws IOException {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media" + System.nanoTime());
		dir.mkdirs();
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[]{1, 2, 3, 4});
		out.close();
		return f.getAbsolutePath();
	}

	/** Answers the activity {@code from} started for a result last with {@code data}; gives the started intent. */
	static Intent answer(Activity from, Intent data) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, data);
		return started.intent;
	}

	/**
	 * A tap. ButterKnife's DebouncingOnClickListener takes one tap until a message it posts has run; a test that
	 * ends first leaves that message unrun (Robolectric drops the looper's queue), so its flag is set again here
	 * as the message would.
	 */
	static void click(View view) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
		view.performClick();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** What a pull-up on {@code view} does. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void pullUp(PullToRefreshBase view) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2) f.get(view)).onPullUpToRefresh(view);
	}
}
