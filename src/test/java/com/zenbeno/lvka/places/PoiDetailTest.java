/*
 * Opens PoiDetailActivity for a place, either seeded through Places or the shipped p2 from
 * StubBackend. Every test waits until the title shows the place's address. From there the tests
 * drive the images tab (a PullToRefreshGridView with three signs a row, paged on pull-up) and the
 * comments tab with adding, replying and deleting. They also cover the navigation intent, the
 * introduction popup, the group screen and check-in. The controller field keeps the
 * ActivityController, so a test can recreate the activity or pause and resume it after open.
 */
package com.zenbeno.lvka.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.SignDetailActivity;
import com.zenbeno.lvka.ui.activity.SignActivity;
import com.zenbeno.lvka.ui.activity.poi.PoiAddCommentAct;
import com.zenbeno.lvka.ui.activity.poi.PoiCreateAndSignAct;
import com.zenbeno.lvka.ui.activity.poi.PoiDetailActivity;
import com.zenbeno.lvka.ui.activity.tribe.TribeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Api;

/** PoiDetailActivity: its images and comments tabs, navigation, introduction, group and check-in. */
@RunWith(RobolectricTestRunner.class)
public class PoiDetailTest {

	/**
	 * Set by each call to open; the recreate and pause/resume steps work on it.
	 */
	private ActivityController<PoiDetailActivity> controller;

	/** Opens the place's detail once its images have loaded. */
	private PoiDetailActivity open(JSONObject place) throws Exception {
		Intent intent = new Intent().putExtra("addressid", place.getString("id"));
		controller = Robolectric.buildActivity(PoiDetailActivity.class, intent).setup();
		PoiDetailActivity act = controller.get();
		// The title showing the address is the signal that the detail has loaded.
		StubBackend.await(() -> place.getString("address").equals(
				((TextView) act.findViewById(R.id.title_tv)).getText().toString()));
		return act;
	}

	private static GridView grid(PoiDetailActivity act) {
		// Returns the inner GridView, whose adapter counts rows of three signs, not signs.
		return ((PullToRefreshGridView) act.findViewById(R.id.list)).getRefreshableView();
	}

