/*
 * Tests the floating action menu on another user's PersonalInfoActivity and on the user's own
 * MyActivity. menu reaches the menu by reflection and taps one sub-item, and Ui.next picks the
 * screen that was started. list, count and rowText read the shared attention_list
 * PullToRefreshListView, and FansTest and MineScreensTest reuse them. Each test then waits on row
 * counts and checks the rows and the StubBackend tables the taps wrote.
 */
package com.zenbeno.lvka.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.GreetActivity;
import com.zenbeno.lvka.ui.activity.MyGreetMsgActivity;
import com.zenbeno.lvka.ui.activity.MyLikesActivity;
import com.zenbeno.lvka.ui.activity.love.ActRewardLovelist;
import com.zenbeno.lvka.ui.activity.love.ActVoiceList;
import com.zenbeno.lvka.ui.activity.mine.MyActivity;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;
import com.zenbeno.lvka.util.Audio.UPlayer;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.wigdet.popupwindow.LikeLikeSend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/** The profile's floating menu: greet, like, voices and rewards; on one's own page what one received. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMenuTest {

	/** Taps item {@code i} of the profile's floating menu (greet, like, voices, rewards). */
	static void menu(Activity act, int i) throws Exception {
		// The menu belongs to the fragment in user_info_layout and sits in its private actionMenu
		// field, which is read by reflection; if the field is absent, getDeclaredField throws
		// NoSuchFieldException and the test fails.
		Object fragment = ((android.support.v4.app.FragmentActivity) act).getSupportFragmentManager()
				.findFragmentById(R.id.user_info_layout);
		Field f = fragment.getClass().getDeclaredField("actionMenu");
		f.setAccessible(true);
		// Sub-item i is taken in menu order, with 0 for greet, 1 for like, 2 for voices and 3 for
		// rewards; its view is a ViewGroup, and the click is sent to its first child.
		View item = ((FloatingActionMenu) f.get(fragment)).getSubActionItems().get(i).view;
		Ui.click(((ViewGroup) item).getChildAt(0));
	}

	static ListView list(Activity act) {
		return ((PullToRefreshListView) act.findViewById(R.id.attention_list)).getRefreshableView();
	}

	/** The rows of the screen's list, without the pull-to-refresh header and footer. */
	static int count(Activity act) {
		// A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, and
		// the wrapped adapter counts data rows only, so 20 fans give 20 whatever the header adds.
		return ((android.widget.HeaderViewListAdapter) list(act).getAdapter()).getWrappedAdapter().getCount();
	}

	static String rowText(Activity act, int position, int id) {
		ListView list = list(act);
		// The header count is added so position 0 is the first data row.
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void greetSendsTheChosenGreeting() throws Exception {
		String me = StubBackend.signIn("打招呼的人");
		JSONObject other = StubBackend.user("被招呼的人");
		PersonalInfoActivity profile = ProfileTest.profile(other);
		menu(profile, 0);
		GreetActivity greet = Ui.next(profile, GreetActivity.class);
		assertEquals(other.getString("id"), greet.getIntent().getStringExtra("USER_ID"));
		// The greeting screen is expected to offer four greetings.
		StubBackend.await(() -> count(greet) == 4);
		String first = rowText(greet, 0, R.id.item_text);

		ListView list = list(greet);
		// Clicks the first data row, whose text must then be stored as the greeting's content.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		StubBackend.await(greet::isFinishing);
		// In greets, userid is the user greeted and zhUserid the sender.
		JSONObject sent = StubBackend.where("greets", "userid", other.getString("id")).get(0);
		assertEquals(me, sent.getString("zhUserid"));
		assertEquals(first, sent.getString("content"));
		assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void likeIsSentOnceWithItsPopup() throws Exception {
		String me = StubBackend.signIn("喜欢别人的人");
		JSONObject other = StubBackend.user("被喜欢的人");
		PersonalInfoActivity profile = ProfileTest.profile(other);
		menu(profile, 1);
		// In likes, xhUserid is the user who likes; the second tap must not add a row and shows a
		// toast instead.
		StubBackend.await(() -> StubBackend.where("likes", "xhUserid", me).size() == 1);
		StubBackend.await(() -> Ui.popup() instanceof LikeLikeSend);

		menu(profile, 1);
		StubBackend.await(() -> "你已经喜欢过TA了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, StubBackend.where("likes", "xhUserid", me).size());
	}

	@Test
	public void ownMenuListsTheGreetingsAndLikesReceived() throws Exception {
		String me = StubBackend.signIn("收到招呼的人");
		JSONObject fan = StubBackend.user("热情的人");
		// The greeting is seeded with me as userid, so it appears on my own greet list.
		StubBackend.add("greets", "userid", me, "zhUserid", fan.getString("id"), "itemid", "g1", "content", "你好呀",
				"type", 1, "preGreetId", "");
		StubBackend.add("likes", "userid", me, "xhUserid", fan.getString("id"));
		MyActivity mine = Ui.start(MyActivity.class, new Intent());

		menu(mine, 0);
		MyGreetMsgActivity greets = Ui.next(mine, MyGreetMsgActivity.class);
		StubBackend.await(() -> count(greets) == 1);
		assertEquals("热情的人", rowText(greets, 0, R.id.item_name));
		assertEquals("你好呀", rowText(greets, 0, R.id.item_text));

		menu(mine, 1);
		MyLikesActivity likes = Ui.next(mine, MyLikesActivity.class);
		StubBackend.await(() -> count(likes) == 1);
		assertEquals("热情的人", rowText(likes, 0, R.id.item_name));
	}

	@Test
	public void voicesPlayAndRewardsListForTheViewedUser() throws Exception {
		StubBackend.signIn("听语音的人");
		JSONObject other = StubBackend.user("有留言的人");
		JSONObject sender = StubBackend.user("留言者");
		// herfpath is a relative path; the URL played is HttpAPI.IMAGE followed by it.
		StubBackend.add("voices", "userid", other.getString("id"), "yyUserid", sender.getString("id"),
				"herfpath", "/upload/v/1.amr", "herfsize", 7, "yyUserHeadImgPath", sender.getString("headimgPath"),
				"yyUserNickname", "留言者", "yyUserKdNum", 0, "yyUserZanNum", 0, "yyUserZanLevel", 0);
		StubBackend.addFirst("rewards", "signid", "", "reward_userid", sender.getString("id"), "userid", other.getString("id"),
				"coffebeans", 5);
		PersonalInfoActivity profile = ProfileTest.profile(other);

		menu(profile, 2);
		ActVoiceList voices = Ui.next(profile, ActVoiceList.class);
		assertEquals(other.getString("id"), voices.getIntent().getStringExtra("viewed_userid"));
		StubBackend.await(() -> count(voices) == 1);
		assertEquals("留言者", rowText(voices, 0, R.id.item_name));
		String url = HttpAPI.IMAGE + "/upload/v/1.amr";
		// Registers media info with a 7000 ms duration for that URL, so the shadow media player
		// has data for the source the voice list sets.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(7000, 0));
		list(voices).performItemClick(null, list(voices).getHeaderViewsCount(), 0);
		// uPlayer is private, so it is read by reflection to check the data source set on its
		// MediaPlayer.
		Field f = ActVoiceList.class.getDeclaredField("uPlayer");
		f.setAccessible(true);
		assertEquals(DataSource.toDataSource(url),
				shadowOf(((UPlayer) f.get(voices)).getMediaPlayer()).getDataSource());

		menu(profile, 3);
		ActRewardLovelist rewards = Ui.next(profile, ActRewardLovelist.class);
		StubBackend.await(() -> count(rewards) == 1);
		assertEquals("留言者", rowText(rewards, 0, R.id.item_name));
		// Only the amount of 5 beans is checked, so the rest of the row text can vary.
		assertTrue(rowText(rewards, 0, R.id.item_text).contains("5"));
	}
}
