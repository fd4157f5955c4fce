/*
 * Seeds StubBackend's store with a city of its own, named from a fresh store id so tests never
 * share places. Each name gets one place row and one sign row by the signed-in user, and is
 * mirrored as a PoiSignAddress for assertions. Constants is then pointed at the city so the
 * activities list it. leg gives straight-line metres as AMapUtils computes them, the figure the
 * screens are checked against.
 */
package com.zenbeno.lvka.routes;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.entity.cities.CityModel;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.util.Constants;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;
import stub.server.Store;

/** Seeds a city of its own with places on one parallel, each with a sign, and signs a user in. */
class Routes {

	final String city;
	final List<PoiSignAddress> places = new ArrayList<PoiSignAddress>();

	/** Places named names[i] at (30, 120 + lngs[i]). */
	Routes(String[] names, double[] lngs) {
		StubServer s = StubBackend.server();
		String userid = StubBackend.signIn("规划者");
		// Taking the store's lock, as savedRoute also does, keeps one seeding's ids and rows
		// together.
		synchronized (s.store) {
			city = "路线市" + s.store.nextId();
			for (int i = 0; i < names.length; i++) {
				String id = s.store.nextId();
				s.store.table("places").add(Store.row("id", id, "country", "中国", "city", city, "address", names[i],
						"lat", 30.0, "lng", 120 + lngs[i], "typeitemid", "001008", "pfStar", 4.0f,
						"createtime", System.currentTimeMillis() + i));
				s.store.table("signs").add(Store.row("id", s.store.nextId(), "userid", userid, "addressid", id,
						"address", names[i], "lat", 30.0, "lng", 120 + lngs[i], "hrefpath", "/upload/system/sign.png",
						"type", 2, "createtime", System.currentTimeMillis()));
				PoiSignAddress place = new PoiSignAddress();
				place.setId(id);
				place.setAddress(names[i]);
				place.setLat(30.0);
				place.setLng(120 + lngs[i]);
				places.add(place);
			}
		}
		// Static fields, so each new Routes overwrites the city left by the previous test.
		Constants.CITY = city;
		Constants.COUNTRY = "中国";
		Constants.CurrentCity = new CityModel();
		Constants.CurrentCity.setId("1");
	}

	static float leg(PoiSignAddress a, PoiSignAddress b) {
		// At 30° north, 0.01° of longitude gives about 964 m.
		return AMapUtils.calculateLineDistance(new LatLng(a.getLat(), a.getLng()), new LatLng(b.getLat(), b.getLng()));
	}

	JSONObject savedRoute(String title) {
		StubServer s = StubBackend.server();
		synchronized (s.store) {
			return s.store.find("routes", "title", title);
		}
	}
}
