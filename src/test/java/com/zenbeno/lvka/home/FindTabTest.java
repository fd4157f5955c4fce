/*
 * Drives the home screen's find tab end to end under Robolectric against the server object that
 * StubBackend.server() exposes. Each test seeds rows in that server's store (users, places, signs,
 * follows, goods), builds the home activity and switches to the find tab. It then waits with
 * StubBackend.await for the asynchronous answers before checking views, adapters and the next
 * started intent. Rows are built through the Home helpers, and fresh cities from Home.newCity keep
 * a test's signs apart from those left by earlier tests in the same store.
 */
package com.zenbeno.lvka.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.entity.User;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.ui.activity.Arts.MyArts;
import com.zenbeno.lvka.ui.activity.HomePagerActivity;
import com.zenbeno.lvka.ui.activity.HotActivity.ActExerciseList;
import com.zenbeno.lvka.ui.activity.MateActivity;
import com.zenbeno.lvka.ui.activity.SignDetailActivity;
import com.zenbeno.lvka.ui.activity.cpWorkShop.CpRoomListAct;
import com.zenbeno.lvka.ui.activity.facescore.FaceScoreMainAct;
import com.zenbeno.lvka.ui.activity.goodstravel.FloatPointList;
import com.zenbeno.lvka.ui.activity.journey.CitySelectorActivity;
import com.zenbeno.lvka.ui.activity.journey.TrackActivity;
import com.zenbeno.lvka.ui.activity.meet.MeetLocationAct;
import com.zenbeno.lvka.ui.activity.mine.MyActivity;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;
import com.zenbeno.lvka.ui.activity.search.SearchUserAct;
import com.zenbeno.lvka.ui.activity.tribe.TribeActivity1;
import com.zenbeno.lvka.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.AccountApi;
import stub.server.Store;

