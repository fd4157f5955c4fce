package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.util.Des3;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the backend stand-in ({@link StubServer}). Accounts, follows, the app version, push messages (file upload and download are the server's own, see
 * {@link StubServer}).
 *
 * <p>Rows it creates (other areas read them with these fields):
 * <ul>
 * <li>{@code users}: the app's {@code entity.User} without password and {@code gz}: {@code id, username, nickname,
 * headimgPath, sex (Integer), phone, email, birthday, college, country, province, city, ws, work,
 * createtime}. {@code username} and {@code phone} are the login phone. {@code gz} (whether the viewer
 * follows) is the reader's to add: {@link #follows}. {@code isauth} (verified) is never set here, so 0. The users
 * of {@code data/users.json} are there from the start.</li>
 * <li>{@code accounts}: {@code userid, username, password} (plain text, as decoded).</li>
 * <li>{@code follows} ({@code entity.UserFans}): {@code id, userid} (the one followed), {@code gzzUserid} (the
 * follower), {@code createtime}. Lists add the names and heads of both and {@code gzstate}: 1 following,
 * 3 not following.</li>
 * <li>{@code visits}: {@code id, userid} (the one visited), {@code visitorUserid, createtime}; one row per
 * visitor, its time renewed by each visit of the personal page.</li>
 * <li>{@code messages}: {@code id, userid} (the receiver), {@code fromUserid, nickname, headimgPath} (the
 * sender's), {@code itemType} ("1" a new follower; other areas add their own kinds with {@link #message}),
 * {@code content, ywid} (the thing it is about, or ""), {@code isRead} (0/1), {@code createtime}.</li>
 * <li>{@code appVersion}: one row from {@code data/appVersion.json} ({@code entity.AppVersion}); a test may change
 * it. A {@code downloadPath} starting with "/" goes out with the server's address before it.</li>
 * </ul>
 * Refusals (code "101", {@code msg} for a toast): {@code login} with an unknown phone or a wrong password
 * ("用户名或密码错误"), {@code regist} with a phone already taken ("该手机号已注册"). A login answers an
 * {@code entity.UserConfig} whose {@code appServer} and {@code fileServer} are this server's addresses, Des3-encoded.
 * {@code saveUserFans} answers the new {@code gzstate} as data ("1" followed, "3" unfollowed).
 * Membership and VIP are never granted ({@code ismember} 0); a user's coffee beans ({@code kdSumNum}) are
 * {@link PlaceApi#beans}.
 */
public class AccountApi {

    /** itemType of the message a user gets when followed. */
    public static final String MSG_FOLLOW = "1";
    /** The head of a user who registered without one. */
    public static final String DEFAULT_HEAD = "/upload/system/head/default.png";

    private final StubServer s;

    public AccountApi(final StubServer s) {
        this.s = s;
        s.store.table("appVersion").add((JSONObject) s.data("appVersion.json"));
        for (Object o : (JSONArray) s.data("users.json")) {
            JSONObject user = (JSONObject) o;
            addUser(s, user.getString("phone"), user.getString("password"), user.getString("nickname"));
        }

        s.route("app/system/login/regist.do", req -> {
            String username = secret(req.p("username"));
            if (s.store.find("accounts", "username", username) != null) {
                return Api.fail("101", "该手机号已注册");
            }
            JSONObject user = addUser(s, username, secret(req.p("password")), req.p("nickname"));
            user.put("email", req.p("email"));
            user.put("birthday", req.p("birthday"));
            user.put("sex", req.i("sex", 0) == 0 ? null : req.i("sex", 0));
            if (req.file("head") != null) {
                user.put("headimgPath", req.file("head"));
            }
            return Api.ok(null, "注册成功");
        });

        s.route("app/system/login/login.do", req -> {
            String username = secret(req.p("username"));
            JSONObject account = s.store.find("accounts", "username", username);
            if (account == null || !account.getString("password").equals(secret(req.p("password")))) {
                return Api.fail("101", "用户名或密码错误");
            }
            JSONObject user = user(s, account.getString("userid"));
            return Api.ok(Store.row("userid", user.getString("id"), "username", username,
                    "password", Des3.encode(account.getString("password")), "headpath", user.getString("headimgPath"),
                    "appServer", Des3.encode(req.base() + "/lkapp/"), "fileServer", Des3.encode(req.base())), "登录成功");
        });

        s.route("app/system/login/logout.do", req -> Api.ok(null));

        s.route("app/im/im/getUserSimple.do", req -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            JSONObject user = user(s, req.p("userid"));
            if (user != null) {
                list.add(Store.row("userid", user.getString("id"), "nickname", user.getString("nickname"),
                        "headimgPath", user.getString("headimgPath")));
            }
            return Api.ok(list);
        });

        s.route("app/ucenter/ucenter/toPersonalPage.do", req -> {
            String userid = req.p("userid");
            JSONObject user = user(s, userid);
            if (user == null) {
                return Api.fail("101", "用户不存在");
            }
            String visitor = req.p("visitorUserid", "");
            if (!visitor.isEmpty() && !visitor.equals(userid)) {
                visit(userid, visitor);
            }
            return Api.ok(Store.row("user", user,
                    "fansUserSumNum", s.store.where("follows", "userid", userid).size(),
                    "gzUserSumNum", s.store.where("follows", "gzzUserid", userid).size(),
                    "kdSumNum", PlaceApi.beans(s, userid), "xzSumNum", 0,
                    "poiSignAddressSumNum", s.store.where("signs", "userid", userid).size(),
                    "visitorSumNum", String.valueOf(s.store.where("visits", "userid", userid).size()),
                    "collectsSumNum", s.store.where("collects", "userid", userid).size(),
                    "jFSumNum", 0, "ismember", 0, "isauth", user.getIntValue("isauth"), "level", 1, "levelname", "Lv1",
                    "gzstate", follows(s, visitor, userid) ? 1 : 3));
        });

        s.route("app/ucenter/ucenter/saveUserFans.do", req -> {
            String userid = req.p("userid");
            String gzzUserid = req.p("gzzUserid");
            JSONObject follow = follow(gzzUserid, userid);
            if (follow != null) {
                s.store.table("follows").remove(follow);
                return Api.ok("3", "已取消关注");
            }
            s.store.table("follows").add(Store.row("id", s.store.nextId(), "userid", userid, "gzzUserid", gzzUserid,
                    "createtime", System.currentTimeMillis()));
            message(s, userid, gzzUserid, MSG_FOLLOW, "关注了你", "");
            return Api.ok("1", "关注成功");
        });

        s.route("app/ucenter/ucenter/listPageUserFans.do", req -> {
            String userid = req.p("userid");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject f : newestFirst(s.store.where("follows", "userid", userid))) {
                rows.add(fans(f, follows(s, userid, f.getString("gzzUserid")) ? 1 : 3));
            }
            return Api.ok(Api.page(rows, req));
        });

        s.route("app/ucenter/ucenter/listPagegzz.do", req -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject f : newestFirst(s.store.where("follows", "gzzUserid", req.p("gzzUserid")))) {
                rows.add(fans(f, 1));
            }
            return Api.ok(Api.page(rows, req));
        });

        s.route("app/system/system/appUpdate.do", req -> {
            JSONObject version = s.store.table("appVersion").get(0).clone();
            if (version.getString("downloadPath").startsWith("/")) {
                version.put("downloadPath", req.base() + version.getString("downloadPath"));
            }
            return Api.ok(version);
        });

        s.route("app/system/system/getMsgPushNum.do", req -> {
            int unread = 0;
            for (JSONObject m : s.store.where("messages", "userid", req.p("userid"))) {
                unread += m.getIntValue("isRead") == 0 ? 1 : 0;
            }
            return Api.ok(String.valueOf(unread));
        });

        s.route("app/system/system/listPageMsgPush.do", req -> {
            int queryType = req.i("queryType", 0);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject m : newestFirst(s.store.where("messages", "userid", req.p("userid")))) {
                if (queryType == 0 || String.valueOf(queryType).equals(m.getString("itemType"))) {
                    rows.add(m);
                }
            }
            return Api.ok(Api.page(rows, req));
        });

        s.route("app/system/system/batchUpdateMsgPush.do", req -> {
            String itemType = req.p("itemType", "0");
            for (JSONObject m : s.store.where("messages", "userid", req.p("userid"))) {
                if ("0".equals(itemType) || itemType.equals(m.getString("itemType"))) {
                    m.put("isRead", 1);
                }
            }
            return Api.ok(null);
        });
    }

    /** Adds a user and its account, as registering does; gives the {@code users} row. */
    public static JSONObject addUser(StubServer s, String phone, String password, String nickname) {
        String id = s.store.nextId();
        JSONObject user = Store.row("id", id, "username", phone, "nickname", nickname, "headimgPath", DEFAULT_HEAD,
                "sex", null, "phone", phone, "email", null, "birthday", null, "college", null, "country", "",
                "province", "", "city", "", "ws", null, "work", null);
        s.store.table("users").add(user);
        s.store.table("accounts").add(Store.row("userid", id, "username", phone, "password", password));
        return user;
    }

    /** The {@code users} row of {@code id}, or null. */
    public static JSONObject user(StubServer s, String id) {
        return s.store.find("users", "id", id);
    }

    /** Whether {@code follower} follows {@code followed}. */
    public static boolean follows(StubServer s, String follower, String followed) {
        for (JSONObject f : s.store.where("follows", "gzzUserid", follower)) {
            if (f.getString("userid").equals(followed)) {
                return true;
            }
        }
        return false;
    }

    /** Leaves an unread message for {@code userid} from {@code fromUserid} (see the class javadoc). */
    public static void message(StubServer s, String userid, String fromUserid, String itemType, String content,
            String ywid) {
        JSONObject from = user(s, fromUserid);
        s.store.table("messages").add(Store.row("id", s.store.nextId(), "userid", userid, "fromUserid", fromUserid,
                "nickname", from == null ? "" : from.getString("nickname"),
                "headimgPath", from == null ? "" : from.getString("headimgPath"), "itemType", itemType,
                "content", content, "ywid", ywid, "isRead", 0, "createtime", System.currentTimeMillis()));
    }

    private JSONObject follow(String gzzUserid, String userid) {
        for (JSONObject f : s.store.where("follows", "gzzUserid", gzzUserid)) {
            if (f.getString("userid").equals(userid)) {
                return f;
            }
        }
        return null;
    }

    private void visit(String userid, String visitor) {
        for (JSONObject v : s.store.where("visits", "userid", userid)) {
            if (visitor.equals(v.getString("visitorUserid"))) {
                v.put("createtime", System.currentTimeMillis());
                return;
            }
        }
        s.store.table("visits").add(Store.row("id", s.store.nextId(), "userid", userid, "visitorUserid", visitor,
                "createtime", System.currentTimeMillis()));
    }

    /** A follows row as entity.UserFans, with both users' names and heads. */
    private JSONObject fans(JSONObject follow, int gzstate) {
        JSONObject row = follow.clone();
        JSONObject user = user(s, follow.getString("userid"));
        JSONObject fan = user(s, follow.getString("gzzUserid"));
        row.put("nickname", user.getString("nickname"));
        row.put("headimgPath", user.getString("headimgPath"));
        row.put("gzzNickname", fan.getString("nickname"));
        row.put("gzzHeadImgPath", fan.getString("headimgPath"));
        row.put("gzstate", gzstate);
        row.put("isAuth", user.getIntValue("isauth"));
        row.put("isMember", 0);
        return row;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<JSONObject>(rows);
        Collections.reverse(list);
        return list;
    }

    /** A Des3 value as HttpAPI sends it: URL-encoded once more, its '+' written "2B%". */
    private static String secret(String value) throws UnsupportedEncodingException {
        return Des3.decode(URLDecoder.decode(value, "utf-8").replace("2B%", "+"));
    }
}
