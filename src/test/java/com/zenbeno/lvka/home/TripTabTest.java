/*
 * These Robolectric tests drive the home pager's trip tab against StubBackend. Each test signs in
 * a user and seeds places, signs or routes through the Home helpers. It then builds
 * HomePagerActivity, clicks views, and checks which screen the next started Intent names, using
 * Ui.next and Home.screen. Backend answers arrive asynchronously, so every check on loaded data
 * polls with StubBackend.await. sub, places and addresses re-read whichever child fragment is
 * shown, and shown and searchRoutes do the same for ActRouteSearch.
 */
package com.zenbeno.lvka.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.entity.TripRouteVO;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.HomePagerActivity;
import com.zenbeno.lvka.ui.activity.Routeplanning.ActRouteSearch;
import com.zenbeno.lvka.ui.activity.Routeplanning.ActRoutedetails;
import com.zenbeno.lvka.ui.activity.Routeplanning.RouteCreateAct;
import com.zenbeno.lvka.ui.activity.VideoActivity;
import com.zenbeno.lvka.ui.activity.journey.CitySelectorActivity;
import com.zenbeno.lvka.ui.activity.poi.PoiCreateAndSignAct;
import com.zenbeno.lvka.ui.activity.poi.PoiDetailActivity;
import com.zenbeno.lvka.ui.activity.search.SearchPoiAddress;
import com.zenbeno.lvka.ui.activity.travelnote.NoteAddActivity;
import com.zenbeno.lvka.ui.activity.travelnote.NoteHomeFragment;
import com.zenbeno.lvka.ui.activity.travelnote.NoteSearchActivity;
import com.zenbeno.lvka.ui.fragment.home3.HomeTripRouteFragment;
import com.zenbeno.lvka.ui.fragment.home3.HomeTripSignListFragment;
import com.zenbeno.lvka.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The trip tab: sub-tabs, the city picker, the floating menu, places with their signs, routes. */
@RunWith(RobolectricTestRunner.class)
public class TripTabTest {

	/** Lets the answers still under way land in this test. */
	@After
	public void settle() {
		StubBackend.settle();
	}

	private static Fragment sub(HomePagerActivity home) {
		// The child fragment in the tab's content container is swapped as sub-tabs are clicked, so
		// callers look it up again each time instead of keeping a reference.
		return Home.tab(home).getChildFragmentManager().findFragmentById(R.id.id_fragment_content);
	}

	private static AdapterView<?> places(HomePagerActivity home) {
		// Only valid while the place sub fragment is shown; under another sub-tab the lookup
		// yields null and callers' getAdapter calls would throw.
		return (AdapterView<?>) sub(home).getView().findViewById(R.id.sign_in_list);
	}

