/*
 * Checks UserSignListAct for a user who signed at two places. The map gets one child view per
 * marker, and a click on the first child fills the info window with that place's address. The
 * window's image then opens PoiDetailActivity for that place.
 */
package com.zenbeno.lvka.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mapbox.mapboxsdk.maps.MapView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.poi.PoiDetailActivity;
import com.zenbeno.lvka.ui.activity.users.UserSignListAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UserSignListAct: a marker a place the user signed at; its window opens the place. */
@RunWith(RobolectricTestRunner.class)
public class SignMapTest {

	@Test
	public void markersForThePlacesAndTheirWindowOpensThePlace() {
		StubBackend.signIn("看地图的人");
		JSONObject user = StubBackend.user("旅人");
		JSONObject a = People.place("前门" + System.nanoTime());
		JSONObject b = People.place("后海" + System.nanoTime());
		People.sign(user, a);
		People.sign(user, b);
		UserSignListAct act = Ui.start(UserSignListAct.class, new Intent().putExtra("userid", user.getString("id")));
		// one view per marker on the map; tapping the first one opens its window
		MapView mapView = (MapView) act.findViewById(R.id.mapView);
		StubBackend.await(() -> mapView.getChildCount() == 2);

		// Child 0 is b, the place signed last, so the first marker belongs to the latest sign.
		mapView.getChildAt(0).performClick();
		assertEquals(b.getString("address"), ((TextView) act.findViewById(R.id.tvadrress)).getText().toString());
		Ui.click(act, R.id.index_img);
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(PoiDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The place id goes in the "addressid" extra.
		assertEquals(b.getString("id"), detail.getStringExtra("addressid"));
	}
}
