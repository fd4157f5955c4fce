package com.zenbeno.lvka.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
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
		JSONObject user = People.user("旅人");
		JSONObject a = People.place("前门" + System.nanoTime());
		JSONObject b = People.place("后海" + System.nanoTime());
		People.sign(user, a);
		People.sign(user, b);
		UserSignListAct act = People.open(UserSignListAct.class, new Intent().putExtra("userid", user.getString("id")));
		MapboxMap[] map = new MapboxMap[1];
		((MapView) act.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
		StubBackend.await(() -> map[0] != null && map[0].getMarkers().size() == 2);

		map[0].selectMarker(map[0].getMarkers().get(0));
		assertEquals(b.getString("address"), ((TextView) act.findViewById(R.id.tvadrress)).getText().toString());
		People.click(act.findViewById(R.id.index_img));
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(PoiDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(b.getString("id"), detail.getStringExtra("addressid"));
	}
}
