package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the backend stand-in ({@link StubServer}). Travel notes: templates, fonts and sticker sets (files of the data folder: {@code noteStyles.json},
 * {@code noteFonts.json}, {@code notePapers.json} and {@code upload/system/notes/...}); publish, list, search,
 * detail and delete one's own; likes, collects and rewards with their user lists; comments and replies.
 *
 * <p>Rows it creates:
 * <ul>
 * <li>{@code notes} ({@code entity.Notes}): {@code id, userid, nickname, headImgPath} (the author's when
 * published), {@code title, country, city, hrefpath} (the uploaded snapshot), {@code mbBackImg} (the template's
 * preview), {@code zanSumNum, collectsNum, plSumNum, kdSumNum, modelDocuments} ({@code [{hrefpath}]}, the
 * parts' uploaded images), and as sent: {@code mapdictId, mbCode, modelList}, {@code createtime}. {@code zanflag}
 * and {@code collectsflag} are the viewer's, added when read.</li>
 * <li>{@code noteComments} ({@code entity.YwCommentsVO}): {@code id, ywid, type} (1 activity, 2 note),
 * {@code topDiscussUserid, content, createtime}; the author's {@code topdiscuss_user_nickname,
 * topdiscuss_user_headpath} and {@code ywCommentsSecondList} are added when read.</li>
 * <li>{@code noteCommentReplies} ({@code entity.YwCommentsSecond}): {@code id, commentsid, ywid,
 * secondDiscussUserid} (who replies), {@code secondPrediscussUserid} (to whom), {@code content, createtime};
 * both nicknames are added when read.</li>
 * <li>{@code noteZans}: {@code id, ywid, userid} (who likes), {@code createtime}.</li>
 * <li>{@code collects}, a note collected: {@code id, userid} (who collects), {@code articleid} (the note),
 * {@code type} 4, {@code createtime}.</li>
 * <li>{@code rewards}, a note rewarded: {@code id, ywid, type} (2 a note), {@code reward_userid} (who gives),
 * {@code userid} (who gets), {@code coffebeans, createtime}: PlaceApi's shape with {@code ywid} for
 * {@code signid}.</li>
 * </ul>
 * The user lists (likers, collectors, rewarders) go out as {@code entity.UserCollects}: {@code id, userid,
 * nickname, headimg, createtime}. A user's coffee beans are {@link PlaceApi#beans} (the rewards table counts
 * note rewards too); a reward past them is refused.
 */
public class NoteApi {

    /** {@code collects.type} of a collected note (what saveNotesInUserCollects sends). */
    public static final int COLLECT_NOTE = 4;

    private final StubServer s;

    public NoteApi(final StubServer s) {
        this.s = s;

        s.route("app/activity/note/getNotesStyledicts.do", req -> Api.ok(s.data("noteStyles.json")));
        s.route("app/activity/note/getFontInfos.do", req -> Api.ok(s.data("noteFonts.json")));
        s.route("app/activity/note/getPaperInfosV2.do", req -> Api.ok(s.data("notePapers.json")));

        s.route("app/activity/note/saveNodesModel.do", req -> {
            JSONObject user = AccountApi.user(s, req.p("userid"));
            if (user == null || req.p("title", "").isEmpty() || req.file("mainImg") == null) {
                return Api.fail("101", "发布失败");
            }
            List<JSONObject> documents = new ArrayList<JSONObject>();
            for (String file : req.files("file")) {
                documents.add(Store.row("hrefpath", file));
            }
            String mbCode = req.p("mbCode", "MB06");
            JSONObject note = Store.row("id", s.store.nextId(), "userid", user.getString("id"),
                    "nickname", user.getString("nickname"), "headImgPath", user.getString("headimgPath"),
                    "title", req.p("title"), "country", req.p("country", ""), "city", req.p("city", ""),
                    "hrefpath", req.file("mainImg"),
                    "mbBackImg", "/upload/system/notes/style/" + mbCode + "/" + mbCode + ".png",
                    "zanSumNum", 0, "collectsNum", 0, "plSumNum", 0, "kdSumNum", 0, "modelDocuments", documents,
                    "mapdictId", req.p("mapdictId"), "mbCode", mbCode, "modelList", req.p("modelList"),
                    "createtime", System.currentTimeMillis());
            s.store.table("notes").add(note);
            return Api.ok(note.getString("id"), "发布成功");
        });

        // type 1 hot, 2 newest, 3 viewUserid's own, 4 search by title; mapdictId (when sent) is the city
        s.route("app/activity/note/listPageNodeList.do", req -> {
            String type = req.p("type", "2");
            String mapdictId = req.p("mapdictId", "");
            String title = req.p("title", "");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject note : newestFirst(s.store.table("notes"))) {
                if ("3".equals(type)) {
                    if (note.getString("userid").equals(req.p("viewUserid"))) {
                        rows.add(note);
                    }
                } else if ((mapdictId.isEmpty() || mapdictId.equals(note.getString("mapdictId")))
                        && (!"4".equals(type) || note.getString("title").contains(title))) {
                    rows.add(note);
                }
            }
            if ("1".equals(type)) {
                Collections.sort(rows, (a, b) -> b.getIntValue("zanSumNum") - a.getIntValue("zanSumNum"));
            }
            return Api.ok(views(Api.page(rows, req), req.p("userid")));
        });

