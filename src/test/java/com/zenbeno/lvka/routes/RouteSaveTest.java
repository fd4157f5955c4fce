/*
 * Drives RouteCreateNextDetailAct from intents built by plan in the form RouteCreateAct sends,
 * then follows a saved route through the stub backend's store, ActRoutedetails and ActRouteSearch.
 * The first ok click reorders the stops and redraws the list and map, and the second opens the
 * save dialog. Confirming that dialog with a name stores the route and finishes with RESULT_OK.
 * The last test calls CalculateSmartRoute directly: the first stop is kept and the others are
 * reordered into the shortest path.
 */
package com.zenbeno.lvka.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.entity.TripRouteVO;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.ui.activity.Routeplanning.ActRouteSearch;
import com.zenbeno.lvka.ui.activity.Routeplanning.ActRoutedetails;
import com.zenbeno.lvka.ui.activity.Routeplanning.CalculateSmartRoute;
import com.zenbeno.lvka.ui.activity.Routeplanning.RouteCreateNextDetailAct;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** RouteCreateNextDetailAct: optimise the order and save; the saved route's detail and the route search. */
@RunWith(RobolectricTestRunner.class)
public class RouteSaveTest {

	// West to east: 甲 0, 乙 1, 丙 2, 丁 5 (tenths of a degree, some 9.6 km each); picked as 甲, 丙, 乙, 丁.
	private final Routes routes = new Routes(new String[]{"甲园", "乙塔", "丙寺", "丁湖"}, new double[]{0, 0.1, 0.2, 0.5});
	private final List<PoiSignAddress> p = routes.places;

	private RouteCreateNextDetailAct plan(PoiSignAddress... stops) {
		// Eight slots, so plan takes at most eight stops; unused slots and legs[0] stay 0. For 甲 丙
		// 乙 丁 this gives [0, 0.2°, 0.1°, 0.4°, 0, 0, 0, 0] in metres, 0.7° (about 67 km) in all.
		float[] legs = new float[8];
		float total = 0;
		for (int i = 1; i < stops.length; i++) {
			legs[i] = Routes.leg(stops[i - 1], stops[i]);
			total += legs[i];
		}
		// Same keys that RouteCreateTest reads from RouteCreateAct's next intent.
		Intent intent = new Intent().putExtra("selectAddresses", (Serializable) new ArrayList<PoiSignAddress>(Arrays.asList(stops)))
				.putExtra("distances", legs).putExtra("Totaldistance", total).putExtra("ed_address", "规划您的行程");
		return Robolectric.buildActivity(RouteCreateNextDetailAct.class, intent).setup().get();
	}

	private static Dialog saveDialog(Activity act, String name) {
		// Takes the latest dialog shown, so this must be called only after the save dialog has
		// opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ed_address)).setText(name);
		dialog.findViewById(R.id.btn_finish_date_sure).performClick();
		return dialog;
	}

