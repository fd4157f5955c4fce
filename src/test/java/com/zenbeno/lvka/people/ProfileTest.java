/*
 * Drives the profile screens against the stub backend under Robolectric. Each test seeds users,
 * follows, signs, routes and notes through StubBackend and People. It then starts
 * PersonalInfoActivity for another user, or MyActivity for the signed-in one, clicks views, and
 * checks the intents started or the list counts reached. profile() and text() are shared with
 * SearchPlaceAndTripTest, and profile() waits until the header shows the user's nickname, so later
 * clicks act on a loaded page. Several tests hold the stub server's store monitor, or override one
 * route's answer, to order a reply against a lifecycle change, then settle and check the stored
 * follows or the list.
 */
package com.zenbeno.lvka.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.entity.TripRouteAddressVO;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.ui.activity.TerritoryActivity;
import com.zenbeno.lvka.ui.activity.collect.CollectionActivity;
import com.zenbeno.lvka.ui.activity.journey.BigImageActivity;
import com.zenbeno.lvka.ui.activity.mine.AssociatorActivity;
import com.zenbeno.lvka.ui.activity.mine.AttentionActivity;
import com.zenbeno.lvka.ui.activity.mine.BeanActivity;
import com.zenbeno.lvka.ui.activity.mine.FansActivity;
import com.zenbeno.lvka.ui.activity.mine.GradeActivity;
import com.zenbeno.lvka.ui.activity.mine.MyActivity;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;
import com.zenbeno.lvka.ui.activity.mine.SettingActivity;
import com.zenbeno.lvka.ui.activity.mine.VisitorActivity;
import com.zenbeno.lvka.ui.activity.search.SearchUserAct;
import com.zenbeno.lvka.ui.activity.users.UserSignListAct;
import com.zenbeno.lvka.ui.adapter.userinfo.MineRouteItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.support.v4.app.Fragment;

import stub.server.Api;

