package com.zenbeno.lvka.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.entity.Notes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import stub.server.AccountApi;
import stub.server.Store;
import stub.server.StubServer;

/** What the notes tests share: starting screens, answering a screen's request, seeding notes. */
class NoteScreens {

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the screen {@code from} asked for (its last startActivityForResult). */
	static <T extends Activity> T open(Activity from, Class<T> cls) {
		ShadowActivity.IntentForResult asked = shadowOf(from).peekNextStartedActivityForResult();
		return start(cls, asked.intent);
	}

	/** Hands {@code from} the answer to its last startActivityForResult. */
	static void answer(Activity from, int resultCode, Intent data) {
		ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(asked.intent, resultCode, data);
	}

	/** Hands {@code from} what the finished screen {@code child} returned. */
	static void answer(Activity from, Activity child) {
		answer(from, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void click(Activity act, int id) {
		act.findViewById(id).performClick();
		StubBackend.await(() -> true);
	}

	/** The row view of {@code position} in {@code list}. */
	static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** A published note of {@code userid} in the stand-in, as its list screens would hand it over. */
	static Notes note(String userid, String title, String city) {
		StubServer s = StubBackend.server();
		JSONObject row;
		synchronized (s.store) {
			row = Store.row("id", s.store.nextId(), "userid", userid, "nickname", "作者", "headImgPath",
					"/upload/system/head/default.png", "title", title, "country", "中国", "city", "北京市",
					"hrefpath", "/upload/system/notes/style/MB01/MB01.png",
					"mbBackImg", "/upload/system/notes/style/MB06/MB06.png", "zanSumNum", 0, "collectsNum", 0,
					"plSumNum", 0, "kdSumNum", 0,
					"modelDocuments", Arrays.asList(Store.row("hrefpath", "/upload/system/notes/paper/set1/1.png")),
					"mapdictId", city, "mbCode", "MB06", "modelList", "[]", "createtime", System.currentTimeMillis());
			s.store.table("notes").add(row);
		}
		return row.toJavaObject(Notes.class);
	}

	static JSONObject stored(String table, String field, Object value) {
		StubServer s = StubBackend.server();
		synchronized (s.store) {
			return s.store.find(table, field, value);
		}
	}

	/** Pulls {@code list} up, as a user does for the next page. */
	@SuppressWarnings("unchecked")
	static void pullUp(PullToRefreshBase<?> list) {
		try {
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener2) f.get(list)).onPullUpToRefresh(list);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The rows a pull-to-refresh list shows (its adapter without the header). */
	static ListAdapter rows(PullToRefreshListView list) {
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/** A user in the stand-in, not signed in. */
	static String user(String nickname) {
		StubServer s = StubBackend.server();
		synchronized (s.store) {
			return AccountApi.addUser(s, "138" + s.store.nextId(), "123456", nickname).getString("id");
		}
	}

	/** Adds a row to a table of the stand-in. */
	static JSONObject add(String table, Object... namesAndValues) {
		StubServer s = StubBackend.server();
		synchronized (s.store) {
			JSONObject row = Store.row(namesAndValues);
			row.put("id", s.store.nextId());
			row.put("createtime", System.currentTimeMillis());
			s.store.table(table).add(row);
			return row;
		}
	}
}
