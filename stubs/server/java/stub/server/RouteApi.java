package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in ({@link StubServer}). Trip routes: save one with its stops and legs, its detail, delete one's own.
 *
 * <p>Rows it creates: {@code routes} ({@code entity.TripRouteVO}): {@code id, title, createuserid, nickname,
 * headimgPath, createtime, kdSumNum, zanSumNum, plSumNum, scSumNum, distance} (metres), {@code time} (hours),
 * {@code country, province, city, mapdictid}, and {@code tripRouteAddressVOList}: one {@code
 * entity.TripRouteAddressVO} a stop, in order: {@code addressid, num, distance} (the leg from the stop before,
 * metres), and the place's {@code address, typeitemid, pfStar, signSumNum, poiSignList} (its signs) as they were
 * when the route was saved. The trip lists (HomeApi) read these rows.
 */
public class RouteApi {

    public RouteApi(final StubServer s) {
        s.route("app/trip/tripRoute/saveTripRoute.do", req -> {
            JSONObject user = AccountApi.user(s, req.p("userid"));
            if (user == null || req.p("title", "").isEmpty()) {
                return Api.fail("101", "保存失败");
            }
            JSONArray stops = new JSONArray();
            for (Object o : JSON.parseObject(req.p("addressList")).getJSONArray("addressList")) {
                JSONObject given = (JSONObject) o;
                JSONObject place = s.store.find("places", "id", given.getString("addressid"));
                if (place == null) {
                    return Api.fail("101", "地点不存在");
                }
                stops.add(Store.row("addressid", place.getString("id"), "num", given.getIntValue("num"),
                        "distance", Math.round(given.getFloatValue("distance")),
                        "address", place.getString("address"), "typeitemid", place.getString("typeitemid"),
                        "pfStar", place.getFloatValue("pfStar"),
                        "signSumNum", s.store.where("signs", "addressid", place.getString("id")).size(),
                        "poiSignList", s.store.where("signs", "addressid", place.getString("id"))));
            }
            JSONObject route = Store.row("id", s.store.nextId(), "title", req.p("title"),
                    "createuserid", user.getString("id"), "nickname", user.getString("nickname"),
                    "headimgPath", user.getString("headimgPath"), "createtime", System.currentTimeMillis(),
                    "kdSumNum", 0, "zanSumNum", 0, "plSumNum", 0, "scSumNum", 0,
                    "distance", req.i("distance", 0), "time", req.p("time"), "country", req.p("country"),
                    "province", req.p("province"), "city", req.p("city"), "mapdictid", req.p("mapdictid"),
                    "tripRouteAddressVOList", stops);
            s.store.table("routes").add(0, route);
            return Api.ok(route.getString("id"));
        });

        s.route("app/trip/tripRoute/getTripRouteDetail.do", req -> {
            JSONObject route = s.store.find("routes", "id", req.p("routeid"));
            return route == null ? Api.fail("101", "路线不存在") : Api.ok(route);
        });

        s.route("app/trip/tripRoute/deleteTripRoute.do", req -> {
            JSONObject route = s.store.find("routes", "id", req.p("routeid"));
            if (route == null || !route.getString("createuserid").equals(req.p("userid"))) {
                return Api.fail("101", "只能删除自己的路线");
            }
            s.store.table("routes").remove(route);
            return Api.ok(null);
        });
    }
}