	@Test
	public void optimisedOrderAndItsLegsAreWhatIsSaved() throws Exception {
		RouteCreateNextDetailAct act = plan(p.get(0), p.get(2), p.get(1), p.get(3));
		// The first press optimises; the list order and title below reflect the reordered stops.
		act.findViewById(R.id.ok).performClick();
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, and the stops
		// live in the wrapped one.
		ListAdapter stops = ((HeaderViewListAdapter) ((PullToRefreshListView) act.findViewById(R.id.list)).getRefreshableView().getAdapter()).getWrappedAdapter();
		List<String> order = new ArrayList<String>();
		for (int i = 0; i < stops.getCount(); i++) {
			order.add(((PoiSignAddress) stops.getItem(i)).getAddress());
		}
		assertEquals(Arrays.asList("甲园", "乙塔", "丙寺", "丁湖"), order);
		assertEquals("该路线已是最优路线,是否保存？", ((TextView) act.findViewById(R.id.tv_titl)).getText().toString());
		SupportMapFragment mapFragment = (SupportMapFragment) act.getSupportFragmentManager().findFragmentByTag("com.mapbox.map");
		MapboxMap[] map = new MapboxMap[1];
		mapFragment.getMapAsync(m -> map[0] = m);
		// The map is handed over asynchronously.
		StubBackend.await(() -> map[0] != null);
		// one view per marker on the map; the line is only kept by the stand-in map
		assertEquals(4, ((MapView) mapFragment.getView()).getChildCount());
		// The polylines are kept in a private field of MapboxMap, so they are read by reflection;
		// one line joins all four stops.
		Field lines = MapboxMap.class.getDeclaredField("polylines");
		lines.setAccessible(true);
		assertEquals(1, ((List<?>) lines.get(map[0])).size());

		// A second press on ok, now that the order is optimal, opens the save dialog.
		act.findViewById(R.id.ok).performClick();
		// nanoTime makes the title unique, so savedRoute and the search find this run's route and
		// no earlier one.
		String title = "环湖一日游" + System.nanoTime();
		saveDialog(act, title);
		StubBackend.await(act::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());

		JSONObject route = routes.savedRoute(title);
		float optimised = Routes.leg(p.get(0), p.get(1)) + Routes.leg(p.get(1), p.get(2)) + Routes.leg(p.get(2), p.get(3));
		// The saved distance is whole metres, so it is compared with the truncated float, within
		// 1.
		assertEquals((int) optimised, route.getIntValue("distance"), 1);
		// whole hours of the drive: 48 km optimised, where the picked order drove 67 km (1 h)
		assertEquals("0", route.getString("time"));
		JSONArray saved = route.getJSONArray("tripRouteAddressVOList");
		// Stops are saved in optimised order, and each entry's distance is the leg that arrives at
		// it: entry 1 is 乙 with 甲→乙.
		assertEquals(p.get(1).getId(), saved.getJSONObject(1).getString("addressid"));
		assertEquals(Routes.leg(p.get(0), p.get(1)), saved.getJSONObject(1).getFloatValue("distance"), 1);
		assertEquals(Routes.leg(p.get(2), p.get(3)), saved.getJSONObject(3).getFloatValue("distance"), 1);

		ActRoutedetails detail = Robolectric.buildActivity(ActRoutedetails.class,
				new Intent().putExtra("id", route.getString("id"))).setup().get();
		ListAdapter rows = ((ListView) detail.findViewById(R.id.list)).getAdapter();
		// Detail rows load asynchronously.
		StubBackend.await(() -> rows.getCount() == 4);
		assertEquals(title, ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("乙塔", ((TextView) rows.getView(1, null, null).findViewById(R.id.tv_adrress)).getText().toString());

		ActRouteSearch search = Robolectric.buildActivity(ActRouteSearch.class).setup().get();
		((EditText) search.findViewById(R.id.search_content)).setText(title);
		PullToRefreshListView found = (PullToRefreshListView) search.findViewById(R.id.list);
		// The adapter is null until the first results come back, which rowsOf reports as null.
		StubBackend.await(() -> rowsOf(found) != null && rowsOf(found).getCount() > 0);
		ListAdapter foundRows = rowsOf(found);
		boolean listed = false;
		for (int i = 0; i < foundRows.getCount(); i++) {
			listed |= title.equals(((TripRouteVO) foundRows.getItem(i)).getTitle());
		}
		assertTrue(listed);
	}

	private static ListAdapter rowsOf(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	@Test
	public void aRouteNeedsAName() {
		RouteCreateNextDetailAct act = plan(p.get(0), p.get(1), p.get(2));
		// ll_right opens the save dialog without optimising first.
		act.findViewById(R.id.ll_right).performClick();
		Dialog dialog = saveDialog(act, "");
		// An empty name is refused with a toast; the dialog stays open and nothing is saved.
		assertEquals("请输入地点名称", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertFalse(act.isFinishing());
	}

	@Test
	public void optimisingKeepsTheStartAndFindsTheShortestOrder() {
		// From 乙 the shortest is 乙 甲 丙 丁 (1 + 2 + 3 tenths); the shortest of all (甲 乙 丙 丁) would move the start.
		CalculateSmartRoute calcul = new CalculateSmartRoute(Arrays.asList(p.get(1), p.get(3), p.get(0), p.get(2)));
		calcul.routeYouHuaLuXian();
		List<String> order = new ArrayList<String>();
		for (PoiSignAddress stop : calcul.get_models_hou_Array()) {
			order.add(stop.getAddress());
		}
		assertEquals(Arrays.asList("乙塔", "甲园", "丙寺", "丁湖"), order);
		// Legs follow the new order, with legs[0] = 0 for the start.
		float[] legs = calcul.get_sendSub();
		assertEquals(0, legs[0], 0);
		assertEquals(Routes.leg(p.get(1), p.get(0)), legs[1], 0.01);
		assertEquals(legs[1] + legs[2] + legs[3], calcul.get_sumDistance(), 0.01);
	}
}