/** The profile (UserInfoFragment in PersonalInfoActivity / MyActivity): header, links, tabs, follow, chat. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/** Another user's profile once its header has loaded. */
	static PersonalInfoActivity profile(JSONObject user) {
		// The user id goes in the "userid" extra. The await on the nickname serves as the load
		// signal, so callers get a page whose header has come back rather than one still blank.
		PersonalInfoActivity act = Ui.start(PersonalInfoActivity.class,
				new Intent().putExtra("userid", user.getString("id")));
		StubBackend.await(() -> user.getString("nickname").equals(text(act, R.id.user_nickname)));
		return act;
	}

	/**
	 * Casts without a check, so the id must name a TextView in the activity's current layout; an
	 * id that is not found gives null and the getText call throws a NullPointerException.
	 */
	static String text(android.app.Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the view and takes the next started intent, which consumes it, so each call checks
	 * only the screen its own click opened. A null userid skips the extra check for screens opened
	 * without one. If the click starts nothing, next is null and the getComponent call throws.
	 */
	private static void opens(PersonalInfoActivity act, int id, Class<?> screen, String userid) {
		Ui.click(act.findViewById(id));
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		if (userid != null) {
			assertEquals(userid, next.getStringExtra("userid"));
		}
	}

	@Test
	public void headerShowsTheUserAndItsLinksOpenTheirScreens() {
		String me = StubBackend.signIn("访客甲");
		// nanoTime keeps the nickname unique across tests, so the nickname await in profile()
		// matches this user only.
		JSONObject star = StubBackend.user("旅行家" + System.nanoTime());
		People.follow(me, star.getString("id"));
		String fan = StubBackend.user("粉丝").getString("id");
		People.follow(fan, star.getString("id"));
		// A reward of 8 beans from fan to star; the header's bean total below should read this 8.
		StubBackend.addFirst("rewards", "signid", "", "reward_userid", fan, "userid", star.getString("id"), "coffebeans", 8);
		PersonalInfoActivity act = profile(star);
		String id = star.getString("id");
		// Two users follow star, me and fan, so the fans count reads 2.
		assertEquals("2", text(act, R.id.user_fans_count));
		assertEquals("8", text(act, R.id.user_coffee_bean));

		opens(act, R.id.ll_fans, FansActivity.class, id);
		opens(act, R.id.rl_chat_or_wallet, AttentionActivity.class, id);
		opens(act, R.id.rl_users_area, TerritoryActivity.class, id);
		opens(act, R.id.rl_collect, CollectionActivity.class, id);
		opens(act, R.id.rl_visitor, VisitorActivity.class, id);
		opens(act, R.id.ll_coffeebean, BeanActivity.class, id);
		opens(act, R.id.userinfo_map, UserSignListAct.class, id);
		// The avatar opens the big image without a user id, so no extra is checked for it.
		opens(act, R.id.user_head_img, BigImageActivity.class, null);
		// membership and grade open from one's own page only
		Ui.click(act, R.id.user_is_crown);
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void ownPageOpensMembershipGradeSettingsAndAddFriends() {
		String me = StubBackend.signIn("我自己" + System.nanoTime());
		MyActivity act = Ui.start(MyActivity.class, new Intent());
		StubBackend.await(() -> text(act, R.id.user_nickname).startsWith("我自己"));
		assertEquals(View.GONE, act.findViewById(R.id.user_chat).getVisibility());

		opens(act, R.id.user_is_crown, AssociatorActivity.class, null);
		opens(act, R.id.rl_level, GradeActivity.class, null);
		Ui.click(act, R.id.user_setting);
		Intent setting = shadowOf(act).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
		// The settings screen gets the nickname in the "name" extra rather than a user id; the
		// nanoTime suffix is why only the prefix is compared.
		assertTrue(setting.getStringExtra("name").startsWith("我自己"));
		opens(act, R.id.add_or_attention, SearchUserAct.class, null);
		// On one's own page the visitor screen carries the signed-in user's id.
		opens(act, R.id.rl_visitor, VisitorActivity.class, me);
	}

	@Test
	public void tabsListSignsRoutesAndNotesByPages() throws Exception {
		StubBackend.signIn("看主页的人");
		JSONObject author = StubBackend.user("作者");
		JSONObject place = People.place("故宫" + System.nanoTime());
		// Twelve signs at one place give pages of 10 + 2 below.
		for (int i = 0; i < 12; i++) {
			People.sign(author, place);
		}
		// Eleven routes: 10 on the first page and 1 on the second.
		for (int i = 0; i < 11; i++) {
			People.route(author, "路线" + i);
		}
		People.note(author, "北京手帐");
		PersonalInfoActivity act = profile(author);
		ListView list = (ListView) act.findViewById(R.id.user_list);
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) act.findViewById(R.id.refresh_scrollview);

		// The first page holds 10 rows; pulling up asks for the next page and the list grows to
		// 12.
		StubBackend.await(() -> list.getAdapter().getCount() == 10);
		Ui.pullUp(scroll);
		StubBackend.await(() -> list.getAdapter().getCount() == 12);

		Ui.click(act, R.id.user_routes);
		StubBackend.await(() -> list.getAdapter().getCount() == 10);
		Ui.pullUp(scroll);
		StubBackend.await(() -> list.getAdapter().getCount() == 11);
		// Row 10 is the only row of the second page, and it holds the first route created, "路线0",
		// so the tab lists routes newest first.
		View row = list.getAdapter().getView(10, null, list);
		assertEquals("路线0", ((TextView) row.findViewById(R.id.tv_adrressName)).getText().toString());

		Ui.click(act, R.id.user_travel_note);
		// One note gives one row. The count falls from 11 to 1, so switching tabs replaces the
		// list rather than appending to it.
		StubBackend.await(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void followAndUnfollowAnotherUser() {
		String me = StubBackend.signIn("关注者");
		JSONObject other = StubBackend.user("被关注的人");
		PersonalInfoActivity act = profile(other);
		// The same button toggles: the first click adds a follow record with me as gzzUserid, and
		// the second click removes it.
		Ui.click(act, R.id.add_or_attention);
		StubBackend.await(() -> StubBackend.where("follows", "gzzUserid", me).size() == 1);
		Ui.click(act, R.id.add_or_attention);
		StubBackend.await(() -> StubBackend.where("follows", "gzzUserid", me).isEmpty());
	}

	@Test
	public void chatFetchesTheUserAndOpensTheConversation() {
		StubBackend.signIn("聊天的人");
		JSONObject other = StubBackend.user("聊天对象");
		PersonalInfoActivity act = profile(other);
		Ui.click(act, R.id.user_chat);
		// The chat intent starts only after a round trip, so the test polls with peek, which
		// leaves the intent in place for the get below.
		StubBackend.await(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent chat = shadowOf(act).getNextStartedActivity();
		// The conversation target and title come from the query of the intent's data URI, not from
		// extras.
		assertEquals(other.getString("id"), chat.getData().getQueryParameter("targetId"));
		assertEquals("聊天对象", chat.getData().getQueryParameter("title"));
	}

	@Test
	public void aReusedStopRowDropsThePictureOfItsFormerStop() {
		// A bare Activity only hosts the adapter; this test starts no backend screen.
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		List<TripRouteAddressVO> stops = new ArrayList<TripRouteAddressVO>();
		for (int i = 0; i < 2; i++) {
			TripRouteAddressVO stop = new TripRouteAddressVO();
			stop.setAddress("站" + i);
			stop.setDistance(1000);
			stops.add(stop);
		}
		PoiSignVO sign = new PoiSignVO();
		// Stop 0 gets one sign with a picture path and stop 1 has none, so stop 1's row should
		// fall back to the placeholder.
		sign.setType(2);
		sign.setHrefpath("/upload/system/place/sign.png");
		stops.get(0).setPoiSignList(Collections.singletonList(sign));
		MineRouteItem item = new MineRouteItem(act, stops);
		GridView grid = new GridView(act);
		View row = item.getView(0, null, grid);
		ImageView picture = (ImageView) row.findViewById(R.id.index_img);
		// A loaded picture is told apart from the placeholder by intrinsic width alone, so the
		// test relies on the two widths differing.
		int placeholder = act.getResources().getDrawable(R.drawable.ic_home_min).getIntrinsicWidth();
		// the stop's picture, in place of the placeholder shown while it loads
		StubBackend.await(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() != placeholder);
		// The row built for stop 0 is passed back as convertView for stop 1. After settle, any
		// late load for stop 0 must not leave its picture in the reused ImageView.
		item.getView(1, row, grid);
		StubBackend.settle();
		assertEquals(placeholder, picture.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void followBeforeTheProfileHasLoadedDoesNothing() {
		String me = StubBackend.signIn("手快的人");
		JSONObject other = StubBackend.user("还没加载的人");
		// While the page is open, the personal page route is answered with null, so the header
		// never fills. A follow click in that state must add no record.
		StubBackend.answering("app/ucenter/ucenter/toPersonalPage.do", null, () -> {
			PersonalInfoActivity act = Ui.start(PersonalInfoActivity.class,
					new Intent().putExtra("userid", other.getString("id")));
			StubBackend.settle();
			Ui.click(act, R.id.add_or_attention);
			StubBackend.settle();
		});
		assertTrue(StubBackend.where("follows", "gzzUserid", me).isEmpty());
	}

	@Test
	public void headerAnsweredAfterItsViewIsGoneShowsOnTheNextView() {
		StubBackend.signIn("翻回来的人");
		JSONObject other = StubBackend.user("后到的主页");
		PersonalInfoActivity act;
		Fragment page;
		// The activity starts and its fragment is detached while this test holds the store
		// monitor, so any code that needs that monitor to answer waits until the view is already
		// gone.
		synchronized (StubBackend.server().store) {
			act = Ui.start(PersonalInfoActivity.class, new Intent().putExtra("userid", other.getString("id")));
			page = act.getSupportFragmentManager().findFragmentById(R.id.user_info_layout);
			act.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
		}
		StubBackend.settle();
		// Reattaching builds a new view; the header answer that arrived while detached must show
		// on it.
		act.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
		StubBackend.await(() -> "后到的主页".equals(text(act, R.id.user_nickname)));
	}

	@Test
	public void followAnsweredAfterThePageClosedStillCounts() {
		String me = StubBackend.signIn("关注完就走的人");
		JSONObject other = StubBackend.user("被关注后才答的人");
		ActivityController<PersonalInfoActivity> screen = Robolectric.buildActivity(PersonalInfoActivity.class,
				new Intent().putExtra("userid", other.getString("id"))).setup();
		StubBackend.await(() -> "被关注后才答的人".equals(text(screen.get(), R.id.user_nickname)));
		// The click and the teardown both run under the store monitor, so the follow request is
		// answered only after destroy; the record must still be written exactly once.
		synchronized (StubBackend.server().store) {
			Ui.click(screen.get(), R.id.add_or_attention);
			screen.pause().stop().destroy();
		}
		StubBackend.settle();
		assertEquals(1, StubBackend.where("follows", "gzzUserid", me).size());
	}

	/** The footmark, route and note tabs of a profile, and the route each one loads from. */
	private static final int[] TABS = {R.id.user_fot_marks, R.id.user_routes, R.id.user_travel_note};
	/**
	 * Indexes match TABS: TAB_ROUTES[i] is the request tab i issues, so answering() can override
	 * that tab's page.
	 */
	private static final String[] TAB_ROUTES = {"app/ucenter/ucenterV3/toPersonalPageDataV31.do",
			"app/ucenter/ucenterV3/toPersonalPageDataV33.do", "app/activity/note/listPageNodeList.do"};

	@Test
	public void pullDownToAnEmptyFirstPageEmptiesEachTab() {
		StubBackend.signIn("看别人清空的人");
		JSONObject author = StubBackend.user("清空了的作者");
		People.sign(author, People.place("天坛" + System.nanoTime()));
		People.route(author, "一条路线");
		People.note(author, "一本手帐");
		PersonalInfoActivity act = profile(author);
		ListView list = (ListView) act.findViewById(R.id.user_list);
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) act.findViewById(R.id.refresh_scrollview);
		// Each tab first shows its one seeded item. A pull-down answered with an empty array must
		// then clear the list to 0 rather than keep the old row.
		for (int i = 0; i < TABS.length; i++) {
			Ui.click(act, TABS[i]);
			StubBackend.await(() -> list.getAdapter().getCount() == 1);
			StubBackend.answering(TAB_ROUTES[i], Api.ok(new JSONArray()), () -> {
				Ui.pullDown(scroll);
				StubBackend.settle();
			});
			assertEquals(0, list.getAdapter().getCount());
		}
	}

	@Test
	public void aPageThatFailsIsAskedAgainOnEachTab() {
		StubBackend.signIn("翻页失败的人");
		JSONObject author = StubBackend.user("有很多东西的作者");
		JSONObject place = People.place("景山" + System.nanoTime());
		// Eleven of each kind, so every tab has 10 rows on its first page and 1 on its second.
		for (int i = 0; i < 11; i++) {
			People.sign(author, place);
			People.route(author, "路线" + i);
			People.note(author, "手帐" + i);
		}
		PersonalInfoActivity act = profile(author);
		ListView list = (ListView) act.findViewById(R.id.user_list);
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) act.findViewById(R.id.refresh_scrollview);
		for (int i = 0; i < TABS.length; i++) {
			Ui.click(act, TABS[i]);
			StubBackend.await(() -> list.getAdapter().getCount() == 10);
			// The pull-up whose page is answered with null fails; the following pull-up must ask
			// for that same page again and reach 11 rather than skip it.
			StubBackend.answering(TAB_ROUTES[i], null, () -> {
				Ui.pullUp(scroll);
				StubBackend.settle();
			});
			Ui.pullUp(scroll);
			StubBackend.await(() -> list.getAdapter().getCount() == 11);
		}
	}
}