        s.route("app/activity/note/getNotesInfo.do", req -> {
            JSONObject note = s.store.find("notes", "id", req.p("ywid"));
            return note == null ? Api.fail("101", "手帐不存在") : Api.ok(view(note, req.p("userid")));
        });

        s.route("app/activity/note/deleteNotes.do", req -> {
            JSONObject note = s.store.find("notes", "id", req.p("notesId"));
            if (note == null || !note.getString("userid").equals(req.p("userid"))) {
                return Api.fail("101", "只能删除自己的手帐");
            }
            String id = note.getString("id");
            s.store.table("notes").remove(note);
            s.store.table("noteComments").removeAll(s.store.where("noteComments", "ywid", id));
            s.store.table("noteCommentReplies").removeAll(s.store.where("noteCommentReplies", "ywid", id));
            s.store.table("noteZans").removeAll(s.store.where("noteZans", "ywid", id));
            s.store.table("collects").removeAll(collects(null, id));
            return Api.ok(null, "删除成功");
        });

        s.route("app/ucenter/yw/saveYwZans.do", req -> {
            JSONObject note = s.store.find("notes", "id", req.p("ywid"));
            if (note == null) {
                return Api.fail("101", "手帐不存在");
            }
            String userid = req.p("zan_userid");
            JSONObject zan = zan(userid, note.getString("id"));
            if (zan != null) {
                s.store.table("noteZans").remove(zan);
                note.put("zanSumNum", note.getIntValue("zanSumNum") - 1);
                return Api.ok(null, "取消点赞成功");
            }
            s.store.table("noteZans").add(Store.row("id", s.store.nextId(), "ywid", note.getString("id"),
                    "userid", userid, "createtime", System.currentTimeMillis()));
            note.put("zanSumNum", note.getIntValue("zanSumNum") + 1);
            return Api.ok(null, "点赞成功");
        });

        s.route("app/ucenter/yw/listPageZans.do", req ->
                Api.ok(Api.page(users(newestFirst(s.store.where("noteZans", "ywid", req.p("ywid")))), req)));

        s.route("app/activity/note/saveNotesInUserCollects.do", req -> {
            JSONObject note = s.store.find("notes", "id", req.p("articleid"));
            if (note == null) {
                return Api.fail("101", "手帐不存在");
            }
            String userid = req.p("userid");
            List<JSONObject> mine = collects(userid, note.getString("id"));
            if (!mine.isEmpty()) {
                s.store.table("collects").removeAll(mine);
                note.put("collectsNum", note.getIntValue("collectsNum") - 1);
                return Api.ok(null, "取消收藏成功");
            }
            s.store.table("collects").add(Store.row("id", s.store.nextId(), "userid", userid,
                    "articleid", note.getString("id"), "type", COLLECT_NOTE, "createtime", System.currentTimeMillis()));
            note.put("collectsNum", note.getIntValue("collectsNum") + 1);
            return Api.ok(null, "收藏成功");
        });

