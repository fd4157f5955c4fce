/*
 * Robolectric tests drive the CP room list (CpRoomListAct) and the four-box room-number entry
 * (CpRoomInput) against StubBackend. Each test signs a user in and seeds cpRooms rows through
 * Cp.room before building the activity, so the activity's first load sees them. It then polls with
 * StubBackend.await, because grids, toasts and started intents appear only after a backend reply.
 * Outcomes are checked on screen (cells, dialogs, popups, toasts, the next intent) and in the
 * store through StubBackend.find.
 */
package com.zenbeno.lvka.cpgoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.cpWorkShop.CpMainAct;
import com.zenbeno.lvka.ui.activity.cpWorkShop.CpRoomInput;
import com.zenbeno.lvka.ui.activity.cpWorkShop.CpRoomListAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The room list (CpRoomListAct) and entering a room number (CpRoomInput). */
@RunWith(RobolectricTestRunner.class)
public class CpRoomsTest {

	/**
	 * setup() runs create, start and resume, so whatever loading the list starts on showing has
	 * begun by the time this returns.
	 */
	private CpRoomListAct list() {
		return Robolectric.buildActivity(CpRoomListAct.class).setup().get();
	}

	/**
	 * room_list is a pull-to-refresh wrapper; the adapter sits on the inner GridView it gives from
	 * getRefreshableView, so cells are read there.
	 */
	private GridView grid(CpRoomListAct act) {
		return ((PullToRefreshGridView) act.findViewById(R.id.room_list)).getRefreshableView();
	}

	@Test
	public void listsOnlyTheUsersRooms() {
		String me = StubBackend.signIn("阿青");
		String other = StubBackend.userId("阿山");
		JSONObject mine = Cp.room(me, other, 0);
		// This room belongs only to the other user, so waiting for exactly one cell also proves it
		// is left out of the signed-in user's list.
		Cp.room(other, "", 0);
		CpRoomListAct act = list();
		GridView grid = grid(act);
		// Both conditions are polled because the adapter may still be null until the first reply
		// arrives.
		StubBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals(mine.getString("roomNum"), ((TextView) cell.findViewById(R.id.room_id)).getText().toString());
		// The room in the first cell has the other user in its second seat, and img_other must be
		// visible for it.
		assertEquals(View.VISIBLE, cell.findViewById(R.id.img_other).getVisibility());
	}

	@Test
	public void aCellOpensItsRoom() {
		String me = StubBackend.signIn("阿青");
		JSONObject mine = Cp.room(me, "", 0);
		CpRoomListAct act = list();
		GridView grid = grid(act);
		StubBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		// The cell comes fresh from getView and is clicked directly, so the click tested is the
		// one the adapter attaches to rl_item.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl_item).performClick();
		Intent next = Ui.next(act);
		assertEquals(CpMainAct.class.getName(), next.getComponent().getClassName());
		assertEquals(mine.getString("id"), next.getStringExtra("roomid"));
	}

	@Test
	public void leavingARoomFreesTheSeatAndDropsTheCell() {
		String me = StubBackend.signIn("阿青");
		String other = StubBackend.userId("阿山");
		// The signed-in user holds the second seat of someone else's room, so quitting must clear
		// bUserid, not remove the room.
		JSONObject room = Cp.room(other, me, 0);
		CpRoomListAct act = list();
		GridView grid = grid(act);
		StubBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.room_quit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认退出房间?", shadowOf(dialog).getMessage().toString());
		// Nothing leaves until the confirmation's positive button is pressed; the grid then
		// empties and the store shows the seat freed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubBackend.await(() -> grid.getAdapter().getCount() == 0);
		assertEquals("", StubBackend.find("cpRooms", "id", room.getString("id")).getString("bUserid"));
	}

