package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in ({@link StubServer}). People: a profile's tabs (its signs and routes; its notes are NoteApi's listPageNodeList), visitors, coffee
 * bean records, the membership, grade and get-beans pages, greetings, likes, a user's voices and rewards,
 * collected signs and routes, territory (the places one signed at, the tribes of their cities), user search,
 * recommended users and the contacts search. Accounts, follows, toPersonalPage (which records the visit) and
 * log out are AccountApi's.
 *
 * <p>It reads {@code users}, {@code follows}, {@code visits} (AccountApi), {@code signs}, {@code places},
 * {@code collects}, {@code rewards} (PlaceApi), {@code routes} (RouteApi), {@code voices} (CpGoodsApi) and
 * {@code groups} (HomeApi, whose shape a tribe it makes here has too).
 *
 * <p>Rows it owns:
 * <ul>
 * <li>{@code greetContents}: the backend's greeting phrases, {@code id, content}, from
 * {@code data/greetContents.json}.</li>
 * <li>{@code greets}: {@code id, userid} (the one greeted), {@code zhUserid} (who greets), {@code itemid, content,
 * type, preGreetId, createtime}; the list adds the greeter's {@code nickname, headimgPath}.</li>
 * <li>{@code likes}: {@code id, userid} (the one liked), {@code xhUserid} (who likes), {@code createtime}; one a
 * pair.</li>
 * </ul>
 * Lists of people go out as their rows with the other user's {@code userid, nickname, headimgPath}.
 * Membership is never granted ({@code ismember} 0); the grade is 1, as toPersonalPage says.
 */
public class PeopleApi {

    /** {@code collects.type} of a route (what saveTripRouteInUserCollects sends). */
    public static final String COLLECT_ROUTE = "3";

    private final StubServer s;

