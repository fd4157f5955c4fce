/*
 * Checks place search by keyword within the city held in Constants, and the delete button on route
 * rows of the profile's trip tab. The search test creates matching places through People, types
 * into the search box, presses Enter, and pages by pulling up the scroll view. The route tests
 * seed routes for the signed-in user or for another user, then inspect rows of user_list on
 * MyActivity or on the page that ProfileTest.profile returns.
 */
package com.zenbeno.lvka.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.mine.MyActivity;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;
import com.zenbeno.lvka.ui.activity.poi.PoiDetailActivity;
import com.zenbeno.lvka.ui.activity.search.SearchPoiAddress;
import com.zenbeno.lvka.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** SearchPoiAddress (the city's places by keyword) and deleting one's own route from the profile's trip tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchPlaceAndTripTest {

	@Test
	public void placesOfTheCityByKeywordByPages() throws Exception {
		StubBackend.signIn("找地方的人");
		// COUNTRY and CITY are static fields, so these values outlast this test in the same
		// process.
		Constants.COUNTRY = "中国";
		Constants.CITY = "北京市";
		String word = "胡同" + System.nanoTime();
		for (int i = 0; i < 12; i++) {
			People.place(word + i);
		}
		SearchPoiAddress act = Ui.start(SearchPoiAddress.class, new Intent());
		EditText search = (EditText) act.findViewById(R.id.search_content);
		// Enter with an empty box only shows the empty-input toast.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("输入内容不能为空!", ShadowToast.getTextOfLatestToast());

		GridView grid = (GridView) act.findViewById(R.id.search_poi_list);
		search.setText(word);
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Twelve places match the word: 10 on the first page, then 12 after the pull-up.
		StubBackend.await(() -> grid.getAdapter().getCount() == 10);
		Ui.pullUp((PullToRefreshScrollView) act.findViewById(R.id.index_scorll));
		StubBackend.await(() -> grid.getAdapter().getCount() == 12);

		View cell = grid.getAdapter().getView(0, null, grid);
		String address = ((TextView) cell.findViewById(R.id.index_item_title)).getText().toString();
		Ui.click(cell.findViewById(R.id.index_item_parent));
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(PoiDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The address shown in cell 0 is looked up in the stub's places to get the id that the
		// detail intent must carry as "addressid".
		assertEquals(StubBackend.where("places", "address", address).get(0).getString("id"), detail.getStringExtra("addressid"));
	}

	@Test
	public void ownRouteIsDeletedAfterTheConfirmation() {
		String me = StubBackend.signIn("删路线的人");
		JSONObject self = StubBackend.where("users", "id", me).get(0);
		People.route(self, "保留的路线");
		JSONObject doomed = People.route(self, "要删的路线");
		MyActivity act = Ui.start(MyActivity.class, new Intent());
		Ui.click(act, R.id.user_routes);
		ListView list = (ListView) act.findViewById(R.id.user_list);
		StubBackend.await(() -> list.getAdapter().getCount() == 2);
		// Row 0 is the route created last, so this tab lists routes newest first.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("要删的路线", ((TextView) row.findViewById(R.id.tv_adrressName)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.me_item_delete).getVisibility());

		Ui.click(row.findViewById(R.id.me_item_delete));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Deletion waits for the dialog's positive button; afterwards the row leaves the list and
		// the route leaves the store.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubBackend.await(() -> list.getAdapter().getCount() == 1);
		assertEquals(0, StubBackend.where("routes", "id", doomed.getString("id")).size());
	}

	@Test
	public void anotherUsersRoutesOfferNoDelete() {
		StubBackend.signIn("看别人路线的人");
		JSONObject other = StubBackend.user("路线作者");
		People.route(other, "别人的路线");
		PersonalInfoActivity act = ProfileTest.profile(other);
		Ui.click(act, R.id.user_routes);
		ListView list = (ListView) act.findViewById(R.id.user_list);
		StubBackend.await(() -> list.getAdapter().getCount() == 1);
		// On another user's page the row's delete button is GONE.
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.me_item_delete).getVisibility());
	}
}