	@Test
	public void imagesTabShowsTheSignsByPagesAndOpensOne() throws Exception {
		StubBackend.signIn("看图的人");
		JSONObject place = Places.place("画廊" + System.nanoTime(), "");
		JSONObject author = StubBackend.user("摄影师");
		// With this first sign and twelve more, there are 13 in all. Page one shows 12 in 4 rows,
		// and after a pull-up the 13th sits alone in row index 4. The test expects that lone sign
		// to be first, so signs come newest first.
		JSONObject first = Places.sign(author, place, 2);
		for (int i = 0; i < 12; i++) {
			Places.sign(author, place, 2);
		}
		PoiDetailActivity act = open(place);
		assertEquals(4, grid(act).getAdapter().getCount()); // 12 signs, three a row
		Ui.pullUp((PullToRefreshGridView) act.findViewById(R.id.list));
		StubBackend.await(() -> grid(act).getAdapter().getCount() == 5);

		View row = grid(act).getAdapter().getView(4, null, grid(act));
		row.findViewById(R.id.masonry_img1).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(SignDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(first.getString("id"), next.getStringExtra("signid"));
	}

	@Test
	public void aRecreatedDetailShowsOneImagesTab() throws Exception {
		StubBackend.signIn("转屏的人");
		JSONObject place = Places.place("钟楼" + System.nanoTime(), "");
		Places.sign(StubBackend.user("游人"), place, 2);
		open(place);
		// Recreation restores fragments; exactly one added and visible fragment must result, not a
		// restored images tab plus a new one.
		PoiDetailActivity again = controller.recreate().get();
		StubBackend.settle();
		int shown = 0;
		for (Fragment f : again.getSupportFragmentManager().getFragments()) {
			shown += f.isAdded() && !f.isHidden() ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	@Test
	public void aPullUpThatFailsEndsTheSpinnerAndSkipsNoPage() throws Exception {
		StubBackend.signIn("翻页的人");
		JSONObject place = Places.place("长廊" + System.nanoTime(), "");
		JSONObject author = StubBackend.user("画师");
		// With 25 signs the pages hold 12, 12 and 1, or 4, 4 and 1 rows.
		for (int i = 0; i < 25; i++) {
			Places.sign(author, place, 2);
		}
		PoiDetailActivity act = open(place);
		PullToRefreshGridView pull = (PullToRefreshGridView) act.findViewById(R.id.list);
		ConnectivityManager net = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// With no active network the pull asks nothing and the spinner must already be off.
		shadowOf(net).setActiveNetworkInfo(null);
		pull.setRefreshing(false);
		Ui.pullUp(pull);
		assertFalse(pull.isRefreshing());
		shadowOf(net).setActiveNetworkInfo(online);
		// With the list reply set to null the request still ends, and the spinner must stop.
		StubBackend.answering("app/poi/poiSign/listPageSignInfoV32.do", null, () -> {
			pull.setRefreshing(false);
			Ui.pullUp(pull);
			StubBackend.await(() -> !pull.isRefreshing());
		});
		// A failure reply shows its message as a toast.
		StubBackend.answering("app/poi/poiSign/listPageSignInfoV32.do", Api.fail("101", "稍后再试"), () -> {
			Ui.pullUp(pull);
			StubBackend.await(() -> ShadowToast.showedToast("稍后再试"));
		});
		Ui.pullUp(pull);
		// Three failed pulls must not advance the page. Page two brings 12 + 12 = 24 signs in 8
		// rows, whereas a skipped page would have added only the single third-page sign, for 5
		// rows.
		StubBackend.await(() -> grid(act).getAdapter().getCount() > 4);
		assertEquals(8, grid(act).getAdapter().getCount()); // the second page of 12, not the third of 1
	}

	@Test
	public void commentsTabListsAddsRepliesAndDeletes() throws Exception {
		String me = StubBackend.signIn("点评家");
		JSONObject place = Places.place("面馆" + System.nanoTime(), "");
		Places.sign(StubBackend.user("食客"), place, 2);
		PoiDetailActivity act = open(place);
		((RadioButton) act.findViewById(R.id.poi_comments)).setChecked(true);
		// Running pending transactions makes the comments fragment's views exist before its add
		// button is clicked.
		act.getSupportFragmentManager().executePendingTransactions();
		Ui.click(act, R.id.poi_add_comment);
		Intent add = shadowOf(act).getNextStartedActivity();
		assertEquals(PoiAddCommentAct.class.getName(), add.getComponent().getClassName());

		// The writer is built from the started intent, so it carries this place.
		PoiAddCommentAct writer = Robolectric.buildActivity(PoiAddCommentAct.class, add).setup().get();
		((SimpleRatingBar) writer.findViewById(R.id.comment_star)).setRating(3.5f);
		((EditText) writer.findViewById(R.id.poi_comment)).setText("面很筋道");
		Ui.click(writer, R.id.comment_sumbit);
		StubBackend.await(writer::isFinishing);
		JSONObject comment = StubBackend.where("placeComments", "addressid", place.getString("id")).get(0);
		assertEquals(me, comment.getString("topDiscussUserid"));
		// A rating of 3.5 is stored as 4, and the place's pfStar becomes 4. place is the very
		// object Places.place added to the store, so the server's update shows in it.
		assertEquals(4, comment.getIntValue("starnum"));
		assertEquals(4f, place.getFloatValue("pfStar"), 0.01);

		controller.pause().resume(); // back from writing: the list reloads
		ExpandableListView list = (ExpandableListView) act.findViewById(R.id.commentList);
		StubBackend.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
		// Clicking a top comment's row opens the reply box.
		View group = list.getExpandableListAdapter().getGroupView(0, true, null, list);
		group.performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.comment_layout).getVisibility());
		((EditText) act.findViewById(R.id.commentEdit)).setText("同感");
		Ui.click(act, R.id.commentButton);
		// Waits for both the stored reply, linked by commentsid, and the adapter listing it as the
		// comment's one child.
		StubBackend.await(() -> StubBackend.where("placeComments", "commentsid", comment.getString("id")).size() == 1
				&& list.getExpandableListAdapter().getChildrenCount(0) == 1);

		View own = list.getExpandableListAdapter().getGroupView(0, true, null, list);
		new FrameLayout(act).addView(own); // a row sits in its list
		assertTrue(own.performLongClick()); // consumed: lifting the finger starts no reply
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the dialog deletes the comment; the wait ends once no rows with this
		// addressid remain.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubBackend.await(() -> StubBackend.where("placeComments", "addressid", place.getString("id")).isEmpty());
	}

	@Test
	public void aShippedPlaceNavigatesShowsTheIntroductionAndOpensTheGroup() throws Exception {
		StubBackend.signIn("游客");
		// p2 is a place already held by StubBackend, with a summary and a group.
		JSONObject place = StubBackend.find("places", "id", "p2");
		PoiDetailActivity act = open(place);

		// Clicking sign_detail_collect here starts an ACTION_VIEW intent whose data string
		// contains 39.88.
		Ui.click(act, R.id.sign_detail_collect);
		Intent map = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertTrue(map.getDataString().contains("39.88"));

		// sign_detail_share shows a popup holding the place's summary.
		Ui.click(act, R.id.sign_detail_share);
		assertTrue(Ui.popup().isShowing());
		assertEquals(place.getString("summary"), ((TextView) Ui.popup().getContentView().findViewById(R.id.poi_detail_text)).getText().toString());

		// img_tribe opens TribeActivity2, which must show the place's address as its name and one
		// member.
		Ui.click(act, R.id.img_tribe);
		Intent group = shadowOf(act).getNextStartedActivity();
		assertEquals(TribeActivity2.class.getName(), group.getComponent().getClassName());
		TribeActivity2 tribe = Robolectric.buildActivity(TribeActivity2.class, group).setup().get();
		StubBackend.await(() -> place.getString("address").equals(((TextView) tribe.findViewById(R.id.tribe_name)).getText().toString()));
		assertEquals("成员 1 人", ((TextView) tribe.findViewById(R.id.tribe_member_count)).getText().toString());
	}

	@Test
	public void aPlaceWithoutIntroductionSaysSo() throws Exception {
		StubBackend.signIn("好奇者");
		JSONObject place = Places.place("无名小巷" + System.nanoTime(), "");
		Places.sign(StubBackend.user("路人"), place, 2);
		PoiDetailActivity act = open(place);
		Ui.click(act, R.id.sign_detail_share);
		// An empty summary gives this toast instead of the popup.
		assertEquals("该地点暂无简介!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checksInHere() throws Exception {
		String me = StubBackend.signIn("回头客");
		JSONObject place = Places.place("茶馆" + System.nanoTime(), "");
		Places.sign(StubBackend.user("茶客"), place, 2);
		PoiDetailActivity act = open(place);
		// img_qiandao starts PoiCreateAndSignAct for this place, and that screen hides the address
		// row.
		Ui.click(act, R.id.img_qiandao);
		Intent checkIn = shadowOf(act).getNextStartedActivity();
		assertEquals(PoiCreateAndSignAct.class.getName(), checkIn.getComponent().getClassName());

		PoiCreateAndSignAct sign = Robolectric.buildActivity(PoiCreateAndSignAct.class, checkIn).setup().get();
		assertEquals(View.GONE, sign.findViewById(R.id.rl_address).getVisibility());
		Ui.click(sign, R.id.select_poi_img);
		((RadioButton) Ui.popup().getContentView().findViewById(R.id.photo_album)).setChecked(true);
		Ui.answer(sign, Activity.RESULT_OK, new Intent().putExtra(SignActivity.KEY_SELECT_FILE_PATH, Places.file("t.jpg")));
		Ui.click(sign, R.id.rl_publish);
		// Two signs are then stored for the place: the seeded one and the new one, which must be
		// the signed-in user's.
		StubBackend.await(() -> StubBackend.where("signs", "addressid", place.getString("id")).size() == 2);
		assertEquals(me, StubBackend.where("signs", "addressid", place.getString("id")).get(1).getString("userid"));
	}
}