/** The find tab: banners, footprints, the sign feeds, suggested users, the city picker and the tiles. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

	/** Lets the answers still under way land in this test. */
	@After
	public void settle() {
		StubBackend.settle();
	}

	/** The find tab of a signed-in user. */
	private static HomePagerActivity find() {
		// Home.home() builds the activity and settles its first requests; the click on
		// rb_home_find puts the find fragment into home_content, which is what view() searches.
		HomePagerActivity home = Home.home();
		Home.click(home, R.id.rb_home_find);
		return home;
	}

	/**
	 * Searches only the fragment now in home_content, so ids belonging to a tab that is not
	 * showing come back null; after find() that fragment is the find tab.
	 */
	private static View view(HomePagerActivity home, int id) {
		return Home.tab(home).getView().findViewById(id);
	}

	/**
	 * In a follows row, userid is the followed user and gzzUserid the follower; the write holds
	 * the store's monitor, as every seeder in Home does.
	 */
	private static void follow(String follower, String followed) {
		synchronized (StubBackend.server().store) {
			StubBackend.server().store.table("follows").add(Store.row("id", StubBackend.server().store.nextId(), "userid", followed,
					"gzzUserid", follower, "createtime", System.currentTimeMillis()));
		}
	}

	@Test
	public void bannersRollAndOpenTheirPage() {
		StubBackend.signIn("看广告");
		HomePagerActivity home = find();
		// The ads area turns visible only once the banner answer has arrived; ads_viewpager wraps
		// the actual ViewPager as its first child.
		StubBackend.await(() -> view(home, R.id.rl_ads_area).getVisibility() == View.VISIBLE);
		ViewPager pager = (ViewPager) ((ViewGroup) view(home, R.id.ads_viewpager)).getChildAt(0);
		// No banner is seeded here, so the two pages, and the two dots (one per page), are the
		// banners the store already holds.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) view(home, R.id.dots_ll)).getChildCount());
		// ViewPager creates its page views lazily, so the click waits until the first page exists.
		StubBackend.await(() -> pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		Intent open = Ui.next(home);
		// The banner opens its link as an ACTION_VIEW intent with no component, so Home.screen
		// cannot be used on it.
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://www.travel-app.example/activity/summer.html", open.getDataString());
	}

	@Test
	public void footprintsOpenProfilesAndTrack() {
		String me = StubBackend.signIn("我自己");
		String first = StubBackend.userId("先点亮");
		String other = StubBackend.userId("后点亮");
		String city = Home.newCity();
		String place = Home.place(city, "城墙", "001008", 30.0, 120.0, 1);
		// Four signs by three users at one place, at times 1000, 2000, 3000 and 4000. The strip
		// holds one row per user, so three rows, and the asserted order (first, me, other) matches
		// each user's earliest sign; the second sign of first at 4000 adds no row.
		Home.sign(place, first, 2, 1000);
		Home.sign(place, me, 2, 2000);
		Home.sign(place, other, 2, 3000);
		Home.sign(place, first, 2, 4000);
		HomePagerActivity home = find();
		AdapterView<?> strip = (AdapterView<?>) view(home, R.id.home_pager_head);
		StubBackend.await(() -> strip.getAdapter().getCount() == 3);
		// The header describes row 0's person: nickname, a count of 1 and the fresh city's name.
		assertEquals("先点亮", ((TextView) view(home, R.id.home_index_nickname)).getText().toString());
		assertEquals("1", ((TextView) view(home, R.id.home_index_count)).getText().toString());
		assertEquals(city, ((TextView) view(home, R.id.home_index_light_address)).getText().toString());

		// The user's own row opens MyActivity, another user's row opens PersonalInfoActivity with
		// that userid, and row 0 opens TrackActivity for its user.
		Home.tapRow(strip, 1);
		assertEquals(MyActivity.class.getName(), Home.screen(Ui.next(home)));
		Home.tapRow(strip, 2);
		Intent profile = Ui.next(home);
		assertEquals(PersonalInfoActivity.class.getName(), Home.screen(profile));
		assertEquals(other, profile.getStringExtra("userid"));
		Home.tapRow(strip, 0);
		Intent track = Ui.next(home);
		assertEquals(TrackActivity.class.getName(), Home.screen(track));
		assertEquals(first, track.getStringExtra("userid"));
		// Building the track screen from that intent checks that its extras are enough for the
		// screen to start without finishing at once.
		Activity trackScreen = Robolectric.buildActivity(TrackActivity.class, track).setup().get();
		assertTrue(!trackScreen.isFinishing());

		// swiping the strip to another footprint shows its person in the header
		strip.setSelection(2);
		StubBackend.settle();
		assertEquals("后点亮", ((TextView) view(home, R.id.home_index_nickname)).getText().toString());
		// The header count follows the selected row: 1 for row 0 and 3 for row 2.
		assertEquals("3", ((TextView) view(home, R.id.home_index_count)).getText().toString());
	}

	@Test
	public void choiceFeedIsPagedAndOpensASign() {
		String me = StubBackend.signIn("精选");
		String city = Home.newCity();
		String place = Home.place(city, "湖边", "001006", 30.0, 120.0, 1);
		String newest = null;
		// Eleven signs with createtime 1000 to 1010; the feed loads pages of ten, so page 1 starts
		// with the newest and the pull-up brings the eleventh row on page 2.
		for (int i = 0; i < 11; i++) {
			newest = Home.sign(place, me, 2, 1000 + i);
		}
		HomePagerActivity home = find();
		ListView feed = (ListView) view(home, R.id.index_sign_list_choice);
		StubBackend.await(() -> feed.getAdapter().getCount() == 10);
		assertEquals(newest, ((PoiSignVO) feed.getAdapter().getItem(0)).getId());
		// getView builds a fresh row, so the address text is read from what the adapter would
		// display.
		TextView address = (TextView) feed.getAdapter().getView(0, null, feed).findViewById(R.id.sign_address);
		assertEquals("湖边", address.getText().toString());
		// Pulling up the scroll view that hosts both feeds asks for the next page, which is
		// appended to the adapter.
		Ui.pullUp(view(home, R.id.index_scorll));
		StubBackend.await(() -> feed.getAdapter().getCount() == 11);
		Home.tapRow(feed, 0);
		Intent detail = Ui.next(home);
		assertEquals(SignDetailActivity.class.getName(), Home.screen(detail));
		assertEquals(newest, detail.getStringExtra("signid"));
	}

	@Test
	public void feedsPulledDownToAnEmptyFirstPageEmpty() {
		String me = StubBackend.signIn("换城市的人");
		String friend = StubBackend.userId("换城市的朋友");
		follow(me, friend);
		// The friend's only sign lies in a fresh city, so the choice feed holds exactly that one
		// row.
		Home.sign(Home.place(Home.newCity(), "老街", "001006", 30.0, 120.0, 1), friend, 2, 1);
		HomePagerActivity home = find();
		ListView choice = (ListView) view(home, R.id.index_sign_list_choice);
		StubBackend.await(() -> choice.getAdapter().getCount() == 1);
		// Switching Constants.CITY to another fresh city, which has no signs, makes the
		// pull-down's page 1 come back empty, and the adapter must be emptied instead of keeping
		// the earlier row.
		Home.newCity();
		Ui.pullDown(view(home, R.id.index_scorll));
		StubBackend.settle();
		assertEquals(0, choice.getAdapter().getCount());

		// the friend feed, once the only friend is unfollowed
		view(home, R.id.friend_state).performClick();
		ListView friends = (ListView) view(home, R.id.index_sign_list_friend);
		StubBackend.await(() -> friends.getAdapter().getCount() == 1);
		// Removing every follow made by the signed-in user leaves the friend feed's refreshed page
		// 1 empty.
		synchronized (StubBackend.server().store) {
			StubBackend.server().store.table("follows").removeIf(f -> me.equals(f.getString("gzzUserid")));
		}
		Ui.pullDown(view(home, R.id.index_scorll));
		StubBackend.settle();
		assertEquals(0, friends.getAdapter().getCount());
	}

	@Test
	public void feedPagesThatFailAreAskedAgain() {
		String me = StubBackend.signIn("翻页失败");
		String friend = StubBackend.userId("发了很多的朋友");
		follow(me, friend);
		String place = Home.place(Home.newCity(), "河边", "001006", 30.0, 120.0, 1);
		for (int i = 0; i < 11; i++) {
			Home.sign(place, friend, 2, 1000 + i);
		}
		HomePagerActivity home = find();
		// Parallel arrays: tab i shows list i, and both feeds ask the same sign-list path.
		int[] tabs = {R.id.choice_state, R.id.friend_state};
		int[] lists = {R.id.index_sign_list_choice, R.id.index_sign_list_friend};
		for (int i = 0; i < tabs.length; i++) {
			view(home, tabs[i]).performClick();
			ListView feed = (ListView) view(home, lists[i]);
			StubBackend.await(() -> feed.getAdapter().getCount() == 10);
			// While the block runs, that path is answered with null, so the page-2 request from
			// this pull-up fails; the pull-up after the block must still reach 11 rows, so the
			// failed page is requested again instead of being skipped.
			StubBackend.answering("app/poi/poiSign/listPageSignInfoV33.do", null, () -> {
				Ui.pullUp(view(home, R.id.index_scorll));
				StubBackend.settle();
			});
			Ui.pullUp(view(home, R.id.index_scorll));
			StubBackend.await(() -> feed.getAdapter().getCount() == 11);
		}
	}

	@Test
	public void friendFeedSuggestsAndFollows() {
		String me = StubBackend.signIn("交朋友");
		String friend = StubBackend.userId("老朋友");
		follow(me, friend);
		String stranger = StubBackend.userId("陌生人");
		StubBackend.userId("路人乙");
		StubBackend.userId("路人丙");
		String place = Home.place(Home.newCity(), "桥头", "001006", 30.0, 120.0, 1);
		// The friend signs once at createtime 1 and then ten times at 10 to 19. The stranger's
		// sign at 2 falls between them but stays out of the friend feed, which ends with 11 rows:
		// ten on page 1 and the friend's oldest sign as row 10 on page 2.
		String friendSign = Home.sign(place, friend, 2, 1);
		Home.sign(place, stranger, 2, 2);
		for (int i = 0; i < 10; i++) {
			Home.sign(place, friend, 2, 10 + i);
		}
		HomePagerActivity home = find();
		view(home, R.id.friend_state).performClick();
		ListView feed = (ListView) view(home, R.id.index_sign_list_friend);
		ListView suggested = (ListView) view(home, R.id.user_attention);
		// Three users are seeded besides the friend, and the suggestion list is expected to hold
		// three.
		StubBackend.await(() -> feed.getAdapter().getCount() == 10 && suggested.getAdapter() != null
				&& suggested.getAdapter().getCount() == 3);
		Ui.pullUp(view(home, R.id.index_scorll));
		StubBackend.await(() -> feed.getAdapter().getCount() == 11);
		assertEquals(friendSign, ((PoiSignVO) feed.getAdapter().getItem(10)).getId());

		// a follow reloads the feed and the suggestions from page 1
		User pick = (User) suggested.getAdapter().getItem(0);
		// The first suggestion is neither the user nor the user already followed.
		assertTrue(!pick.getId().equals(me) && !pick.getId().equals(friend));
		suggested.getAdapter().getView(0, null, suggested).findViewById(R.id.search_item_user_attention).performClick();
		// The follow is checked on the server first, and settle then lets both lists reload; the
		// feed is back to a single page of 10 even if the pick is the stranger.
		StubBackend.await(() -> AccountApi.follows(StubBackend.server(), me, pick.getId()));
		StubBackend.settle();
		assertEquals(10, feed.getAdapter().getCount());
		for (int i = 0; i < suggested.getAdapter().getCount(); i++) {
			assertTrue(!pick.getId().equals(((User) suggested.getAdapter().getItem(i)).getId()));
		}
	}

	@Test
	public void cityPickerChangesTheCity() {
		StubBackend.signIn("挑城市");
		HomePagerActivity home = find();
		view(home, R.id.home_address).performClick();
		Intent pick = Ui.next(home);
		assertEquals(CitySelectorActivity.class.getName(), Home.screen(pick));
		// The result carries the area name, the country and the CityFactory entry for that city;
		// receiveResult hands it to the activity as the answer to the intent it started.
		Intent chosen = new Intent().putExtra("area", "成都市").putExtra("chiorfor", "中国")
				.putExtra("cityOrcountry", com.zenbeno.lvka.util.CityFactory.getInstance().getCurrentCity("成都市"));
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, chosen);
		// These are asserted straight after the result, with no await, so handling it sets CITY,
		// CurrentCity and the header text synchronously.
		assertEquals("成都市", Constants.CITY);
		assertEquals("7", Constants.CurrentCity.getId());
		assertEquals("成都市", ((TextView) view(home, R.id.home_address)).getText().toString());
	}

	@Test
	public void tilesOpenTheirScreens() {
		StubBackend.signIn("点一点");
		HomePagerActivity home = find();
		// tiles[i] must open screens[i], so both arrays keep the same order and length; each
		// click's started intent is taken before the next click.
		int[] tiles = {R.id.index_friend, R.id.index_meet, R.id.index_face_score, R.id.index_activity, R.id.index_cp,
				R.id.index_float, R.id.rl_search, R.id.index_arts};
		Class<?>[] screens = {MateActivity.class, MeetLocationAct.class, FaceScoreMainAct.class, ActExerciseList.class,
				CpRoomListAct.class, FloatPointList.class, SearchUserAct.class, MyArts.class};
		for (int i = 0; i < tiles.length; i++) {
			view(home, tiles[i]).performClick();
			assertEquals(screens[i].getName(), Home.screen(Ui.next(home)));
		}
	}

	@Test
	public void activitiesAndArtsAreListed() {
		String me = StubBackend.signIn("收藏家");
		// One goods row with gzNum 2 is seeded for the user; no activity rows are seeded, so the
		// two listed activities are what the store already holds.
		synchronized (StubBackend.server().store) {
			StubBackend.server().store.table("goodsUsers").add(Store.row("id", StubBackend.server().store.nextId(), "userid", me,
					"goodsCode", "g1", "goodsName", "青花瓷", "gzNum", 2));
		}
		// Both screens are built directly, not reached through the find tab.
		Activity activities = Robolectric.buildActivity(ActExerciseList.class).setup().get();
		ListView list = (ListView) activities.findViewById(R.id.home_list);
		StubBackend.await(() -> list.getAdapter().getCount() == 2);
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
		assertEquals("夜骑环湖", first.getText().toString());

		Activity arts = Robolectric.buildActivity(MyArts.class).setup().get();
		ListView goods = (ListView) arts.findViewById(R.id.home_list);
		StubBackend.await(() -> goods.getAdapter().getCount() == 1);
		View row = goods.getAdapter().getView(0, null, goods);
		assertEquals("青花瓷", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		// gzNum 2 is shown as x2 in the row's second text.
		assertEquals("x2", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
	}

	@Test
	public void tribeShowsTheCityGroupAndItsMembers() {
		String me = StubBackend.signIn("部落客");
		String member = StubBackend.userId("老成员");
		String city = Home.newCity();
		// Only the other user signs in the fresh city; the signed-in user has no sign there.
		Home.sign(Home.place(city, "广场", "001006", 30.0, 120.0, 1), member, 2, 1);
		HomePagerActivity home = find();
		view(home, R.id.index_tribe).performClick();
		Intent intent = Ui.next(home);
		assertEquals(TribeActivity1.class.getName(), Home.screen(intent));
		assertEquals(city + "部落", intent.getStringExtra("groupname"));
		assertEquals(me, intent.getStringExtra("userid"));
		// The group row is not seeded by this test; it is looked up by the groupId the intent
		// carries, and the intent's addressid must equal that row's mapdictid.
		JSONObject group = StubBackend.server().store.find("groups", "groupid", intent.getStringExtra("groupId"));
		assertEquals(group.getString("mapdictid"), intent.getStringExtra("addressid"));

		Activity tribe = Robolectric.buildActivity(TribeActivity1.class, intent).setup().get();
		ListView members = (ListView) tribe.findViewById(R.id.home_list);
		TextView header = (TextView) tribe.findViewById(R.id.home_list_header);
		StubBackend.await(() -> members.getAdapter().getCount() == 1 && header.getText().length() > 0);
		// The header joins the group name and the member count, here 1: the one user who signed in
		// the city.
		assertEquals(city + "部落  共1人", header.getText().toString());
		Home.tapRow(members, 0);
		Intent profile = Ui.next(tribe);
		assertEquals(PersonalInfoActivity.class.getName(), Home.screen(profile));
		assertEquals(member, profile.getStringExtra("userid"));
	}
}