    public PeopleApi(final StubServer s) {
        this.s = s;
        for (Object o : (JSONArray) s.data("greetContents.json")) {
            s.store.table("greetContents").add((JSONObject) o);
        }

        // 个人主页：轨迹（签到）、路线
        s.route("app/ucenter/ucenterV3/toPersonalPageDataV31.do",
                req -> Api.ok(Api.page(newestFirst(s.store.where("signs", "userid", req.p("userid"))), req)));
        s.route("app/ucenter/ucenterV3/toPersonalPageDataV33.do",
                req -> Api.ok(Api.page(newestFirst(s.store.where("routes", "createuserid", req.p("userid"))), req)));

        s.route("app/ucenter/ucenter/listPageUserVisitorInfo.do", req -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject v : newestFirst(s.store.where("visits", "userid", req.p("userid")))) {
                rows.add(person(v.getString("visitorUserid"), v));
            }
            return Api.ok(Api.page(rows, req));
        });

        // 咖豆记录：收到的（+）和给出的（-）打赏
        s.route("app/ucenter/ucenter/listPageUCenterCoffebeans.do", req -> {
            String userid = req.p("userid", "");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject r : newestFirst(s.store.table("rewards"))) {
                int beans = r.getIntValue("coffebeans");
                if (userid.equals(r.getString("userid"))) {
                    rows.add(Store.row("id", r.getString("id"), "content", "获得打赏", "coffeebeans", beans,
                            "createtime", r.get("createtime")));
                } else if (userid.equals(r.getString("reward_userid"))) {
                    rows.add(Store.row("id", r.getString("id"), "content", "打赏", "coffeebeans", -beans,
                            "createtime", r.get("createtime")));
                }
            }
            return Api.ok(Api.page(rows, req));
        });

        s.route("app/ucenter/userPurse/toMemberPage.do", req -> Api.ok(Store.row("ismember", 0)));
        s.route("app/ucenter/userPurse/toLevelPage.do",
                req -> Api.ok(Store.row("level", 1, "levelname", "Lv1", "jFSumNum", 0)));
        s.route("app/ucenter/userPurse/toGetCdPage.do",
                req -> Api.ok(Store.row("kdSumNum", PlaceApi.beans(s, req.p("userid", "")))));

        // 打招呼
        s.route("app/user/userSi/listPageContentInfo.do", req -> Api.ok(Api.page(s.store.table("greetContents"), req)));
        s.route("app/user/userSi/saveGreetContent.do", req -> {
            if (AccountApi.user(s, req.p("userid")) == null || req.p("content", "").isEmpty()) {
                return Api.fail("101", "打招呼失败");
            }
            s.store.table("greets").add(Store.row("id", s.store.nextId(), "userid", req.p("userid"),
                    "zhUserid", req.p("zhUserid"), "itemid", req.p("itemid"), "content", req.p("content"),
                    "type", req.i("type", 1), "preGreetId", req.p("preGreetId", ""),
                    "createtime", System.currentTimeMillis()));
            return Api.ok(null, "打招呼成功");
        });
        s.route("app/user/userSi/listPageUserSiGreetInfo.do", req -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject g : newestFirst(s.store.where("greets", "userid", req.p("userid")))) {
                rows.add(person(g.getString("zhUserid"), g));
            }
            return Api.ok(Api.page(rows, req));
        });

        // 喜欢
        s.route("app/user/userSi/saveUserLikeInfo.do", req -> {
            String userid = req.p("userid", "");
            String liker = req.p("xh_userid", "");
            if (AccountApi.user(s, userid) == null || AccountApi.user(s, liker) == null) {
                return Api.fail("101", "用户不存在");
            }
            for (JSONObject like : s.store.where("likes", "userid", userid)) {
                if (liker.equals(like.getString("xhUserid"))) {
                    return Api.fail("101", "你已经喜欢过TA了");
                }
            }
            s.store.table("likes").add(Store.row("id", s.store.nextId(), "userid", userid, "xhUserid", liker,
                    "createtime", System.currentTimeMillis()));
            return Api.ok(null);
        });
        s.route("app/user/user/listPageUserLike.do", req -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject like : newestFirst(s.store.where("likes", "userid", req.p("userid")))) {
                rows.add(person(like.getString("xhUserid"), like));
            }
            return Api.ok(Api.page(rows, req));
        });

        // 语音留言和赞赏
        s.route("app/user/userSi/listPageUserSiVoice.do",
                req -> Api.ok(Api.page(newestFirst(s.store.where("voices", "userid", req.p("viewed_userid"))), req)));
        s.route("app/user/userSi/listPageUserRewardInfo.do", req -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject r : newestFirst(s.store.where("rewards", "userid", req.p("viewed_userid")))) {
                JSONObject row = person(r.getString("reward_userid"), r);
                row.put("coffeebeans", r.getIntValue("coffebeans"));
                rows.add(row);
            }
            return Api.ok(Api.page(rows, req));
        });

        // 收藏：签到、路线
        s.route("app/ucenter/ucenterV3/listPageSignCollectsV31.do",
                req -> Api.ok(Api.page(collected(req.p("userid"), PlaceApi.COLLECT_SIGN, "signs"), req)));
        s.route("app/ucenter/ucenterV3/listPageRouteCollectsV33.do",
                req -> Api.ok(Api.page(collected(req.p("userid"), COLLECT_ROUTE, "routes"), req)));

        // 领地：签到过的地点（最近签到的在前），带本人在该地的签到
        s.route("app/ucenter/ucenterV3/getTerritoryList.do", req -> {
            String userid = req.p("userid", "");
            Map<String, List<JSONObject>> byPlace = new LinkedHashMap<String, List<JSONObject>>();
            for (JSONObject sign : newestFirst(s.store.where("signs", "userid", userid))) {
                String addressid = sign.getString("addressid");
                if (!byPlace.containsKey(addressid)) {
                    byPlace.put(addressid, new ArrayList<JSONObject>());
                }
                byPlace.get(addressid).add(sign);
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Map.Entry<String, List<JSONObject>> e : byPlace.entrySet()) {
                JSONObject place = s.store.find("places", "id", e.getKey());
                if (place != null) {
                    rows.add(Store.row("id", place.getString("id"), "address", place.getString("address"),
                            "lat", place.getDoubleValue("lat"), "lng", place.getDoubleValue("lng"),
                            "isSignFlag", "true", "signSumNum", s.store.where("signs", "addressid", e.getKey()).size(),
                            "pfStar", place.getFloatValue("pfStar"), "poiSignList", e.getValue()));
                }
            }
            return Api.ok(Api.page(rows, req));
        });

        // 领地：签到过的城市的部落（没有时建一个，同 HomeApi 的 getGroupBlInfo）；groupId 为用户id
        s.route("app/poi/poiIm/getMapSqOrBl.do", req -> {
            List<JSONObject> groups = new ArrayList<JSONObject>();
            for (JSONObject sign : newestFirst(s.store.where("signs", "userid", req.p("groupId")))) {
                JSONObject place = s.store.find("places", "id", sign.getString("addressid"));
                if (place != null) {
                    JSONObject group = group(place.getString("country"), place.getString("city"));
                    if (!groups.contains(group)) {
                        groups.add(group);
                    }
                }
            }
            return Api.ok(groups);
        });

        // 查找用户
        s.route("app/ucenter/ucenter/listUserVOPageByNickname.do", req -> {
            String name = req.p("nicknameCon", "");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject user : s.store.table("users")) {
                if (!name.isEmpty() && user.getString("nickname") != null && user.getString("nickname").contains(name)) {
                    rows.add(Store.row("id", user.getString("id"), "nickname", user.getString("nickname"),
                            "headimgPath", user.getString("headimgPath")));
                }
            }
            return Api.ok(Api.page(rows, req));
        });

        // 推荐好友：未关注的其他用户，共同关注多的在前
        s.route("app/user/user/listPageKnownUserFans.do", req -> {
            String userid = req.p("userid", "");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject user : s.store.table("users")) {
                String id = user.getString("id");
                if (!id.equals(userid) && !AccountApi.follows(s, userid, id)) {
                    rows.add(known(user, userid, ""));
                }
            }
            Collections.sort(rows, Comparator.comparingInt(r -> -r.getIntValue("friendNum")));
            return Api.ok(Api.page(rows, req));
        });

        // 通讯录中已注册的人：phoneList 为 [{"phoneNum","Beizhu"}]
        s.route("app/user/user/searchAndInviteUser.do", req -> {
            String userid = req.p("userid", "");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Object o : JSON.parseArray(req.p("phoneList", "[]"))) {
                JSONObject phone = (JSONObject) o;
                for (JSONObject user : s.store.where("users", "phone", phone.getString("phoneNum"))) {
                    if (!user.getString("id").equals(userid)) {
                        rows.add(known(user, userid, phone.getString("Beizhu")));
                    }
                }
            }
            return Api.ok(rows);
        });
    }

    /** {@code row} with {@code userid} and that user's name and head. */
    private JSONObject person(String userid, JSONObject row) {
        JSONObject user = AccountApi.user(s, userid);
        JSONObject person = row.clone();
        person.put("userid", userid);
        person.put("nickname", user == null ? "" : user.getString("nickname"));
        person.put("headimgPath", user == null ? "" : user.getString("headimgPath"));
        return person;
    }

    /**
     * A user as {@code UserKnowVO}; {@code friendNum} is how many users both it and {@code viewer} follow,
     * {@code gz} whether {@code viewer} follows it.
     */
    private JSONObject known(JSONObject user, String viewer, String beizhu) {
        int common = 0;
        for (JSONObject f : s.store.where("follows", "gzzUserid", user.getString("id"))) {
            common += AccountApi.follows(s, viewer, f.getString("userid")) ? 1 : 0;
        }
        return Store.row("userid", user.getString("id"), "nickname", user.getString("nickname"),
                "hrefPath", user.getString("headimgPath"), "friendNum", common, "beizhu", beizhu,
                "gz", AccountApi.follows(s, viewer, user.getString("id")), "isAuth", user.getIntValue("isauth"),
                "isMember", 0);
    }

    /** The rows of {@code table} that {@code userid} collected as {@code type}, last collected first. */
    private List<JSONObject> collected(String userid, String type, String table) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : newestFirst(s.store.where("collects", "userid", userid))) {
            JSONObject row = type.equals(c.getString("type")) ? s.store.find(table, "id", c.getString("articleid")) : null;
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The tribe of a city, made when there is none yet. */
    private JSONObject group(String country, String city) {
        for (JSONObject group : s.store.table("groups")) {
            if (group.getString("country").equals(country) && group.getString("city").equals(city)) {
                return group;
            }
        }
        JSONObject group = Store.row("groupid", s.store.nextId(), "groupname", (city.isEmpty() ? country : city) + "部落",
                "mapdictid", s.store.nextId(), "country", country, "city", city);
        s.store.table("groups").add(group);
        return group;
    }

    /** Newest first by {@code createtime}; rows of the same time keep their order. */
    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<JSONObject>(rows);
        Collections.sort(list, Comparator.comparingDouble(r -> -r.getDoubleValue("createtime")));
        return list;
    }
}
