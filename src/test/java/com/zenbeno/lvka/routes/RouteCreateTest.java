/*
 * Exercises RouteCreateAct against five places seeded by Routes on the 30th parallel at 120,
 * 120.01, 120.02, 120.05 and 121.2 degrees east. toggle selects grid items by id through
 * onAddItemClick. The count and distance labels are then compared with text rebuilt by km from
 * Routes.leg. The distance shown is the sum of consecutive legs in pick order, and the next screen
 * needs at least three picks and receives the legs and their total as extras. Picks made in
 * ActTripSearch replace the current picks once its result is delivered.
 */
package com.zenbeno.lvka.routes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.entity.HotAddress;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.ui.activity.Routeplanning.ActTripSearch;
import com.zenbeno.lvka.ui.activity.Routeplanning.RouteCreateAct;
import com.zenbeno.lvka.ui.activity.Routeplanning.RouteCreateNextDetailAct;
import com.zenbeno.lvka.wigdet.MyGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** RouteCreateAct: the city's places, picking and unpicking with the legs and total, search picks, next. */
@RunWith(RobolectricTestRunner.class)
public class RouteCreateTest {

	/**
	 * Degrees of longitude at 30° north: 0.01 is about 964 m, and 1.2 is about 116 km.
	 */
	private final Routes routes = new Routes(new String[]{"甲园", "乙塔", "丙寺", "丁湖", "戊山"}, new double[]{0, 0.01, 0.02, 0.05, 1.2});
	private final List<PoiSignAddress> p = routes.places;

	private RouteCreateAct open() {
		RouteCreateAct act = Robolectric.buildActivity(RouteCreateAct.class).setup().get();
		// The grid fills asynchronously from the stub backend, so open waits for all five places.
		StubBackend.await(() -> grid(act).getCount() == 5);
		return act;
	}

	private static ListAdapter grid(Activity act) {
		return ((MyGridView) act.findViewById(R.id.sign_in_list)).getAdapter();
	}

	/**
	 * The search is by id because the grid's order can change, as when a category change moves the
	 * picks to the front. A place missing from the grid fails the test.
	 */
	private static void toggle(RouteCreateAct act, PoiSignAddress place) {
		for (int i = 0; i < grid(act).getCount(); i++) {
			if (((PoiSignAddress) grid(act).getItem(i)).getId().equals(place.getId())) {
				act.onAddItemClick(i);
				return;
			}
		}
		throw new AssertionError(place.getAddress() + " not in the grid");
	}

	private static String km(float metres) {
		// Matches the label: 964 + 964 = 1928 m gives 1.928, formatted as "距离:1.9km".
		return "距离:" + new DecimalFormat("##0.0").format(metres / 1000) + "km";
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void picksAndUnpicksKeepTheLegsOfTheRemainingOrder() {
		RouteCreateAct act = open();
		toggle(act, p.get(0));
		toggle(act, p.get(1));
		toggle(act, p.get(2));
		assertEquals("景点:3个", text(act, R.id.select_address_count));
		// Legs are summed in pick order: 甲→乙 plus 乙→丙.
		assertEquals(km(Routes.leg(p.get(0), p.get(1)) + Routes.leg(p.get(1), p.get(2))), text(act, R.id.select_address_distance));

		toggle(act, p.get(1));
		assertEquals("景点:2个", text(act, R.id.select_address_count));
		// After 乙 is dropped, the distance is the direct leg 甲→丙, not the old sum less one leg.
		assertEquals(km(Routes.leg(p.get(0), p.get(2))), text(act, R.id.select_address_distance));

		act.findViewById(R.id.tv_next).performClick();
		// Two picks are refused with a toast, and nothing is started.
		assertEquals("至少选择三个地点", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getNextStartedActivity());

		toggle(act, p.get(3));
		act.findViewById(R.id.tv_next).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(RouteCreateNextDetailAct.class.getName(), next.getComponent().getClassName());
		float[] legs = next.getFloatArrayExtra("distances");
		// legs[i] is the leg that arrives at pick i, so the first pick has 0.
		assertEquals(0, legs[0], 0);
		assertEquals(Routes.leg(p.get(0), p.get(2)), legs[1], 0.01);
		assertEquals(Routes.leg(p.get(2), p.get(3)), legs[2], 0.01);
		assertEquals(legs[1] + legs[2], next.getFloatExtra("Totaldistance", 0), 0.01);
	}

	@Test
	public void aCategoryChangeListsEachPickOnce() {
		RouteCreateAct act = open();
		toggle(act, p.get(2));
		toggle(act, p.get(0));
		// Every seeded place has item code 001008, so choosing it relists all five places.
		act.findViewById(R.id.rl_classify).performClick();
		ListView categories = Ui.popup().getContentView().findViewById(R.id.classify_list);
		for (int i = 0; i < categories.getCount(); i++) {
			if ("001008".equals(((HotAddress) categories.getItemAtPosition(i)).getItemCode())) {
				// The view argument is null; only the position and id are used here.
				categories.performItemClick(null, i, i);
			}
		}
		// The category change reloads asynchronously.
		StubBackend.settle();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < grid(act).getCount(); i++) {
			shown.add(((PoiSignAddress) grid(act).getItem(i)).getAddress());
		}
		// Picks come first, in pick order (丙 before 甲), and the rest follow with no pick repeated.
		assertEquals(Arrays.asList("丙寺", "甲园"), shown.subList(0, 2));
		assertEquals(5, new HashSet<String>(shown).size());
		assertEquals(5, shown.size());
	}