        s.route("app/activity/note/listPageNotsInfo.do", req ->
                Api.ok(Api.page(users(newestFirst(collects(null, req.p("ywid")))), req)));

        // the notes a user collected (collect/CollectNoteFragment)
        s.route("app/ucenter/ucenterV3/listPageNotesCollectsV36.do", req -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject c : newestFirst(collects(req.p("userid"), null))) {
                JSONObject note = s.store.find("notes", "id", c.getString("articleid"));
                if (note != null) {
                    rows.add(note);
                }
            }
            return Api.ok(views(Api.page(rows, req), req.p("userid")));
        });

        // the beans a user has (NoteDetailActivity and ChatVoiceListAct before a reward)
        s.route("app/article/article/goArticleRewards.do",
                req -> Api.ok(String.valueOf(PlaceApi.beans(s, req.p("userid", "")))));

        s.route("app/ucenter/yw/saveYwRewards.do", req -> {
            JSONObject note = s.store.find("notes", "id", req.p("ywid"));
            if (note == null) {
                return Api.fail("101", "手帐不存在");
            }
            String giver = req.p("reward_userid");
            int amount = req.i("coffeebeans", 0);
            if (giver == null || giver.equals(note.getString("userid"))) {
                return Api.fail("101", "不能给自己打赏");
            }
            if (amount <= 0 || amount > PlaceApi.beans(s, giver)) {
                return Api.fail("101", "咖豆不足");
            }
            note.put("kdSumNum", note.getIntValue("kdSumNum") + amount);
            s.store.table("rewards").add(Store.row("id", s.store.nextId(), "ywid", note.getString("id"),
                    "type", req.i("type", 2), "reward_userid", giver, "userid", note.getString("userid"),
                    "coffebeans", amount, "createtime", System.currentTimeMillis()));
            return Api.ok(null, "打赏成功");
        });

        s.route("app/ucenter/yw/listPageRewards.do", req -> {
            List<JSONObject> givers = new ArrayList<JSONObject>();
            for (JSONObject r : newestFirst(s.store.where("rewards", "ywid", req.p("ywid")))) {
                givers.add(Store.row("id", r.getString("id"), "userid", r.getString("reward_userid"),
                        "createtime", r.get("createtime")));
            }
            return Api.ok(Api.page(users(givers), req));
        });

        s.route("app/ucenter/yw/listPageYwComments.do", req -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject c : s.store.where("noteComments", "ywid", req.p("ywid"))) {
                if (c.getString("type").equals(req.p("type"))) {
                    rows.add(comment(c));
                }
            }
            return Api.ok(Api.page(rows, req));
        });

        // typeComment 1: a comment by top_discuss_userid; 0: a reply by second_discuss_userid to
        // second_prediscuss_userid under comment commentsid
        s.route("app/ucenter/yw/saveYwComments.do", req -> {
            String ywid = req.p("ywid");
            String content = req.p("content", "");
            if (content.trim().isEmpty()) {
                return Api.fail("101", "评论内容不能为空");
            }
            if (req.i("typeComment", 1) == 1) {
                if (AccountApi.user(s, req.p("top_discuss_userid")) == null) {
                    return Api.fail("101", "评论失败");
                }
                s.store.table("noteComments").add(Store.row("id", s.store.nextId(), "ywid", ywid,
                        "type", req.p("type"), "topDiscussUserid", req.p("top_discuss_userid"), "content", content,
                        "createtime", System.currentTimeMillis()));
            } else {
                JSONObject main = s.store.find("noteComments", "id", req.p("commentsid"));
                if (main == null || AccountApi.user(s, req.p("second_discuss_userid")) == null) {
                    return Api.fail("101", "评论不存在");
                }
                s.store.table("noteCommentReplies").add(Store.row("id", s.store.nextId(),
                        "commentsid", main.getString("id"), "ywid", main.getString("ywid"),
                        "secondDiscussUserid", req.p("second_discuss_userid"),
                        "secondPrediscussUserid", req.p("second_prediscuss_userid"), "content", content,
                        "createtime", System.currentTimeMillis()));
            }
            countComments(ywid);
            return Api.ok(null, "评论成功");
        });

        // type 1 a comment (with its replies), 2 a reply; only one's own
        s.route("app/ucenter/yw/deleteYwComment.do", req -> {
            String userid = req.p("userid");
            if (req.i("type", 1) == 1) {
                JSONObject c = s.store.find("noteComments", "id", req.p("commentid"));
                if (c == null || !c.getString("topDiscussUserid").equals(userid)) {
                    return Api.fail("101", "只能删除自己的评论");
                }
                s.store.table("noteComments").remove(c);
                s.store.table("noteCommentReplies").removeAll(s.store.where("noteCommentReplies", "commentsid",
                        c.getString("id")));
                countComments(c.getString("ywid"));
            } else {
                JSONObject r = s.store.find("noteCommentReplies", "id", req.p("commentid"));
                if (r == null || !r.getString("secondDiscussUserid").equals(userid)) {
                    return Api.fail("101", "只能删除自己的评论");
                }
                s.store.table("noteCommentReplies").remove(r);
                countComments(r.getString("ywid"));
            }
            return Api.ok(null, "删除成功");
        });
    }

    /** A note as the viewer sees it: with zanflag and collectsflag. */
    private JSONObject view(JSONObject note, String viewer) {
        JSONObject row = note.clone();
        row.put("zanflag", zan(viewer, note.getString("id")) != null);
        row.put("collectsflag", !collects(viewer, note.getString("id")).isEmpty());
        return row;
    }

    private List<JSONObject> views(List<JSONObject> notes, String viewer) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject note : notes) {
            rows.add(view(note, viewer));
        }
        return rows;
    }

    private JSONObject zan(String userid, String ywid) {
        for (JSONObject z : s.store.where("noteZans", "ywid", ywid)) {
            if (z.getString("userid").equals(userid)) {
                return z;
            }
        }
        return null;
    }

    /** The note collects of {@code userid} (null: anyone) on {@code noteId} (null: any note). */
    private List<JSONObject> collects(String userid, String noteId) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : s.store.where("collects", "type", COLLECT_NOTE)) {
            if ((userid == null || userid.equals(c.getString("userid")))
                    && (noteId == null || noteId.equals(c.getString("articleid")))) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** Rows with a {@code userid} as entity.UserCollects: the user's name and head added. */
    private List<JSONObject> users(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject r : rows) {
            JSONObject user = AccountApi.user(s, r.getString("userid"));
            list.add(Store.row("id", r.getString("id"), "userid", r.getString("userid"),
                    "nickname", user == null ? "" : user.getString("nickname"),
                    "headimg", user == null ? "" : user.getString("headimgPath"), "createtime", r.get("createtime")));
        }
        return list;
    }

    /** A noteComments row as entity.YwCommentsVO, with its author and replies. */
    private JSONObject comment(JSONObject c) {
        JSONObject row = c.clone();
        JSONObject user = AccountApi.user(s, c.getString("topDiscussUserid"));
        row.put("topdiscuss_user_nickname", user == null ? "" : user.getString("nickname"));
        row.put("topdiscuss_user_headpath", user == null ? "" : user.getString("headimgPath"));
        List<JSONObject> replies = new ArrayList<JSONObject>();
        for (JSONObject r : s.store.where("noteCommentReplies", "commentsid", c.getString("id"))) {
            JSONObject reply = r.clone();
            reply.put("secondDiscussUseridNickname", nickname(r.getString("secondDiscussUserid")));
            reply.put("secondPrediscussUseridNickname", nickname(r.getString("secondPrediscussUserid")));
            replies.add(reply);
        }
        row.put("ywCommentsSecondList", replies);
        return row;
    }

    private String nickname(String userid) {
        JSONObject user = AccountApi.user(s, userid);
        return user == null ? "" : user.getString("nickname");
    }

    /** A note's plSumNum: its comments and replies. */
    private void countComments(String ywid) {
        JSONObject note = s.store.find("notes", "id", ywid);
        if (note != null) {
            note.put("plSumNum", s.store.where("noteComments", "ywid", ywid).size()
                    + s.store.where("noteCommentReplies", "ywid", ywid).size());
        }
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<JSONObject>(rows);
        Collections.reverse(list);
        return list;
    }
}
