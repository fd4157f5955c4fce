package com.zenbeno.lvka.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.entity.Notes;

import java.util.Arrays;

import stub.server.Store;
import stub.server.StubServer;

/** What the notes tests share: the screens a screen asks for, list rows, seeding notes. */
class NoteScreens {

	/** Starts the screen {@code from} asked for (its last startActivityForResult). */
	static <T extends Activity> T open(Activity from, Class<T> cls) {
		return Ui.start(cls, shadowOf(from).peekNextStartedActivityForResult().intent);
	}

	/** Hands {@code from} what the finished screen {@code child} returned. */
	static void answer(Activity from, Activity child) {
		Ui.answer(from, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The row view of {@code position} in {@code list}. */
	static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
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

	/** The rows a pull-to-refresh list shows (its adapter without the header). */
	static ListAdapter rows(PullToRefreshListView list) {
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}
}
