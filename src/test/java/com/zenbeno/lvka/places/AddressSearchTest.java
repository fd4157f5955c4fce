/*
 * Drives AddressCreateAct under Robolectric. Each test signs in through StubBackend, opens the
 * activity for a city, types a keyword and presses Enter. It then polls with StubBackend.await
 * until the app's own places (address_select_list_plat) and the map results
 * (address_select_list_gaode) have rows. A pick is checked only through the activity's result:
 * RESULT_OK, a serialized PoiAddress under "address" and an "is_create" flag. Map paging is driven
 * by pulling up the scroll view, and one test hands a failing map answer straight to
 * onPoiSearched.
 */
package com.zenbeno.lvka.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.AddressCreateAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.Api;

/** AddressCreateAct: the map search and the app's own places, paged; a pick goes back. */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {

	/**
	 * Sign-in runs before the activity is built, so it starts with a signed-in user. setup() takes
	 * it through create, start and resume, which means the views exist before the keyword is
	 * typed.
	 */
	private AddressCreateAct search(String city, String keyword) throws Exception {
		StubBackend.signIn("找地方");
		Intent intent = new Intent().putExtra("GET_TYPE", 1).putExtra("country", "中国").putExtra("city", city);
		AddressCreateAct act = Robolectric.buildActivity(AddressCreateAct.class, intent).setup().get();
		enter(act, keyword);
		return act;
	}

	/**
	 * The search fires on an Enter key-down sent to the input, not on the text change, so setting
	 * the text alone would ask nothing.
	 */
	private static void enter(AddressCreateAct act, String keyword) {
		EditText input = (EditText) act.findViewById(R.id.address_input);
		input.setText(keyword);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/**
	 * Returns 0 while no adapter is set yet. This lets await predicates poll before the first
	 * answer arrives without a null dereference.
	 */
	private static int count(Activity act, int list) {
		ListView view = (ListView) act.findViewById(list);
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	/**
	 * getView builds a row view for the click, and the position is passed as both position and id.
	 * The result code is asserted first, so a click that set no result fails here rather than on a
	 * null extra.
	 */
	private static PoiAddress pick(Activity act, int list, int position) throws Exception {
		ListView view = (ListView) act.findViewById(list);
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		return (PoiAddress) shadowOf(act).getResultIntent().getSerializableExtra("address");
	}

	@Test
	public void findsTheAppsOwnPlaceAndReturnsIt() throws Exception {
		AddressCreateAct act = search("北京市", "故宫");
		// Waits for both lists so that row 0 of the app's own list exists and the map search has
		// also finished before the pick.
		StubBackend.await(() -> count(act, R.id.address_select_list_plat) > 0 && count(act, R.id.address_select_list_gaode) > 0);
		PoiAddress place = pick(act, R.id.address_select_list_plat, 0);
		assertTrue(shadowOf(act).getResultIntent().getBooleanExtra("is_create", false));
		assertEquals("p1", place.getId());
		assertEquals("故宫博物院", place.getAddress());
	}

	@Test
	public void aLaterSearchClearsOldMapResultsAndKeepsShownPlacesPickable() throws Exception {
		AddressCreateAct act = search("北京市", "故宫");
		StubBackend.await(() -> count(act, R.id.address_select_list_plat) > 0 && count(act, R.id.address_select_list_gaode) > 0);
		// The failing reply for getPoiAddressList.do applies only inside the lambda. Waiting for
		// its toast there makes sure the failed call was handled before the normal reply comes
		// back.
		StubBackend.answering("app/poi/poiSign/getPoiAddressList.do", Api.fail("101", "服务器忙"), () -> {
			enter(act, "无此地方");
			StubBackend.await(() -> ShadowToast.showedToast("服务器忙"));
		});
		// The second search emptied the map list, while the own-places list still shows the first
		// search's row, and that row remains pickable.
		assertEquals(0, count(act, R.id.address_select_list_gaode));
		assertEquals("p1", pick(act, R.id.address_select_list_plat, 0).getId());
	}

	@Test
	public void mapResultsArePagedAndReturnANewPlace() throws Exception {
		AddressCreateAct act = search("杭州市", "杭州");
		// The first map page holds exactly 20 rows; waiting for that count confirms one whole page
		// is in before the pull asks for the next.
		StubBackend.await(() -> count(act, R.id.address_select_list_gaode) == 20);
		Ui.pullUp((PullToRefreshScrollView) act.findViewById(R.id.index_scorll));
		StubBackend.await(() -> count(act, R.id.address_select_list_gaode) > 20);
		// Row index 20 is the first row of the second map page.
		PoiAddress place = pick(act, R.id.address_select_list_gaode, 20);
		// A map result is not one of the app's places, so is_create comes back false and the
		// PoiAddress carries no id.
		assertFalse(shadowOf(act).getResultIntent().getBooleanExtra("is_create", true));
		assertEquals(null, place.getId());
		assertEquals("杭州市", place.getCity());
		assertTrue(place.getLat() > 0);
	}

	@Test
	public void aFailedMapPageIsAskedAgainAndTheEndClosesThePull() throws Exception {
		AddressCreateAct act = search("杭州市", "杭州");
		StubBackend.await(() -> count(act, R.id.address_select_list_gaode) == 20);
		PullToRefreshScrollView pull = (PullToRefreshScrollView) act.findViewById(R.id.index_scorll);
		Ui.pullUp(pull);
		// The map search answers with an error (AMap's code 21) instead of the page asked for.
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(act, "poiSearch"), "setOnPoiSearchListener",
				ReflectionHelpers.ClassParameter.from(PoiSearch.OnPoiSearchListener.class, null));
		// A null result with code 21 is the failed answer to the page just asked for. The list
		// must stay at 20 rows, and the next pull must ask that same page again and grow the list.
		act.onPoiSearched(null, 21);
		StubBackend.settle();
		assertEquals(20, count(act, R.id.address_select_list_gaode));
		Ui.pullUp(pull);
		StubBackend.await(() -> count(act, R.id.address_select_list_gaode) > 20);

		// The refreshing state is reset so that the next pull's effect on the spinner can be
		// observed on its own.
		pull.setRefreshing(false);
		Ui.pullUp(pull); // past the last page: nothing is asked
		// The pull leaves the spinner on at first; it goes off only after the main looper has run
		// for a second, so the close is posted rather than done at once.
		assertTrue(pull.isRefreshing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(pull.isRefreshing());
	}
}
