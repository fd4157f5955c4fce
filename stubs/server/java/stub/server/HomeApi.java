package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in ({@link StubServer}). The home screen's lists: banners, the footprints of a city, the sign feeds, suggested users, the places of a
 * city with their signs, the trip route lists, the city tribes and their members, activities, arts (goods) and
 * the IM token.
 *
 * <p>It reads {@code places} and {@code signs} (PlaceApi), {@code routes} (RouteApi), {@code users} and
 * {@code follows} (AccountApi). A place is in a city when its {@code city} or, for a whole country, its
 * {@code country} equals the name asked for; a sign belongs to the place of its {@code addressid}.
 *
 * <p>Rows it owns:
 * <ul>
 * <li>{@code banners} ({@code entity.CarouselVO}: {@code hrefPath, type, redictPath}) and {@code activities}
 * ({@code id, title, content, createtime}): the backend's own lists, from {@code data/banners.json} and
 * {@code data/activities.json}; a test may change them.</li>
 * <li>{@code groups} ({@code entity.PoiGroupBl}: {@code groupid, groupname, mapdictid}, and {@code country, city}):
 * one tribe a city, made when it is first asked for. Its members are the users who signed in at a place of
 * its city.</li>
 * <li>{@code goodsUsers}: a user's arts, {@code id, userid, goodsCode, goodsName, gzNum}. Membership is never
 * granted ({@code isMember} 0).</li>
 * </ul>
 */
public class HomeApi {

    private final StubServer s;

    public HomeApi(final StubServer s) {
        this.s = s;
        s.store.table("banners").addAll(rows(s.data("banners.json")));
        s.store.table("activities").addAll(rows(s.data("activities.json")));

        s.route("app/system/system/getNewBannerList.do", req -> Api.ok(s.store.table("banners")));

        // 点亮该地的用户，按第一次在该地签到的先后排名；code 为数字（IndexTopEntity）
        s.route("app/index/index/getIndexTop.do", req -> {
            String area = req.p("city", "");
            Map<String, JSONObject> first = new LinkedHashMap<String, JSONObject>();
            for (JSONObject sign : oldestFirst(signsIn(area))) {
                if (!first.containsKey(sign.getString("userid"))) {
                    first.put(sign.getString("userid"), sign);
                }
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject sign : first.values()) {
                JSONObject user = AccountApi.user(s, sign.getString("userid"));
                rows.add(Store.row("userid", sign.getString("userid"), "ranknum", rows.size() + 1,
                        "cityname", area, "createtime", time(sign.getLongValue("createtime")),
                        "nickname", user == null ? sign.getString("nickname") : user.getString("nickname"),
                        "headImgPath", user == null ? sign.getString("headimgPath") : user.getString("headimgPath")));
            }
            return Store.row("code", 100, "msg", "成功", "data", Api.page(rows, req));
        });

        s.route("app/index/index/getUserState.do", req -> {
            int lighted = 0;
            String area = req.p("city", req.p("country", ""));
            for (JSONObject sign : signsIn(area)) {
                lighted = sign.getString("userid").equals(req.p("userid")) ? 1 : lighted;
            }
            return Store.row("code", 100, "msg", "成功", "data", Store.row("footmarkState", lighted));
        });

        // type 1 精选：该城市的签到；type 2 好友：所关注的人的签到。新的在前
        s.route("app/poi/poiSign/listPageSignInfoV33.do", req -> {
            List<JSONObject> signs;
            if (req.i("type", 1) == 2) {
                signs = new ArrayList<JSONObject>();
                for (JSONObject sign : s.store.table("signs")) {
                    if (AccountApi.follows(s, req.p("userid"), sign.getString("userid"))) {
                        signs.add(sign);
                    }
                }
            } else {
                signs = signsIn(req.p("city", req.p("country", "")));
            }
            return Api.ok(Api.page(newestFirst(signs), req));
        });

        // 可能关注的人：除自己和已关注的人以外的用户
        s.route("app/ucenter/ucenterV3/listPageNotGzUser.do", req -> {
            String userid = req.p("userid", "");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject user : s.store.table("users")) {
                if (!user.getString("id").equals(userid) && !AccountApi.follows(s, userid, user.getString("id"))) {
                    JSONObject row = user.clone();
                    row.put("gz", false);
                    rows.add(row);
                }
            }
            return Api.ok(Api.page(rows, req));
        });

        // 地点及其签到：itemCode "" 最热（签到多的在前），"new" 最新，"isTop" 评分高的在前，"nearby" 近的在前，
        // 其他为分类（typeitemid）；search 为地点名中的关键字
        s.route("app/index/index/getIndexBottom.do", req -> {
            String itemCode = req.p("itemCode", "");
            String search = req.p("search", "");
            List<JSONObject> places = new ArrayList<JSONObject>();
            for (JSONObject place : s.store.table("places")) {
                if (inArea(place, req.p("city", req.p("country", "")))
                        && (search.isEmpty() || place.getString("address").contains(search))
                        && (itemCode.isEmpty() || itemCode.equals("new") || itemCode.equals("isTop")
                        || itemCode.equals("nearby") || itemCode.equals(place.getString("typeitemid")))) {
                    places.add(place);
                }
            }
            if (itemCode.equals("new")) {
                places = newestFirst(places);
            } else if (itemCode.equals("isTop")) {
                sort(places, p -> -p.getDoubleValue("pfStar"));
            } else if (itemCode.equals("nearby")) {
                final double lat = Double.parseDouble(req.p("lat", "0"));
                final double lng = Double.parseDouble(req.p("lng", "0"));
                sort(places, p -> Math.pow(p.getDoubleValue("lat") - lat, 2) + Math.pow(p.getDoubleValue("lng") - lng, 2));
            } else {
                sort(places, p -> -s.store.where("signs", "addressid", p.getString("id")).size());
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject place : Api.page(places, req)) {
                List<JSONObject> signs = newestFirst(s.store.where("signs", "addressid", place.getString("id")));
                boolean signed = false;
                for (JSONObject sign : signs) {
                    signed |= sign.getString("userid").equals(req.p("userid"));
                }
                rows.add(Store.row("id", place.getString("id"), "address", place.getString("address"),
                        "lat", place.getDoubleValue("lat"), "lng", place.getDoubleValue("lng"),
                        "isSignFlag", String.valueOf(signed), "signSumNum", signs.size(),
                        "pfStar", place.getFloatValue("pfStar"), "poiSignList", signs));
            }
            return Api.ok(rows);
        });

