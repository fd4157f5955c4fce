/*
 * Drives ChatVoiceListAct, which lists a room's voice messages, and love.ActVoice against the stub
 * server. Each test seeds cpVoices rows for a room between two fresh users, opens the screen with
 * the room's id and waits until the list shows them. Recording is driven by raw touch events on
 * the hold button and by advancing the main looper's clock, because the screen counts seconds on
 * that looper. The static recLen counter is set directly to jump close to the two-minute mark.
 * Results are read from the stub's tables, toasts, started intents and the recorder's shadow
 * state.
 */
package com.zenbeno.lvka.cpgoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.entity.cpWorkShop.CpVoice;
import com.zenbeno.lvka.ui.activity.cpWorkShop.ChatVoiceListAct;
import com.zenbeno.lvka.ui.activity.cpWorkShop.VoiceChatAdapter;
import com.zenbeno.lvka.ui.activity.love.ActVoice;
import com.zenbeno.lvka.util.HttpAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.Store;

/** A room's voice messages (ChatVoiceListAct) and sending a long recording (love.ActVoice). */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest {

	/**
	 * Fresh users in every test, since the stub's store lasts for the whole JVM and may hold rows
	 * from earlier tests.
	 */
	private String me;
	private String other;
	private JSONObject room;

	@Before
	public void room() {
		// External storage is reported as mounted because the recording file lives there;
		// recorded() writes to the same place.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		other = StubBackend.userId("阿山");
		// signIn runs last because it sets Constants.userId, so me is the signed-in user and other
		// is only created. Seat a is other, seat b is me, and isSfpp is 0.
		me = StubBackend.signIn("阿青");
		room = Cp.room(other, me, 0);
	}

	/**
	 * Seeds one voice in this room. userid is the receiver, yyUserid the sender and herfsize the
	 * length in seconds. The time is now, so the row counts toward the hourly limit.
	 */
	private JSONObject voice(String from, String to, String path, int secs) {
		return Cp.add("cpVoices", Store.row("id", Cp.nextId(), "ywid", room.getString("id"), "userid", to,
				"yyUserid", from, "herfpath", path, "herfsize", secs, "createtime", System.currentTimeMillis()));
	}

	private ChatVoiceListAct open() {
		// The extra "roomNum" carries the room row's id, not the row's four-digit roomNum field.
		// viewed_userid is the other seat's user.
		Intent intent = new Intent().putExtra("viewed_userid", other).putExtra("roomNum", room.getString("id"));
		return Robolectric.buildActivity(ChatVoiceListAct.class, intent).setup().get();
	}

	/** Opens the screen on a room holding one voice from the other user, and waits until it is listed. */
	private ChatVoiceListAct openLoaded() {
		voice(other, me, "/upload/v/0.aac", 3);
		ChatVoiceListAct act = open();
		StubBackend.await(() -> rows(act) == 1);
		return act;
	}

	private static int rows(Activity act) {
		ListView list = list(act);
		// The pull-to-refresh list wraps its adapter with header and footer views, so those are
		// subtracted. For example, a count of 3 with one header and one footer is one voice row.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static ListView list(Activity act) {
		return ((PullToRefreshListView) act.findViewById(R.id.list)).getRefreshableView();
	}

	private static void touch(View view, int action) {
		// Builds an event at (0, 0) with the down time equal to the event time and sends it
		// straight to the view's touch handling.
		long now = SystemClock.uptimeMillis() + 1000;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
	}

	/** Lets {@code seconds} pass (and a little more, so the tick due at the end has run). */
	private static void idle(int seconds) {
		// For example, idle(4) advances the looper clock by 4100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 100));
	}

	/**
	 * Lets the recording's seconds counter stand at 119, as after two minutes less a second of holding: the
	 * stand-in looper would take long to run the two minutes' screen updates one by one.
	 */
	private static void almostTwoMinutes() {
		// The next one-second tick then brings the counter to 120, the value ActVoice later
		// receives as recLen.
		ReflectionHelpers.setStaticField(ChatVoiceListAct.class, "recLen", 119);
	}

	/** What the recorder left: the stand-in recorder writes nothing, so the test writes the file. */
	private static void recorded() throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), "luyin.wav");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// The four bytes only make the file exist and be non-empty before the release sends it.
		out.write(new byte[]{1, 2, 3, 4});
		out.close();
	}

	@Test
	public void listsTheRoomsVoicesNewestLast() {
		voice(other, me, "/upload/v/1.aac", 4);
		voice(me, other, "/upload/v/2.aac", 7);
		ChatVoiceListAct act = open();
		ListView list = list(act);
		StubBackend.await(() -> rows(act) == 2);
		// Items are read past the headers. Index headers + 1 is the second row, the voice seeded
		// last and sent by me.
		CpVoice last = (CpVoice) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
		assertEquals("/upload/v/2.aac", last.getHerfpath());
	}

	@Test
	public void aTapPlaysThatVoice() {
		voice(other, me, "/upload/v/3.aac", 5);
		String url = HttpAPI.IMAGE + "/upload/v/3.aac";
		// Registers a 5000 ms clip for exactly the URL the screen builds from HttpAPI.IMAGE and
		// herfpath. The create listener keeps each new player's shadow, so the newest one can be
		// checked.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ChatVoiceListAct act = open();
		ListView list = list(act);
		StubBackend.await(() -> rows(act) == 1);
		int row = list.getHeaderViewsCount();
		// Taps the first row after the headers, passing that index as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// One second of looper time passes before the player's source and state are read.
		idle(1);
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource(url), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	@Test
	public void holdingRecordsAndSendsTheVoice() throws IOException {
		ChatVoiceListAct act = openLoaded();
		View hold = act.findViewById(R.id.ll_bottom1);
		touch(hold, MotionEvent.ACTION_DOWN);
		// Four seconds held, which is past the three-second minimum.
		idle(4);
		recorded();
		touch(hold, MotionEvent.ACTION_UP);
		// The sent row is written by the server first. The list then reloads from the server to
		// two rows.
		StubBackend.await(() -> StubBackend.find("cpVoices", "yyUserid", me) != null);
		JSONObject sent = StubBackend.find("cpVoices", "yyUserid", me);
		assertEquals(me, sent.getString("yyUserid"));
		assertEquals(other, sent.getString("userid"));
		// herfsize is the number of seconds the looper ticks counted while the button was held: 4.
		assertEquals(4, sent.getIntValue("herfsize"));
		StubBackend.await(() -> rows(act) == 2);
	}

	@Test
	public void underThreeSecondsNothingIsSent() {
		ChatVoiceListAct act = openLoaded();
		View hold = act.findViewById(R.id.ll_bottom1);
		touch(hold, MotionEvent.ACTION_DOWN);
		idle(2);
		touch(hold, MotionEvent.ACTION_UP);
		// Two seconds is below the three-second minimum, so the refusal toast shows on release.
		assertEquals("录音时间不得少于3s", Cp.toast());
		// the refused recording is not handed on when the two minutes would be up either
		almostTwoMinutes();
		idle(2);
		// Nothing was started for the refused recording, and the room still holds only the voice
		// seeded by openLoaded.
		assertNull(shadowOf(act).getNextStartedActivity());
		assertEquals(1, StubBackend.where("cpVoices", "ywid", room.getString("id")).size());
	}

	@Test
	public void threeVoicesAnHourBeforeAPair() {
		// Three voices from me, all timed now, fill the hour's allowance. The refusal therefore
		// comes on the press itself, before any recording starts.
		for (int i = 0; i < 3; i++) {
			voice(me, other, "/upload/v/" + i + ".aac", 3);
		}
		ChatVoiceListAct act = open();
		StubBackend.await(() -> rows(act) == 3);
		touch(act.findViewById(R.id.ll_bottom1), MotionEvent.ACTION_DOWN);
		assertEquals("每小时只能发三次语音", Cp.toast());
	}

	@Test
	public void twoMinutesHandTheRecordingToActVoiceWhichSendsIt() throws IOException {
		ChatVoiceListAct act = openLoaded();
		touch(act.findViewById(R.id.ll_bottom1), MotionEvent.ACTION_DOWN);
		recorded();
		almostTwoMinutes();
		// With the counter at 119, one second reaches 120, and the screen hands the recording on
		// without any release.
		idle(1);

		// The screen uses startActivityForResult. The extras carry the receiver and the held
		// seconds.
		Intent toVoice = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(ActVoice.class.getName(), toVoice.getComponent().getClassName());
		assertEquals(other, toVoice.getStringExtra("userid"));
		assertEquals(120, toVoice.getIntExtra("recLen", 0));

		// ActVoice is started from the very intent the list screen built. It writes to the voices
		// table, not cpVoices, so the row is looked up there.
		ActivityController<ActVoice> controller = Robolectric.buildActivity(ActVoice.class, toVoice).setup();
		ActVoice send = controller.get();
		Ui.click(send, R.id.btn_send);
		StubBackend.await(send::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
		JSONObject voice = StubBackend.where("voices", "yyUserid", me).get(0);
		assertEquals(other, voice.getString("userid"));
		assertEquals(120, voice.getIntValue("herfsize"));

		// back on the list, the room's voices are still shown (the other user's list of voices used to replace them)
		shadowOf(act).receiveResult(toVoice, Activity.RESULT_OK, null);
		// settle waits until the reload started by the result has been answered and has landed.
		StubBackend.settle();
		// The adapter must still be VoiceChatAdapter, showing the one voice seeded by openLoaded.
		assertTrue(((HeaderViewListAdapter) list(act).getAdapter()).getWrappedAdapter() instanceof VoiceChatAdapter);
		assertEquals(1, rows(act));
		CpVoice shown = (CpVoice) list(act).getAdapter().getItem(list(act).getHeaderViewsCount());
		assertEquals("/upload/v/0.aac", shown.getHerfpath());
	}

	/** A hold let go under three seconds left the recorder recording and the mic-level loop running. */
	@Test
	public void aShortHoldReleasesTheRecorder() {
		ChatVoiceListAct act = openLoaded();
		View hold = act.findViewById(R.id.ll_bottom1);
		touch(hold, MotionEvent.ACTION_DOWN);
		// The recorder is read right after the press, because the screen clears the field on
		// release, as the last assertion shows.
		MediaRecorder recorder = ReflectionHelpers.getField(act, "recorder");
		idle(2);
		touch(hold, MotionEvent.ACTION_UP);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertNull(ReflectionHelpers.getField(act, "recorder"));
	}

	/** A cancelled touch, or the screen going while recording, left the recorder and its ticker running. */
	@Test
	public void aCancelledHoldOrAClosedScreenReleasesTheRecorder() {
		voice(other, me, "/upload/v/0.aac", 3);
		Intent intent = new Intent().putExtra("viewed_userid", other).putExtra("roomNum", room.getString("id"));
		ActivityController<ChatVoiceListAct> controller = Robolectric.buildActivity(ChatVoiceListAct.class, intent).setup();
		ChatVoiceListAct act = controller.get();
		StubBackend.await(() -> rows(act) == 1);
		View hold = act.findViewById(R.id.ll_bottom1);
		touch(hold, MotionEvent.ACTION_DOWN);
		MediaRecorder first = ReflectionHelpers.getField(act, "recorder");
		idle(1);
		// A cancelled touch after one second must release the recorder just as a release does.
		touch(hold, MotionEvent.ACTION_CANCEL);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());

		idle(1);
		touch(hold, MotionEvent.ACTION_DOWN);
		MediaRecorder second = ReflectionHelpers.getField(act, "recorder");
		// Destroying the screen mid-recording must release the second recorder.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(second).getState());
		almostTwoMinutes();
		idle(2);
		// After destroy, letting the two-minute mark pass starts no ActVoice screen.
		assertNull(shadowOf(act).getNextStartedActivity());
	}
}