	@Test
	public void searchPicksReplaceThePicksAndTheirLegs() {
		RouteCreateAct act = open();
		toggle(act, p.get(0));
		act.findViewById(R.id.rl_search).performClick();
		Intent search = shadowOf(act).getNextStartedActivity();
		assertEquals(ActTripSearch.class.getName(), search.getComponent().getClassName());

		ActTripSearch searchAct = Robolectric.buildActivity(ActTripSearch.class, search).setup().get();
		((TextView) searchAct.findViewById(R.id.search_content)).setText("丁");
		ListAdapter results = ((android.widget.ListView) searchAct.findViewById(R.id.list)).getAdapter();
		// Type-ahead results arrive asynchronously; only 丁湖 matches "丁".
		StubBackend.await(() -> results.getCount() == 1);
		// getView builds a fresh row whose right-hand button picks item 0.
		results.getView(0, null, null).findViewById(R.id.rl_right).performClick();
		// 戊 lies some 116 km east of 甲: refused as on the route screen, with the over-limit total
		((TextView) searchAct.findViewById(R.id.search_content)).setText("戊");
		// Waiting for the count alone would pass at once, because the adapter still holds 丁湖 from
		// the last search.
		StubBackend.await(() -> results.getCount() == 1 && ((PoiSignAddress) results.getItem(0)).getAddress().equals("戊山"));
		results.getView(0, null, null).findViewById(R.id.rl_right).performClick();
		// substring(3) drops the three-character "距离:" prefix; the dialog shows the total 甲→丁→戊
		// that would have resulted, about 4.8 + 111 km.
		assertEquals(km(Routes.leg(p.get(0), p.get(3)) + Routes.leg(p.get(3), p.get(4))).substring(3),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_distance)).getText().toString());
		searchAct.findViewById(R.id.search_select).performClick();
		Intent picked = shadowOf(searchAct).getResultIntent();
		List<PoiSignAddress> picks = (List<PoiSignAddress>) picked.getSerializableExtra("selectAddresses");
		assertEquals(Arrays.asList(p.get(0).getId(), p.get(3).getId()), Arrays.asList(picks.get(0).getId(), picks.get(1).getId()));

		shadowOf(act).receiveResult(search, Activity.RESULT_OK, picked);
		// The grid keeps its five places, and only the picks and labels change.
		assertEquals(5, grid(act).getCount());
		assertEquals("景点:2个", text(act, R.id.select_address_count));
		// The search returned 甲 then 丁, so the distance is the single leg 甲→丁, about 4.8 km.
		assertEquals(km(Routes.leg(p.get(0), p.get(3))), text(act, R.id.select_address_distance));
	}
}