	private static List<String> addresses(AdapterView<?> grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each item is cast to PoiSignAddress, so this suits only the place list; an empty
			// adapter gives an empty list.
			names.add(((PoiSignAddress) grid.getAdapter().getItem(i)).getAddress());
		}
		return names;
	}

	@Test
	public void subTabsOpenTheirSearch() {
		// The place sub fragment is the default one, which the instanceof check below confirms
		// before any sub-tab is clicked.
		StubBackend.signIn("切换");
		HomePagerActivity home = Home.home();
		TextView hint = (TextView) home.findViewById(R.id.search_hint);
		assertTrue(sub(home) instanceof HomeTripSignListFragment);
		// rl_search opens a different search screen depending on the current sub-tab, and each
		// click is paired with Ui.next to consume the Intent it started.
		Home.click(home, R.id.rl_search);
		assertEquals(SearchPoiAddress.class.getName(), Home.screen(Ui.next(home)));
		Home.click(home, R.id.tv_adrress);
		assertTrue(sub(home) instanceof HomeTripRouteFragment);
		// The hint view was captured before switching, so these checks show the same view being
		// retitled rather than replaced.
		assertEquals("搜索行程", hint.getText().toString());
		Home.click(home, R.id.rl_search);
		assertEquals(ActRouteSearch.class.getName(), Home.screen(Ui.next(home)));
		Home.click(home, R.id.tv_stick);
		assertTrue(sub(home) instanceof NoteHomeFragment);
		assertEquals("搜索手帐", hint.getText().toString());
		Home.click(home, R.id.rl_search);
		assertEquals(NoteSearchActivity.class.getName(), Home.screen(Ui.next(home)));
	}

	@Test
	public void cityPickerChangesTheCityAndReloads() {
		StubBackend.signIn("换城市");
		Home.newCity();
		// The nextId suffix makes the place name unique, so the final contains check cannot match
		// a row seeded by another test.
		String place = "鼓浪屿" + StubBackend.server().store.nextId();
		Home.place("厦门市", place, "001008", 24.45, 118.07, System.currentTimeMillis());
		HomePagerActivity home = Home.home();
		View header = Home.tab(home).getView().findViewById(R.id.home_address);
		header.performClick();
		Intent pick = Ui.next(home);
		assertEquals(CitySelectorActivity.class.getName(), Home.screen(pick));

		// The selector is built from the exact Intent home started, and its result is later fed
		// back against that same Intent, completing the round trip by hand.
		Activity selector = Robolectric.buildActivity(CitySelectorActivity.class, pick).setup().get();
		AdapterView<?> cities = (AdapterView<?>) selector.findViewById(R.id.city_list);
		int xiamen = -1;
		// Keeps the last matching index; if no row equals the city, xiamen stays -1 and tapRow
		// receives an invalid row.
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			xiamen = "厦门市".equals(cities.getAdapter().getItem(i)) ? i : xiamen;
		}
		Home.tapRow(cities, xiamen);
		assertTrue(selector.isFinishing());
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

		// Constants.CITY is a static field of the app, so this checks the global city choice, not
		// just the header text.
		assertEquals("厦门市", Constants.CITY);
		assertEquals("厦门市", ((TextView) header).getText().toString());
		// The reload after picking the city answers asynchronously, so the test polls until the
		// list is non-empty and holds the seeded place.
		StubBackend.await(() -> places(home).getAdapter().getCount() > 0 && addresses(places(home)).contains(place));
	}

	@Test
	public void floatingMenuCreatesSignRouteAndNote() {
		StubBackend.signIn("创建");
		HomePagerActivity home = Home.home();
		// The menu must hold exactly three items, and the indexes map to sign, route and note
		// creation in that order, as the following checks assert.
		List<SubActionButton> items = Ui.floatingMenu(home);
		assertEquals(3, items.size());
		// The click goes to the first child view of each SubActionButton, not to the button
		// itself.
		items.get(0).getChildAt(0).performClick();
		assertEquals(PoiCreateAndSignAct.class.getName(), Home.screen(Ui.next(home)));
		items.get(1).getChildAt(0).performClick();
		assertEquals(RouteCreateAct.class.getName(), Home.screen(Ui.next(home)));
		items.get(2).getChildAt(0).performClick();
		Intent note = Ui.next(home);
		assertEquals(NoteAddActivity.class.getName(), Home.screen(note));

		// Handing RESULT_OK back for the note editor's Intent should switch the tab to the note
		// sub fragment, with isShowNew set to 1 and the hint retitled.
		shadowOf(home).receiveResult(note, Activity.RESULT_OK, new Intent());
		StubBackend.await(() -> sub(home) instanceof NoteHomeFragment);
		assertEquals(1, sub(home).getArguments().getInt("isShowNew"));
		assertEquals("搜索手帐", ((TextView) home.findViewById(R.id.search_hint)).getText().toString());
	}

	@Test
	public void placesOfTheCityByCategoryAndPaged() {
		String me = StubBackend.signIn("逛逛");
		String city = Home.newCity();
		long t = System.currentTimeMillis();
		String food = Home.place(city, "面馆", "001001", 30.0, 120.0, t);
		// One place plus these 11 gives 12 in the city, so the first page holds 10 and the pull-up
		// adds the remaining 2, as the awaits for 10 and then 12 expect.
		for (int i = 0; i < 11; i++) {
			Home.place(city, "咖啡" + i, "001003", 30.0, 120.0, t + i);
		}
		// Only this place is signed, and it is expected at row 0, ahead of the eleven unsigned
		// ones.
		Home.sign(food, me, 2, t);
		HomePagerActivity home = Home.home();
		StubBackend.await(() -> places(home).getAdapter().getCount() == 10);
		assertEquals("面馆", addresses(places(home)).get(0));
		Ui.pullUp(sub(home).getView().findViewById(R.id.signlist_scroll));
		StubBackend.await(() -> places(home).getAdapter().getCount() == 12);

		AdapterView<?> categories = (AdapterView<?>) sub(home).getView().findViewById(R.id.index_hot_address);
		// Tapping category row 7 is expected to narrow the list to the single signed place.
		Home.tapRow(categories, 7);
		StubBackend.await(() -> places(home).getAdapter().getCount() == 1);
		// getView with a null convertView inflates a fresh row, so its texts, markers and click
		// listeners can be checked outside the list's layout.
		View row = places(home).getAdapter().getView(0, null, places(home));
		assertEquals("1人", ((TextView) row.findViewById(R.id.poi_sign_count)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.is_sign).getVisibility());
		row.findViewById(R.id.rl_home_item).performClick();
		Intent detail = Ui.next(home);
		assertEquals(PoiDetailActivity.class.getName(), Home.screen(detail));
		// The detail Intent carries the id that Home.place returned, under "addressid".
		assertEquals(food, detail.getStringExtra("addressid"));
	}

	@Test
	public void nearbyPlacesComeNearestFirst() {
		StubBackend.signIn("附近");
		String city = Home.newCity();
		// Seen from (30, 120), this place is about 1 degree away in each axis, while the next one
		// is only 0.001 away, so the nearest-first order puts "近处" at row 0.
		Home.place(city, "远处", "001003", 31.0, 121.0, 1);
		Home.place(city, "近处", "001003", 30.001, 120.001, 2);
		PoiAddress here = new PoiAddress();
		here.setCountry(Constants.CHINA);
		here.setCity(city);
		here.setLat(30.0);
		here.setLng(120.0);
		HomePagerActivity home = Home.home();
		// The current position is set after the activity is built but before the category tap, so
		// the nearby query made by that tap uses it.
		Constants.address = here;
		AdapterView<?> categories = (AdapterView<?>) sub(home).getView().findViewById(R.id.index_hot_address);
		Home.tapRow(categories, 3);
		StubBackend.await(() -> addresses(places(home)).size() == 2 && "近处".equals(addresses(places(home)).get(0)));
	}

	@Test
	public void signVideoPlays() {
		String me = StubBackend.signIn("看视频");
		String city = Home.newCity();
		String place = Home.place(city, "江边", "001006", 30.0, 120.0, 1);
		String video = Home.sign(place, me, 3, 1);
		HomePagerActivity home = Home.home();
		StubBackend.await(() -> places(home).getAdapter().getCount() == 1);
		View row = places(home).getAdapter().getView(0, null, places(home));
		assertEquals(View.VISIBLE, row.findViewById(R.id.play).getVisibility());
		row.findViewById(R.id.play).performClick();
		Intent play = Ui.next(home);
		assertEquals(VideoActivity.class.getName(), Home.screen(play));
		// The expected URL is derived as server base + "/upload/" + the id Home.sign returned +
		// "/v.mp4".
		assertEquals(StubBackend.server().base() + "/upload/" + video + "/v.mp4", play.getStringExtra("videoUri"));
		// The title expected here is the name that was passed to signIn.
		assertEquals("看视频", play.getStringExtra("videoTitle"));
	}

	@Test
	public void routesHeaderHotNewestAndPaged() {
		String me = StubBackend.signIn("行者");
		// 1,000,000,000 ms is about 11.6 days ahead, so this route's time exceeds the small times
		// (1 to 7) given to every other route.
		long far = System.currentTimeMillis() + 1000000000L;
		// The two large values give one route the header slot and the other the head of the hot
		// list, as the checks after loading expect.
		String top = Home.route(me, "咖豆最多", 0, 99999999, 1);
		String hot = Home.route(me, "最热路线", 99999999, 0, 2);
		String newest = Home.route(me, "最新路线", 0, 0, far);
		// With the three routes above, this makes 8 in all, so the first page of 5 leaves more for
		// the pull-up to add.
		for (int i = 0; i < 5; i++) {
			Home.route(me, "路线" + i, 0, 0, 3 + i);
		}
		HomePagerActivity home = Home.home();
		Home.click(home, R.id.tv_adrress);
		View page = sub(home).getView();
		AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.list);
		// Both the first page and the header item must be ready before the header texts are read.
		StubBackend.await(() -> list.getAdapter().getCount() == 5
				&& page.findViewById(R.id.item_trip_list).getVisibility() == View.VISIBLE);
		assertEquals("咖豆最多", ((TextView) page.findViewById(R.id.tv_adrressName)).getText().toString());
		assertEquals("2.4km", ((TextView) page.findViewById(R.id.tvNumber)).getText().toString());
		assertEquals(hot, ((TripRouteVO) list.getAdapter().getItem(0)).getId());

		Ui.pullUp(page.findViewById(R.id.index_scorll));
		StubBackend.await(() -> list.getAdapter().getCount() > 5);
		// Switching to newest restarts from the first page, so the count drops back to exactly 5,
		// with the far-future route first.
		Home.click(home, R.id.tv_NewestAdress);
		StubBackend.await(() -> list.getAdapter().getCount() == 5
				&& newest.equals(((TripRouteVO) list.getAdapter().getItem(0)).getId()));

		// The header item opens the details of the top route, passed by its id under "id".
		page.findViewById(R.id.item_trip_list).performClick();
		Intent detail = Ui.next(home);
		assertEquals(ActRoutedetails.class.getName(), Home.screen(detail));
		assertEquals(top, detail.getStringExtra("id"));
		page.findViewById(R.id.address_add).performClick();
		assertEquals(RouteCreateAct.class.getName(), Home.screen(Ui.next(home)));
		page.findViewById(R.id.rl_search).performClick();
		assertEquals(ActRouteSearch.class.getName(), Home.screen(Ui.next(home)));
	}

	/** Rows the route search's list shows (the count it was last told of, without the pull indicators). */
	private static int shown(ActRouteSearch search) {
		// PullToRefreshListView wraps the ListView, so counts are read from the wrapped view,
		// whose header and footer views hold the pull indicators.
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.list)).getRefreshableView();
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static ActRouteSearch searchRoutes(String text) {
		// Builds a fresh search screen on each call. Setting the text alone is expected to start
		// the search, with no button click. The await needs a full page of 10, so callers must
		// seed at least 10 matches.
		ActRouteSearch search = Robolectric.buildActivity(ActRouteSearch.class).setup().get();
		((EditText) search.findViewById(R.id.search_content)).setText(text);
		StubBackend.await(() -> shown(search) == 10);
		return search;
	}

	@Test
	public void routeSearchStartsEachNewTextFromItsFirstPage() {
		String me = StubBackend.signIn("搜路线的人");
		// nanoTime suffixes keep both search terms unique, so only routes seeded here match them.
		String many = "甲程" + System.nanoTime(), one = "乙程" + System.nanoTime();
		for (int i = 0; i < 11; i++) {
			Home.route(me, many + i, 0, 0, i);
		}
		Home.route(me, one, 0, 0, 1);
		ActRouteSearch search = searchRoutes(many);
		Ui.pullUp(search.findViewById(R.id.list));
		// 11 matches: 10 on the first page and 1 more after the pull-up.
		StubBackend.await(() -> shown(search) == 11);

		((EditText) search.findViewById(R.id.search_content)).setText(one);
		// Exactly 1 row, not 11 or 12, shows that new text clears the list and restarts from the
		// first page.
		StubBackend.await(() -> shown(search) == 1);
		((EditText) search.findViewById(R.id.search_content)).setText("无此路线" + System.nanoTime());
		// An empty result gives no change to poll for, so the test settles the pending answers and
		// then asserts zero rows.
		StubBackend.settle();
		assertEquals(0, shown(search));
	}

	@Test
	public void routeSearchAsksAgainForAPageThatFailed() {
		String me = StubBackend.signIn("翻路线的人");
		String many = "丙程" + System.nanoTime();
		for (int i = 0; i < 11; i++) {
			Home.route(me, many + i, 0, 0, i);
		}
		ActRouteSearch search = searchRoutes(many);
		// The listing endpoint is answered with null only for calls inside the block, and settling
		// there lets that failed page answer land while the override is still in place.
		StubBackend.answering("app/trip/tripRoute/listPageTripRouteInfo.do", null, () -> {
			Ui.pullUp(search.findViewById(R.id.list));
			StubBackend.settle();
		});
		// Still 10 rows after the failure, so the next pull-up must ask for the second page again
		// and bring the count to 11.
		assertEquals(10, shown(search));
		Ui.pullUp(search.findViewById(R.id.list));
		StubBackend.await(() -> shown(search) == 11);
	}
}
