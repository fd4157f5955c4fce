package com.zenbeno.lvka.cpgoods;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;

import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;
import stub.server.Store;

/** What the cpgoods tests share: seeding the stand-in's rows (CpGoodsApi's shapes) and reading the screen. */
final class Cp {

	private Cp() {
	}

	/** A cpRooms row with a fresh four-digit number; "" for an empty seat. */
	static JSONObject room(String aUserid, String bUserid, int isSfpp) {
		StubServer s = StubBackend.server();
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

	/** Adds a row to a table under the store's lock. */
	static JSONObject add(String table, JSONObject row) {
		StubServer s = StubBackend.server();
		synchronized (s.store) {
			s.store.table(table).add(row);
			return row;
		}
	}

	static String nextId() {
		return StubBackend.server().store.nextId();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of view {@code id} in the latest popup. */
	static String popupText(int id) {
		return ((TextView) Ui.popup().getContentView().findViewById(id)).getText().toString();
	}

	/** Clicks the confirm button of the latest PopCommonConfirm. */
	static void confirm() {
		Ui.popup().getContentView().findViewById(R.id.confirm).performClick();
	}
}
