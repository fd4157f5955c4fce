package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Part of the backend stand-in ({@link StubServer}). The CP quiz rooms ("默契", app/activity/cp/...), their voice messages, a user's own voices
 * (app/user/userSi/saveUserSiVoice.do) and the drift points and goods ("漂流", app/activity/gt/...).
 *
 * <p>Rows it creates (other areas read them with these fields):
 * <ul>
 * <li>{@code cpRooms} ({@code entity.cpWorkShop.CpAnswer}): {@code id, roomNum, aUserid, bUserid} (the two seats,
 * "" when empty), {@code aStepnum, bStepnum} (the same answers of the last round, as text), {@code aAnswer,
 * bAnswer} (the answers of the round going on, "0,3,1,..."), {@code isPair} (null while a round goes on, 0 not
 * matched, 1 matched), {@code cpAnswerNum} (same answers of the last round), {@code isSfpp} (0/1: others may
 * enter by random match), {@code createtime}. Rooms go out with the seats' {@code a/bNickname, a/bHrefPath},
 * the asker's {@code power} and the questions ({@code cpDictList}, {@code data/cpQuestions.json}).</li>
 * <li>{@code cpPowers}: {@code userid, power, time}: a user's power, {@link #START_POWER} at first, 10 per answer
 * round, back 10 an hour, {@link #SHARE_POWER} for a share (one a day, {@code cpShares}: {@code userid, day}),
 * never above {@link #MAX_POWER}.</li>
 * <li>{@code cpVoices} ({@code entity.cpWorkShop.CpVoice}): {@code id, ywid} (the room id), {@code userid} (the
 * receiver), {@code yyUserid} (the sender), {@code herfpath, herfsize} (seconds), {@code createtime}. Until the
 * room is matched a user sends at most {@link #VOICES_AN_HOUR} an hour.</li>
 * <li>{@code voices} ({@code entity.UserSiVoice}): {@code id, userid} (the receiver), {@code yyUserid} (the
 * sender), {@code herfpath, herfsize, yyUserHeadImgPath, yyUserNickname, yyUserKdNum, yyUserZanNum,
 * yyUserZanLevel} (0), {@code createtime}.</li>
 * <li>{@code gtAddresses} (drift points, {@code entity.floatgoods.GtAddress}): {@code id, address, hrefpath} (the
 * point's image, part "file2"), {@code lat, lng, mapdictId} (the city), {@code country, city, realname, phone,
 * sfjs, cjcz, userid} (the creator), {@code createtime}. A new point is shown at once.</li>
 * <li>{@code gtGoods} ({@code entity.floatgoods.GtGoods}): {@code id, addressid, createUserid, userid} (both the
 * poster), {@code beizhu, hrefpath, createtime}; lists add the poster's {@code nickname, headImgPath, isAuth}
 * (its {@code isauth}) {@code isMember} (0). A new point's creator posts its first goods: the image of part "file1" with the
 * intent ({@code cjcz}) as remark.</li>
 * </ul>
 */
public class CpGoodsApi {

    public static final int START_POWER = 50;
    public static final int MAX_POWER = 100;
    public static final int ANSWER_POWER = 10;
    public static final int SHARE_POWER = 30;
    public static final int VOICES_AN_HOUR = 3;
    private static final long HOUR = 3600 * 1000L;

    private final StubServer s;
    private final JSONArray questions;

    public CpGoodsApi(final StubServer s) {
        this.s = s;
        questions = (JSONArray) s.data("cpQuestions.json");

        // ---- CP rooms ----

        // "0": no such room yet, so the creator is asked whether others may enter by random match
        s.route("app/activity/cp/saveRandomPair.do", req ->
                Api.ok(room("roomNum", req.p("roomNum")) == null ? "0" : "1"));

        s.route("app/activity/cp/saveCpAnswer.do", req -> {
            String userid = req.p("userid");
            String roomNum = req.p("room_num", "");
            if (!roomNum.matches("\\d{4}")) {
                return Api.fail("101", "请输入4位房间号");
            }
            JSONObject room = room("roomNum", roomNum);
            if (room == null) {
                room = Store.row("id", s.store.nextId(), "roomNum", roomNum, "aUserid", userid, "bUserid", "",
                        "aStepnum", "0", "bStepnum", "0", "aAnswer", "", "bAnswer", "", "isPair", null,
                        "cpAnswerNum", null, "isSfpp", "1".equals(req.p("isSfpp")) ? 1 : 0,
                        "createtime", System.currentTimeMillis());
                s.store.table("cpRooms").add(room);
            } else if (seat(room, userid) == null) {
                if (!sit(room, userid)) {
                    return Api.fail("102", "该房间已经人满了,请更换房间");
                }
            }
            return Api.ok(view(room, userid));
        });

        s.route("app/activity/cp/getIntoCpAnswer.do", req -> {
            JSONObject room = room("id", req.p("roomid"));
            if (room == null) {
                return Api.fail("101", "房间不存在");
            }
            return Api.ok(view(room, req.p("userid")));
        });

        s.route("app/activity/cp/listPageCpAnswerInfo.do", req -> {
            String userid = req.p("userid");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject room : newestFirst(s.store.table("cpRooms"))) {
                if (seat(room, userid) != null) {
                    rows.add(view(room, userid));
                }
            }
            return Api.ok(Api.page(rows, req));
        });

        // random match: a room that lets others in by random match, with a free seat
        s.route("app/activity/cp/searchCpAnswer.do", req -> {
            String userid = req.p("userid");
            for (JSONObject room : s.store.table("cpRooms")) {
                if (room.getIntValue("isSfpp") == 1 && seat(room, userid) == null && sit(room, userid)) {
                    return Api.ok(view(room, userid));
                }
            }
            return Api.fail("101", "暂时没有可以速配的房间,请稍后再试");
        });

        s.route("app/activity/cp/savePairCpAnswer.do", req -> {
            String userid = req.p("userid");
            JSONObject room = room("id", req.p("roomid"));
            String seat = room == null ? null : seat(room, userid);
            if (seat == null) {
                return Api.fail("101", "您不在该房间");
            }
            String answer = req.p("answer", "");
            if (answer.split(",").length != questions.size()) {
                return Api.fail("101", "请回答全部" + questions.size() + "道题");
            }
            JSONObject power = power(userid);
            if (power.getIntValue("power") < ANSWER_POWER) {
                return Api.fail("101", "当前体力值不足,请耐心等待,或去分享获取体力值!");
            }
            power.put("power", power.getIntValue("power") - ANSWER_POWER);
            room.put(seat + "Answer", answer);
            room.put("isPair", null);
            String other = "a".equals(seat) ? "b" : "a";
            String otherAnswer = room.getString(other + "Answer");
            if (otherAnswer != null && !otherAnswer.isEmpty()) {
                String[] mine = answer.split(",");
                String[] theirs = otherAnswer.split(",");
                int same = 0;
                for (int i = 0; i < mine.length && i < theirs.length; i++) {
                    same += mine[i].equals(theirs[i]) ? 1 : 0;
                }
                // 60% of the answers the same: a pair
                boolean pair = same * 10 >= questions.size() * 6;
                room.put("cpAnswerNum", same);
                room.put("aStepnum", String.valueOf(same));
                room.put("bStepnum", String.valueOf(same));
                room.put("isPair", pair ? 1 : 0);
                if (!pair) {
                    // the next round starts afresh
                    room.put("aAnswer", "");
                    room.put("bAnswer", "");
                }
            }
            return Api.ok(view(room, userid));
        });

        s.route("app/activity/cp/exitCpAnswer.do", req -> {
            String userid = req.p("userid");
            for (JSONObject room : new ArrayList<JSONObject>(s.store.where("cpRooms", "roomNum", req.p("room_num")))) {
                String seat = seat(room, userid);
                if (seat != null) {
                    room.put(seat + "Userid", "");
                    room.put(seat + "Answer", "");
                    room.put("aStepnum", "0");
                    room.put("bStepnum", "0");
                    room.put("isPair", null);
                    room.put("cpAnswerNum", null);
                    if (room.getString("aUserid").isEmpty() && room.getString("bUserid").isEmpty()) {
                        s.store.table("cpRooms").remove(room);
                    }
                    return Api.ok(null);
                }
            }
            return Api.fail("101", "您不在该房间");
        });

        s.route("app/activity/cp/updateIsSfppState.do", req -> {
            JSONObject room = room("id", req.p("roomid"));
            if (room == null || seat(room, req.p("userid")) == null) {
                return Api.fail("101", "您不在该房间");
            }
            room.put("isSfpp", req.i("isSfpp", 0) == 1 ? 1 : 0);
            return Api.ok(null);
        });

        // type "0": may the user share today; "1": shared, the power goes up
        s.route("app/activity/cp/saveCpShare.do", req -> {
            String userid = req.p("userid");
            boolean sharedToday = false;
            for (JSONObject share : s.store.where("cpShares", "userid", userid)) {
                sharedToday |= today().equals(share.getString("day"));
            }
            if ("1".equals(req.p("type"))) {
                if (!sharedToday) {
                    s.store.table("cpShares").add(Store.row("userid", userid, "day", today()));
                    JSONObject power = power(userid);
                    power.put("power", Math.min(MAX_POWER, power.getIntValue("power") + SHARE_POWER));
                }
                return Api.ok(Store.row("power", power(userid).getIntValue("power")));
            }
            return Api.ok(Store.row("isShare", sharedToday ? 0 : 1));
        });

        // ---- CP voices ----

        s.route("app/activity/cp/saveCpVoice.do", req -> {
            String ywid = req.p("ywid");
            String sender = req.p("yyUserid");
            JSONObject room = room("id", ywid);
            if (room == null || seat(room, sender) == null) {
                return Api.fail("101", "您不在该房间");
            }
            if (req.i("herfsize", 0) < 3) {
                return Api.fail("101", "录音时间不得少于3s");
            }
            if (req.file("filePath") == null) {
                return Api.fail("101", "请上传语音");
            }
            if (!canSendVoice(room, sender)) {
                return Api.fail("101", "每小时只能发三次语音");
            }
            s.store.table("cpVoices").add(Store.row("id", s.store.nextId(), "ywid", ywid, "userid", req.p("userid"),
                    "yyUserid", sender, "herfpath", req.file("filePath"), "herfsize", req.i("herfsize", 0),
                    "createtime", System.currentTimeMillis()));
            return Api.ok(null);
        });

        s.route("app/activity/cp/listPageCpVoiceInfo.do", req -> {
            JSONObject room = room("id", req.p("ywid"));
            List<JSONObject> rows = newestFirst(s.store.where("cpVoices", "ywid", req.p("ywid")));
            int send = room != null && canSendVoice(room, req.p("yy_userid")) ? 1 : 0;
            return Api.ok(Store.row("cpVoiceList", Api.page(rows, req), "isVoiceSend", send));
        });

        // ---- a user's own voices ----

        s.route("app/user/userSi/saveUserSiVoice.do", req -> {
            String sender = req.p("yyUserid");
            if (req.file("Request") == null) {
                return Api.fail("101", "请上传语音");
            }
            JSONObject user = AccountApi.user(s, sender);
            s.store.table("voices").add(Store.row("id", s.store.nextId(), "userid", req.p("userid"),
                    "yyUserid", sender, "herfpath", req.file("Request"), "herfsize", req.i("herfsize", 0),
                    "yyUserHeadImgPath", user == null ? "" : user.getString("headimgPath"),
                    "yyUserNickname", user == null ? "" : user.getString("nickname"),
                    "yyUserKdNum", 0, "yyUserZanNum", 0, "yyUserZanLevel", 0,
                    "createtime", System.currentTimeMillis()));
            return Api.ok(null);
        });

        // ---- drift points and goods ----

        s.route("app/activity/gt/saveGtAddress.do", req -> {
            String mapdictId = req.p("mapdictId", "");
            String address = req.p("address", "");
            for (String name : new String[]{"realname", "phone", "sfjs", "cjcz", "address"}) {
                if (req.p(name, "").isEmpty()) {
                    return Api.fail("101", "请填写完整信息");
                }
            }
            if (req.file("file1") == null || req.file("file2") == null) {
                return Api.fail("101", "请上传漂流点照片和漂流物品照片");
            }
            for (JSONObject point : s.store.where("gtAddresses", "mapdictId", mapdictId)) {
                if (address.equals(point.getString("address"))) {
                    return Api.fail("102", "该地点已经创建");
                }
            }
            String userid = req.p("userid");
            long now = System.currentTimeMillis();
            JSONObject point = Store.row("id", s.store.nextId(), "address", address, "hrefpath", req.file("file2"),
                    "lat", Double.parseDouble(req.p("lat", "0")), "lng", Double.parseDouble(req.p("lng", "0")),
                    "mapdictId", mapdictId, "country", req.p("country", ""), "city", req.p("city", ""),
                    "realname", req.p("realname"), "phone", req.p("phone"), "sfjs", req.p("sfjs"),
                    "cjcz", req.p("cjcz"), "userid", userid, "createtime", now);
            s.store.table("gtAddresses").add(point);
            s.store.table("gtGoods").add(Store.row("id", s.store.nextId(), "addressid", point.getString("id"),
                    "createUserid", userid, "userid", userid, "beizhu", req.p("cjcz"), "hrefpath", req.file("file1"),
                    "createtime", now));
            return Api.ok(point);
        });

        s.route("app/activity/gt/listPageGtAddressInfo.do", req ->
                Api.ok(Api.page(s.store.where("gtAddresses", "mapdictId", req.p("mapdictId")), req)));

        // the points of the city whose name holds the text, as PoiAddressEntity (int code)
        s.route("app/activity/gt/getGtAddressList.do", req -> {
            String text = req.p("address", "");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject point : s.store.where("gtAddresses", "mapdictId", req.p("mapdictId"))) {
                if (point.getString("address").contains(text)) {
                    rows.add(Store.row("id", point.get("id"), "address", point.get("address"),
                            "addressDetail", point.get("address"), "city", point.get("city"),
                            "country", point.get("country"), "lat", point.get("lat"), "lng", point.get("lng")));
                }
            }
            return Store.row("code", 100, "msg", "成功", "data", rows);
        });

        s.route("app/activity/gt/saveGtGoods.do", req -> {
            JSONObject point = s.store.find("gtAddresses", "id", req.p("addressid"));
            if (point == null) {
                return Api.fail("101", "漂流点不存在");
            }
            if (req.p("beizhu", "").isEmpty() || req.file("file1") == null) {
                return Api.fail("101", "请填写创建初衷并选择图片");
            }
            String userid = req.p("userid");
            s.store.table("gtGoods").add(Store.row("id", s.store.nextId(), "addressid", point.getString("id"),
                    "createUserid", userid, "userid", userid, "beizhu", req.p("beizhu"), "hrefpath", req.file("file1"),
                    "createtime", System.currentTimeMillis()));
            return Api.ok(null);
        });

        s.route("app/activity/gt/listPageGtGoodsInfo.do", req -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject goods : newestFirst(s.store.where("gtGoods", "addressid", req.p("addressid")))) {
                JSONObject row = goods.clone();
                JSONObject user = AccountApi.user(s, goods.getString("userid"));
                row.put("nickname", user == null ? "" : user.getString("nickname"));
                row.put("headImgPath", user == null ? "" : user.getString("headimgPath"));
                row.put("isAuth", user == null ? 0 : user.getIntValue("isauth"));
                row.put("isMember", 0);
                rows.add(row);
            }
            return Api.ok(Api.page(rows, req));
        });

        // only the poster deletes
        s.route("app/activity/gt/deleteGtGoods.do", req -> {
            JSONObject goods = s.store.find("gtGoods", "id", req.p("gtGoodsid"));
            if (goods == null || !goods.getString("createUserid").equals(req.p("userid"))) {
                return Api.fail("101", "只能删除自己发布的漂流");
            }
            s.store.table("gtGoods").remove(goods);
            return Api.ok(null);
        });

        // the point's group: for those who posted there; "data" is a JSON object, or null
        s.route("app/activity/gt/getGtAddressGroup.do", req -> {
            String addressid = req.p("addressid");
            JSONObject point = s.store.find("gtAddresses", "id", addressid);
            boolean posted = false;
            for (JSONObject goods : s.store.where("gtGoods", "addressid", addressid)) {
                posted |= goods.getString("createUserid").equals(req.p("userid"));
            }
            if (point == null || !posted) {
                return "{\"code\":\"100\",\"msg\":\"成功\",\"data\":null}";
            }
            return Store.row("code", Api.OK, "msg", "成功", "data",
                    Store.row("groupid", "gt" + addressid, "groupname", point.getString("address") + "漂流群"));
        });
    }

    private JSONObject room(String field, String value) {
        return s.store.find("cpRooms", field, value);
    }

    /** "a" or "b": the user's seat in the room, or null. */
    private static String seat(JSONObject room, String userid) {
        if (userid == null || userid.isEmpty()) {
            return null;
        }
        return userid.equals(room.getString("aUserid")) ? "a" : userid.equals(room.getString("bUserid")) ? "b" : null;
    }

    /** Seats the user in a free seat; false when the room is full. */
    private static boolean sit(JSONObject room, String userid) {
        for (String seat : new String[]{"a", "b"}) {
            if (room.getString(seat + "Userid").isEmpty()) {
                room.put(seat + "Userid", userid);
                room.put(seat + "Answer", "");
                return true;
            }
        }
        return false;
    }

    /** The room as the asker sees it: the seats' names and heads, the asker's power, the questions. */
    private JSONObject view(JSONObject room, String userid) {
        JSONObject r = room.clone();
        for (String seat : new String[]{"a", "b"}) {
            JSONObject user = AccountApi.user(s, room.getString(seat + "Userid"));
            r.put(seat + "Nickname", user == null ? "" : user.getString("nickname"));
            r.put(seat + "HrefPath", user == null ? "" : user.getString("headimgPath"));
        }
        r.put("power", power(userid).getIntValue("power"));
        r.put("cpDictList", questions);
        return r;
    }

    /** The user's cpPowers row, the hours since it last changed added back. */
    private JSONObject power(String userid) {
        long now = System.currentTimeMillis();
        JSONObject row = s.store.find("cpPowers", "userid", userid);
        if (row == null) {
            row = Store.row("userid", userid, "power", START_POWER, "time", now);
            s.store.table("cpPowers").add(row);
        }
        long hours = (now - row.getLongValue("time")) / HOUR;
        if (hours > 0) {
            row.put("power", (int) Math.min(MAX_POWER, row.getIntValue("power") + 10 * hours));
            row.put("time", row.getLongValue("time") + hours * HOUR);
        }
        return row;
    }

    private boolean canSendVoice(JSONObject room, String sender) {
        if (room.getIntValue("isPair") == 1) {
            return true;
        }
        int sent = 0;
        for (JSONObject voice : s.store.where("cpVoices", "ywid", room.getString("id"))) {
            if (voice.getString("yyUserid").equals(sender)
                    && voice.getLongValue("createtime") > System.currentTimeMillis() - HOUR) {
                sent++;
            }
        }
        return sent < VOICES_AN_HOUR;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<JSONObject>(rows);
        Collections.reverse(list);
        return list;
    }
}
