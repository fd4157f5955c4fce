package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the backend stand-in ({@link StubServer}). Places and signs: check in (creating the place or at a place), the app's own place library, sign detail and
 * lists, likes, collects, sign comments and replies, place comments with stars, rewards, report reasons and
 * reports, a place's group, a sign's likers.
 *
 * <p>Rows it creates (other areas read them with these fields):
 * <ul>
 * <li>{@code places} ({@code entity.poi.PoiAddress} / {@code entity.index.PoiSignAddress}): {@code id, country,
 * province, city, address, addressDetail, lat, lng, typeitemid} (the category code), {@code mapdictid, pfStar}
 * (the average of its comments' stars, 0 without), {@code summary} (its introduction, "" unless seeded),
 * {@code createUserid, createtime}. Seeded at start from {@code data/places.json} (fixed ids "p1", "p2", ...),
 * each with the check-in its {@code sign} gives (by a user of {@code data/users.json}); check-ins add the
 * others.</li>
 * <li>{@code signs} ({@code entity.poi.PoiSignVO}): {@code id, userid, nickname, headimgPath} (the
 * author's, as at check-in), {@code addressid, address, lat, lng, summary} (the place's), {@code beizhu,
 * hrefpath} (the photo or the video, "/upload/..."; a video's image is beside it, see CommonUtil.video2img),
 * {@code type} (2 photo, 3 video), {@code zanSumNum} (kept up to date), {@code createtime}. The viewer's flags
 * and the comment and liker lists are added when read ({@link #signVO}).</li>
 * <li>{@code signComments}: a comment ({@code entity.poi.PoiSignCommentsVO}): {@code id, signid,
 * topDiscussUserid, content, createtime}; a reply ({@code PoiSignCommentsSecond}): {@code id, signid,
 * commentsid} (its comment), {@code secondDiscussUserid} (who replies), {@code secondPrediscussUserid} (to whom),
 * {@code content, createtime}.</li>
 * <li>{@code placeComments}: the same two shapes for places ({@code entity.PoiSignAddressCommentsVO} /
 * {@code PoiSignAddressCommentsSecond}), with {@code addressid} for {@code signid}; a comment has
 * {@code starnum}.</li>
 * <li>{@code signZans}: {@code id, signid, zanUserid, createtime}.</li>
 * <li>{@code collects}: {@code id, userid} (who collects), {@code articleid} (what), {@code type} (2 a sign),
 * {@code createtime}.</li>
 * <li>{@code rewards}: {@code id, signid, reward_userid} (who gives), {@code userid} (who gets),
 * {@code coffebeans, createtime}.</li>
 * <li>{@code reports}: {@code id, userid, ywid, type, itemcode, itemcontent, createtime}.</li>
 * </ul>
 * Every table keeps its rows oldest first (new rows are appended).
 * Coffee beans are never granted: a user has the rewards it got, less the rewards it gave ({@link #beans}); a
 * reward past that is refused.
 * Report reasons come from {@code data/dictItemsByProperty.json} (by {@code typepid}).
 */
public class PlaceApi {

    /** {@code collects.type} of a sign. */
    public static final String COLLECT_SIGN = "2";

    private final StubServer s;

    public PlaceApi(final StubServer s) {
        this.s = s;
        for (Object o : (JSONArray) s.data("places.json")) {
            JSONObject place = (JSONObject) o;
            JSONObject row = Store.row("id", place.getString("id"), "country", place.getString("country"),
                    "province", "", "city", place.getString("city"), "address", place.getString("address"),
                    "addressDetail", place.getString("addressDetail"), "lat", place.getDoubleValue("lat"),
                    "lng", place.getDoubleValue("lng"), "typeitemid", place.getString("typeitemid"), "mapdictid", "",
                    "pfStar", 0f, "summary", place.getString("summary"), "createUserid", "",
                    "createtime", System.currentTimeMillis());
            s.store.table("places").add(row);
            JSONObject sign = place.getJSONObject("sign");
            addSign(s.store.find("users", "phone", sign.getString("phone")), row, sign.getString("beizhu"),
                    sign.getString("hrefpath"), 2);
        }

        // 创建地点并签到，或在地点(addressid)签到
        s.route("app/poi/poiSign/savePoiSignAndPoiSignAddress.do", req -> {
            JSONObject user = AccountApi.user(s, req.p("userid"));
            if (user == null) {
                return Api.fail("101", "请先登录");
            }
            JSONObject place;
            if (!req.p("addressid", "").isEmpty()) {
                place = s.store.find("places", "id", req.p("addressid"));
                if (place == null) {
                    return Api.fail("101", "地点不存在");
                }
            } else if (req.p("address", "").isEmpty()) {
                return Api.fail("101", "请选择创建地点!");
            } else {
                place = null;
            }
            if (req.file("file0") == null) {
                return Api.fail("101", "请选择图片!");
            }
            if (place == null) {
                place = placeOf(req, user);
            }
            JSONObject sign = addSign(req, user, place);
            return Api.ok(Store.row("addressid", place.getString("id"), "signid", sign.getString("id")));
        });

        // 在地点签到 (PoiEngine.savePoiSignIn)
        s.route("app/poi/poiSign/savePoiSign.do", req -> {
            JSONObject user = AccountApi.user(s, req.p("userid"));
            JSONObject place = s.store.find("places", "id", req.p("addressid"));
            if (user == null || place == null || req.file("file0") == null) {
                return Store.row("code", 101, "msg", user == null ? "请先登录" : place == null ? "地点不存在" : "请选择图片!");
            }
            addSign(req, user, place);
            return Store.row("code", 100, "msg", "签到成功");
        });

        // 地点库: 国家、城市内地址含关键字的地点
        s.route("app/poi/poiSign/getPoiAddressList.do", req -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            String country = req.p("country", "");
            String city = req.p("city", "");
            String keyword = req.p("address", "");
            for (JSONObject place : s.store.table("places")) {
                if ((country.isEmpty() || country.equals(place.getString("country")))
                        && (city.isEmpty() || sameCity(city, place.getString("city")))
                        && place.getString("address").contains(keyword)) {
                    found.add(place);
                }
            }
            return Store.row("code", 100, "msg", "成功", "data", found);
        });

        s.route("app/poi/poiSign/getPoiSignDetailV32.do", req -> {
            JSONObject sign = s.store.find("signs", "id", req.p("signid"));
            return sign == null ? Api.fail("101", "签到不存在") : Api.ok(signVO(sign, req.p("userid", "")));
        });

        // 地点的签到，新的在前
        s.route("app/poi/poiSign/listPageSignInfoV32.do", req -> {
            List<JSONObject> signs = s.store.where("signs", "addressid", req.p("addressid"));
            Collections.reverse(signs);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject sign : Api.page(signs, req)) {
                rows.add(withPlace(sign));
            }
            return Api.ok(rows);
        });

        // 点赞/取消点赞
        s.route("app/poi/poiSign/savePoiSignZans.do", req -> {
            JSONObject sign = s.store.find("signs", "id", req.p("signid"));
            String zanUserid = req.p("zan_userid", "");
            if (sign == null || AccountApi.user(s, zanUserid) == null) {
                return Api.fail("101", "点赞失败");
            }
            JSONObject zan = zan(sign.getString("id"), zanUserid);
            if (zan != null) {
                s.store.table("signZans").remove(zan);
            } else {
                s.store.table("signZans").add(Store.row("id", s.store.nextId(), "signid", sign.getString("id"),
                        "zanUserid", zanUserid, "createtime", System.currentTimeMillis()));
            }
            sign.put("zanSumNum", s.store.where("signZans", "signid", sign.getString("id")).size());
            return Api.ok(null, zan != null ? "已取消点赞" : "点赞成功");
        });

        // 收藏/取消收藏签到
        s.route("app/poi/poiSign/saveSignInUserCollects.do", req -> {
            String userid = req.p("userid", "");
            String signid = req.p("articleid", "");
            if (s.store.find("signs", "id", signid) == null || AccountApi.user(s, userid) == null) {
                return Api.fail("101", "收藏失败");
            }
            JSONObject collect = collect(userid, signid);
            if (collect != null) {
                s.store.table("collects").remove(collect);
                return Api.ok(null, "已取消收藏");
            }
            s.store.table("collects").add(Store.row("id", s.store.nextId(), "userid", userid, "articleid", signid,
                    "type", COLLECT_SIGN, "createtime", System.currentTimeMillis()));
            return Api.ok(null, "收藏成功");
        });

        // 评论(type 1)或回复(type 0)签到
        s.route("app/poi/poiSign/savePoiSignComment.do", req -> {
            String signid = req.p("signid", "");
            if (s.store.find("signs", "id", signid) == null) {
                return Api.fail("101", "签到不存在");
            }
            return addComment("signComments", "signid", signid, req.i("type", 1) == 1,
                    req.p("top_discuss_userid", ""), req, null);
        });

        // type 1 删除评论(连同回复)，2 删除回复
        s.route("app/poi/poiSign/deletePoiSignComment.do", req -> {
            return deleteComment("signComments", req.p("commentid", ""), null);
        });

        // 地点评论(type "1"，带星级)或回复(type "0")
        s.route("app/poi/poiSignAddress/savePoiSignAddressComment.do", req -> {
            JSONObject place = s.store.find("places", "id", req.p("addressid", ""));
            if (place == null) {
                return Api.fail("101", "地点不存在");
            }
            boolean main = "1".equals(req.p("type"));
            Object reply = addComment("placeComments", "addressid", place.getString("id"), main,
                    req.p("discuss_userid", ""), req, req.i("starnum", 0));
            if (main) {
                float sum = 0;
                int n = 0;
                for (JSONObject c : s.store.where("placeComments", "addressid", place.getString("id"))) {
                    if (c.containsKey("starnum")) {
                        sum += c.getIntValue("starnum");
                        n++;
                    }
                }
                place.put("pfStar", n == 0 ? 0f : sum / n);
            }
            return reply;
        });

        s.route("app/poi/poiSignAddress/listPagePoiSignAddressComment.do", req -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject c : Api.page(comments("placeComments", "addressid", req.p("addressid", "")), req)) {
                rows.add(commentVO("placeComments", c, "poiSignAddressCommentsSecondlist"));
            }
            return Api.ok(rows);
        });

        s.route("app/poi/poiSignAddress/deletePoiSignAddressComment.do", req -> {
            return deleteComment("placeComments", req.p("commentsid", ""), req.p("userid", ""));
        });

        // 打赏: 咖豆够才扣
        s.route("app/poi/poiSign/savePoiSignRewards.do", req -> {
            String giver = req.p("reward_userid", "");
            JSONObject sign = s.store.find("signs", "id", req.p("signid", ""));
            int coffebeans = req.i("coffebeans", 0);
            if (sign == null || AccountApi.user(s, giver) == null) {
                return Api.fail("101", "打赏失败");
            }
            if (coffebeans <= 0) {
                return Api.fail("101", "请输入金额");
            }
            if (beans(s, giver) < coffebeans) {
                return Api.fail("101", "咖豆不足");
            }
            s.store.table("rewards").add(Store.row("id", s.store.nextId(), "signid", sign.getString("id"),
                    "reward_userid", giver, "userid", sign.getString("userid"), "coffebeans", coffebeans,
                    "createtime", System.currentTimeMillis()));
            return Api.ok(null, "打赏成功");
        });

        s.route("app/system/system/getDictItems.do", req -> {
            JSONArray items = ((JSONObject) s.data("dictItemsByProperty.json")).getJSONArray(req.p("typepid", ""));
            return Api.ok(items == null ? new JSONArray() : items);
        });

        s.route("app/system/system/saveAppReport.do", req -> {
            if (req.p("itemcode", "").isEmpty()) {
                return Api.fail("101", "请选择举报原因!");
            }
            s.store.table("reports").add(Store.row("id", s.store.nextId(), "userid", req.p("userid"),
                    "ywid", req.p("ywid"), "type", req.p("type"), "itemcode", req.p("itemcode"),
                    "itemcontent", req.p("itemcontent"), "createtime", System.currentTimeMillis()));
            return Api.ok(null, "举报成功");
        });

        // 地点社群: 地点名，成员为在此签到过的人
        s.route("app/poi/poiIm/getGroupSqInfo.do", req -> {
            JSONObject place = s.store.find("places", "id", req.p("addressid", ""));
            if (place == null) {
                return Api.fail("101", "地点不存在");
            }
            List<String> members = new ArrayList<String>();
            for (JSONObject sign : s.store.where("signs", "addressid", place.getString("id"))) {
                if (!members.contains(sign.getString("userid"))) {
                    members.add(sign.getString("userid"));
                }
            }
            return Api.ok(Store.row("groupid", place.getString("id"), "groupname", place.getString("address"),
                    "memberCount", members.size()));
        });

        // 签到的点赞用户，新的在前
        s.route("app/poi/poiSign/listPagePoiSignZansInfo.do", req -> {
            return Api.ok(Api.page(zans(req.p("signid", "")), req));
        });
    }

    /**
     * The coffee beans {@code userid} has: the rewards it got, less the rewards it gave.
     */
    public static int beans(StubServer s, String userid) {
        int beans = 0;
        for (JSONObject r : s.store.table("rewards")) {
            if (userid.equals(r.getString("userid"))) {
                beans += r.getIntValue("coffebeans");
            }
            if (userid.equals(r.getString("reward_userid"))) {
                beans -= r.getIntValue("coffebeans");
            }
        }
        return beans;
    }

    /** A sign as {@code getPoiSignDetailV32} gives it to {@code viewer}: flags, likers and comments added. */
    public JSONObject signVO(JSONObject sign, String viewer) {
        JSONObject vo = withPlace(sign);
        String id = sign.getString("id");
        vo.put("zanflag", zan(id, viewer) != null);
        vo.put("gzflag", AccountApi.follows(s, viewer, sign.getString("userid")));
        vo.put("scflag", collect(viewer, id) != null);
        vo.put("poiSignZansList", zans(id));
        List<JSONObject> comments = new ArrayList<JSONObject>();
        for (JSONObject c : comments("signComments", "signid", id)) {
            comments.add(commentVO("signComments", c, "poiSignCommentsSecondList"));
        }
        vo.put("poiSignCommentsList", comments);
        return vo;
    }

    /** A new place from the check-in's parameters. */
    private JSONObject placeOf(Req req, JSONObject user) {
        JSONObject place = Store.row("id", s.store.nextId(), "country", req.p("country", ""),
                "province", req.p("province", ""), "city", req.p("city", ""), "address", req.p("address"),
                "addressDetail", "", "lat", Double.parseDouble(req.p("lat", "0")),
                "lng", Double.parseDouble(req.p("lng", "0")), "typeitemid", req.p("typeitemid", ""),
                "mapdictid", req.p("mapdictid", ""), "pfStar", 0f, "summary", "", "createUserid", user.getString("id"),
                "createtime", System.currentTimeMillis());
        s.store.table("places").add(place);
        return place;
    }

    /** A new sign of {@code user} at {@code place}: file0 the photo or video, file1 a video's image. */
    private JSONObject addSign(Req req, JSONObject user, JSONObject place) {
        return addSign(user, place, req.p("beizhu", ""), req.file("file0"), req.i("type", 2));
    }

    private JSONObject addSign(JSONObject user, JSONObject place, String beizhu, String hrefpath, int type) {
        JSONObject sign = Store.row("id", s.store.nextId(), "userid", user.getString("id"),
                "nickname", user.getString("nickname"), "headimgPath", user.getString("headimgPath"),
                "addressid", place.getString("id"), "address", place.getString("address"),
                "lat", place.getDoubleValue("lat"), "lng", place.getDoubleValue("lng"),
                "summary", place.getString("summary"), "beizhu", beizhu, "hrefpath", hrefpath,
                "type", type, "zanSumNum", 0, "createtime", System.currentTimeMillis());
        s.store.table("signs").add(sign);
        return sign;
    }

    /** A copy of {@code sign} with its place's current address, position and summary. */
    private JSONObject withPlace(JSONObject sign) {
        JSONObject vo = sign.clone();
        JSONObject place = s.store.find("places", "id", sign.getString("addressid"));
        if (place != null) {
            vo.put("address", place.getString("address"));
            vo.put("lat", place.getDoubleValue("lat"));
            vo.put("lng", place.getDoubleValue("lng"));
            vo.put("summary", place.getString("summary"));
        }
        return vo;
    }

    private static boolean sameCity(String a, String b) {
        return b != null && !b.isEmpty() && (a.contains(b) || b.contains(a));
    }

    private JSONObject zan(String signid, String userid) {
        for (JSONObject z : s.store.where("signZans", "signid", signid)) {
            if (z.getString("zanUserid").equals(userid)) {
                return z;
            }
        }
        return null;
    }

    /** The sign's likers as {@code entity.poi.PoiSignZans}, newest first. */
    private List<JSONObject> zans(String signid) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject z : s.store.where("signZans", "signid", signid)) {
            JSONObject u = AccountApi.user(s, z.getString("zanUserid"));
            rows.add(0, Store.row("zanUserid", z.getString("zanUserid"), "zanNickname", u.getString("nickname"),
                    "zanHeadimgPath", u.getString("headimgPath"), "createtime", z.getLongValue("createtime")));
        }
        return rows;
    }

    private JSONObject collect(String userid, String signid) {
        for (JSONObject c : s.store.where("collects", "articleid", signid)) {
            if (COLLECT_SIGN.equals(c.getString("type")) && c.getString("userid").equals(userid)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Adds a comment (with {@code starnum} when given) or a reply to comment {@code commentsid} to {@code table};
     * an empty text is refused.
     */
    private Object addComment(String table, String key, String id, boolean main, String writer, Req req,
            Integer starnum) {
        String content = req.p("content", "").trim();
        if (content.isEmpty()) {
            return Api.fail("101", "评论内容不能为空!");
        }
        JSONObject row;
        if (main) {
            if (AccountApi.user(s, writer) == null) {
                return Api.fail("101", "请先登录");
            }
            row = Store.row("id", s.store.nextId(), key, id, "topDiscussUserid", writer, "content", content);
            if (starnum != null) {
                row.put("starnum", starnum);
            }
        } else {
            JSONObject comment = s.store.find(table, "id", req.p("commentsid", ""));
            String replier = req.p("second_discuss_userid", "");
            if (comment == null || comment.containsKey("commentsid") || AccountApi.user(s, replier) == null) {
                return Api.fail("101", "回复失败");
            }
            row = Store.row("id", s.store.nextId(), key, id, "commentsid", comment.getString("id"),
                    "secondDiscussUserid", replier,
                    "secondPrediscussUserid", req.p("second_prediscuss_userid", comment.getString("topDiscussUserid")),
                    "content", content);
        }
        row.put("createtime", System.currentTimeMillis());
        s.store.table(table).add(row);
        return Api.ok(null, "评论成功");
    }

    /** Deletes a comment with its replies, or a reply; only its writer's when {@code userid} is given. */
    private Object deleteComment(String table, String commentid, String userid) {
        JSONObject row = s.store.find(table, "id", commentid);
        if (row == null) {
            return Api.fail("101", "评论不存在");
        }
        String writer = row.containsKey("commentsid") ? row.getString("secondDiscussUserid")
                : row.getString("topDiscussUserid");
        if (userid != null && !userid.equals(writer)) {
            return Api.fail("101", "只能删除自己的评论");
        }
        s.store.table(table).removeAll(s.store.where(table, "commentsid", commentid));
        s.store.table(table).remove(row);
        return Api.ok(null, "删除成功");
    }

    /** The comments (not replies) on {@code id}, newest first. */
    private List<JSONObject> comments(String table, String key, String id) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : s.store.where(table, key, id)) {
            if (!c.containsKey("commentsid")) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** A comment with its writer's name and head and its replies (oldest first) under {@code repliesField}. */
    private JSONObject commentVO(String table, JSONObject comment, String repliesField) {
        JSONObject vo = comment.clone();
        JSONObject writer = AccountApi.user(s, comment.getString("topDiscussUserid"));
        vo.put("topdiscuss_user_nickname", writer.getString("nickname"));
        vo.put("topdiscuss_user_headpath", writer.getString("headimgPath"));
        List<JSONObject> replies = new ArrayList<JSONObject>();
        for (JSONObject r : s.store.where(table, "commentsid", comment.getString("id"))) {
            JSONObject reply = r.clone();
            reply.put("secondDiscussUseridNickname", nickname(r.getString("secondDiscussUserid")));
            reply.put("secondPrediscussUseridNickname", nickname(r.getString("secondPrediscussUserid")));
            replies.add(reply);
        }
        vo.put(repliesField, replies);
        return vo;
    }

    private String nickname(String userid) {
        JSONObject u = AccountApi.user(s, userid);
        return u == null ? "" : u.getString("nickname");
    }
}