	@Test
	public void randomMatchSeatsTheUserInAnOpenRoom() {
		String other = StubBackend.userId("阿山");
		Cp.room(other, "", 1);
		// Signing in after seeding keeps the seeded room owned by the other user, so the match
		// must seat the signed-in user into it.
		String me = StubBackend.signIn("阿青");
		CpRoomListAct act = list();
		Ui.click(act, R.id.room_search);
		StubBackend.await(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent next = Ui.next(act);
		assertEquals(CpMainAct.class.getName(), next.getComponent().getClassName());
		JSONObject room = StubBackend.find("cpRooms", "id", next.getStringExtra("roomid"));
		assertEquals(1, room.getIntValue("isSfpp"));
		// Either seat is accepted, since the test does not fix which seat the match fills.
		assertTrue(me.equals(room.getString("aUserid")) || me.equals(room.getString("bUserid")));
	}

	@Test
	public void randomMatchWithNoOpenRoomSaysSo() {
		// Rows left by earlier tests are edited under the store's own lock, so that no seat is
		// open for speed matching and the search must report the no-room message.
		synchronized (StubBackend.server().store) {
			for (JSONObject room : StubBackend.where("cpRooms", "isSfpp", 1)) {
				room.put("isSfpp", 0);
			}
		}
		StubBackend.signIn("阿青");
		CpRoomListAct act = list();
		Ui.click(act, R.id.room_search);
		StubBackend.await(() -> "暂时没有可以速配的房间,请稍后再试".equals(Cp.toast()));
	}

	@Test
	public void addOpensTheRoomNumberEntry() {
		StubBackend.signIn("阿青");
		CpRoomListAct act = list();
		Ui.click(act, R.id.room_add);
		assertEquals(CpRoomInput.class.getName(), Ui.next(act).getComponent().getClassName());
	}

	@Test
	public void rulesShowInAPopup() {
		StubBackend.signIn("阿青");
		CpRoomListAct act = list();
		Ui.click(act, R.id.btn_right);
		assertTrue(Ui.popup().isShowing());
		assertEquals("CP玩法详情", Cp.popupText(R.id.poi_title));
	}

	/**
	 * Fills the four single-character boxes in order, so roomNum needs at least four characters.
	 * No submit is clicked after this; the tests rely on filling the boxes to send the number.
	 */
	private void type(CpRoomInput act, String roomNum) {
		int[] boxes = {R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4};
		for (int i = 0; i < 4; i++) {
			((EditText) act.findViewById(boxes[i])).setText(roomNum.substring(i, i + 1));
		}
	}

	@Test
	public void aNewNumberCreatesTheRoomAfterTheSpeedMatchQuestion() {
		String me = StubBackend.signIn("阿青");
		// Maps the next id into 1000..9999 so it fills exactly four boxes, e.g. 12345 % 9000 =
		// 3345, plus 1000 gives 4345.
		String roomNum = String.valueOf(1000 + Integer.parseInt(Cp.nextId()) % 9000);
		CpRoomInput act = Robolectric.buildActivity(CpRoomInput.class).setup().get();
		type(act, roomNum);
		StubBackend.await(() -> Ui.popup() != null && Ui.popup().isShowing());
		assertEquals("是否同意其他用户通过随机速配进入房间？", Cp.popupText(R.id.toast_content));
		// Answering yes to the speed-match question is expected to create the room with isSfpp 1
		// and open it.
		Cp.confirm();
		StubBackend.await(() -> shadowOf(act).peekNextStartedActivity() != null);
		JSONObject room = StubBackend.find("cpRooms", "roomNum", roomNum);
		assertEquals(me, room.getString("aUserid"));
		assertEquals(1, room.getIntValue("isSfpp"));
		assertEquals(room.getString("id"), Ui.next(act).getStringExtra("roomid"));
		assertTrue(act.isFinishing());
	}

	@Test
	public void anExistingNumberJoinsTheRoomWithoutTheQuestion() {
		String other = StubBackend.userId("阿山");
		JSONObject room = Cp.room(other, "", 0);
		String me = StubBackend.signIn("阿青");
		CpRoomInput act = Robolectric.buildActivity(CpRoomInput.class).setup().get();
		type(act, room.getString("roomNum"));
		StubBackend.await(() -> shadowOf(act).peekNextStartedActivity() != null);
		// Joining an existing room puts the signed-in user into its empty second seat.
		assertEquals(me, StubBackend.find("cpRooms", "id", room.getString("id")).getString("bUserid"));
		assertEquals(room.getString("id"), Ui.next(act).getStringExtra("roomid"));
	}

	/** CpRoomInput tested "102" against the data instead of the code, so a full room said "网络请求错误!". */
	@Test
	public void aFullRoomIsRefusedWithItsOwnMessage() {
		// Both seats are taken before the signed-in user tries the number.
		JSONObject room = Cp.room(StubBackend.userId("阿山"), StubBackend.userId("阿水"), 0);
		StubBackend.signIn("阿青");
		CpRoomInput act = Robolectric.buildActivity(CpRoomInput.class).setup().get();
		type(act, room.getString("roomNum"));
		StubBackend.await(() -> "该房间已经人满了,请更换房间".equals(Cp.toast()));
		// After the full-room toast the entry screen stays open, and its last box is emptied for a
		// new try.
		assertNotNull(act.findViewById(R.id.input_1));
		assertEquals("", ((EditText) act.findViewById(R.id.input_4)).getText().toString());
	}
}