        // 行程路线：queryType "1" 推荐（咖豆多的在前），"2" 最热（赞、评论、收藏多的在前），"3" 最新；title 为标题中的关键字
        s.route("app/trip/tripRoute/listPageTripRouteInfo.do", req -> {
            String title = req.p("title", "");
            List<JSONObject> routes = new ArrayList<JSONObject>();
            for (JSONObject route : s.store.table("routes")) {
                if (title.isEmpty() || route.getString("title").contains(title)) {
                    routes.add(route);
                }
            }
            routes = newestFirst(routes);
            String queryType = req.p("queryType", "3");
            if (queryType.equals("1")) {
                sort(routes, r -> -r.getDoubleValue("kdSumNum"));
            } else if (queryType.equals("2")) {
                sort(routes, r -> -(r.getDoubleValue("zanSumNum") + r.getDoubleValue("plSumNum")
                        + r.getDoubleValue("scSumNum")));
            }
            return Api.ok(Api.page(routes, req));
        });

        s.route("app/activity/goods/getGoodsVOInfo.do", req -> Api.ok(Store.row("isMember", 0)));

        s.route("app/activity/goods/listPageGoodsUserInfo.do",
                req -> Api.ok(Api.page(s.store.where("goodsUsers", "userid", req.p("userid")), req)));

        // 城市部落：没有时建一个
        s.route("app/poi/poiIm/getGroupBlInfo.do", req -> {
            String country = req.p("country", "");
            String city = req.p("city", "");
            if (country.isEmpty() && city.isEmpty()) {
                return Api.fail("101", "当前城市暂无部落");
            }
            for (JSONObject group : s.store.table("groups")) {
                if (group.getString("country").equals(country) && group.getString("city").equals(city)) {
                    return Api.ok(group);
                }
            }
            JSONObject group = Store.row("groupid", s.store.nextId(), "groupname", (city.isEmpty() ? country : city) + "部落",
                    "mapdictid", s.store.nextId(), "country", country, "city", city);
            s.store.table("groups").add(group);
            return Api.ok(group);
        });

        s.route("app/poi/poiIm/toBlOrSqPage.do", req -> {
            JSONObject group = s.store.find("groups", "groupid", req.p("groupId"));
            if (group == null) {
                return Api.fail("101", "部落不存在");
            }
            JSONObject page = group.clone();
            page.put("memberNum", members(group).size());
            return Api.ok(page);
        });

        s.route("app/poi/poiIm/listPagePoiGroupBlMemberInfo.do", req -> {
            JSONObject group = s.store.find("groups", "mapdictid", req.p("mapdictid"));
            if (group == null) {
                return Api.fail("101", "部落不存在");
            }
            return Api.ok(Api.page(members(group), req));
        });

        s.route("app/user/activity/listPageActivity.do",
                req -> Api.ok(Api.page(newestFirst(s.store.table("activities")), req)));

        // 融云token：这里就是用户id
        s.route("app/im/im/getRIMToken.do", req -> Api.ok(Store.row("token", req.p("userid"))));
    }

    /** The members of a tribe: the users who signed in at a place of its city, first signed first. */
    private List<JSONObject> members(JSONObject group) {
        String area = group.getString("city").isEmpty() ? group.getString("country") : group.getString("city");
        Map<String, JSONObject> members = new LinkedHashMap<String, JSONObject>();
        for (JSONObject sign : oldestFirst(signsIn(area))) {
            JSONObject user = AccountApi.user(s, sign.getString("userid"));
            if (user != null && !members.containsKey(user.getString("id"))) {
                members.put(user.getString("id"), Store.row("userid", user.getString("id"),
                        "nickname", user.getString("nickname"), "headimgPath", user.getString("headimgPath")));
            }
        }
        return new ArrayList<JSONObject>(members.values());
    }

    /** The signs at the places of a city (or country), in table order. */
    private List<JSONObject> signsIn(String area) {
        List<JSONObject> signs = new ArrayList<JSONObject>();
        for (JSONObject sign : s.store.table("signs")) {
            JSONObject place = s.store.find("places", "id", sign.getString("addressid"));
            if (place != null && inArea(place, area)) {
                signs.add(sign);
            }
        }
        return signs;
    }

    private static boolean inArea(JSONObject place, String area) {
        return area.equals(place.getString("city")) || area.equals(place.getString("country"));
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> list = oldestFirst(rows);
        Collections.reverse(list);
        return list;
    }

    private static List<JSONObject> oldestFirst(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<JSONObject>(rows);
        sort(list, r -> r.getDoubleValue("createtime"));
        return list;
    }

    /** A stable sort by key, smallest first. */
    private static void sort(List<JSONObject> rows, java.util.function.ToDoubleFunction<JSONObject> key) {
        Collections.sort(rows, Comparator.comparingDouble(key));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static List<JSONObject> rows(Object array) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object o : (JSONArray) array) {
            rows.add((JSONObject) o);
        }
        return rows;
    }
}
