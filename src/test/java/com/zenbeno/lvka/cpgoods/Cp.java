package com.zenbeno.lvka.cpgoods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import stub.server.AccountApi;
import stub.server.StubServer;
import stub.server.Store;

/** What the cpgoods tests share: seeding the stand-in's rows (CpGoodsApi's shapes) and reading the screen. */
final class Cp {

	private Cp() {
	}

	static StubServer server() {
		return StubBackend.server();
	}

	/** Another user, not signed in. */
	static String user(String nickname) {
		StubServer s = server();
		synchronized (s.store) {
			return AccountApi.addUser(s, "138" + s.store.nextId(), "123456", nickname).getString("id");
		}
	}

	/** A cpRooms row with a fresh four-digit number; "" for an empty seat. */
	static JSONObject room(String aUserid, String bUserid, int isSfpp) {
		StubServer s = server();
		synchronized (s.store) {
			String id = s.store.nextId();
			JSONObject room = Store.row("id", id, "roomNum", String.valueOf(1000 + Integer.parseInt(id) % 9000),
					"aUserid", aUserid, "bUserid", bUserid, "aStepnum", "0", "bStepnum", "0", "aAnswer", "",
					"bAnswer", "", "isPair", null, "cpAnswerNum", null, "isSfpp", isSfpp,
					"createtime", System.currentTimeMillis());
			s.store.table("cpRooms").add(room);
			return room;
		}
	}

	static JSONObject find(String table, String field, Object value) {
		StubServer s = server();
		synchronized (s.store) {
			return s.store.find(table, field, value);
		}
	}

	static List<JSONObject> where(String table, String field, Object value) {
		StubServer s = server();
		synchronized (s.store) {
			return s.store.where(table, field, value);
		}
	}

	/** Adds a row to a table under the store's lock. */
	static JSONObject add(String table, JSONObject row) {
		StubServer s = server();
		synchronized (s.store) {
			s.store.table(table).add(row);
			return row;
		}
	}

	static String nextId() {
		return server().store.nextId();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The text of view {@code id} in the latest popup. */
	static String popupText(int id) {
		return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
	}

	/** Clicks the confirm button of the latest PopCommonConfirm. */
	static void confirm() {
		popup().getContentView().findViewById(R.id.confirm).performClick();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * A tap on view {@code id}. ButterKnife's DebouncingOnClickListener takes one tap until a message it posts
	 * has run, and that flag is shared by every screen, so it is set back first.
	 */
	static void click(Activity activity, int id) {
		try {
			Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.setBoolean(null, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		activity.findViewById(id).performClick();
	}
}
