/*
 * These tests check CommonCommentsAct on a note, running against StubBackend. The @Before step
 * signs in a commenter and creates another user's note in the stub store. It adds one comment and
 * one reply from that user. comments() opens the screen for the note and waits for the adapter.
 * send types text and taps the button, and reply looks up a stored reply by its content. Checks
 * cover the expandable list, with comments as groups and replies as children, and the store rows
 * each action wrote. The paging tests override the listing endpoint with StubBackend.answering to
 * make pages fail.
 */
package com.zenbeno.lvka.notes;

import static com.zenbeno.lvka.Ui.*;
import static com.zenbeno.lvka.notes.NoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.entity.Notes;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.YwCommentsVO;
import com.zenbeno.lvka.ui.activity.commonService.CommonCommentsAct;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.http.HttpCallBack;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** Comments on a note (CommonCommentsAct): list, post, reply, delete one's own. */
@RunWith(RobolectricTestRunner.class)
public class NoteCommentsTest {

	private String me;
	private String other;
	private Notes note;
	/**
	 * The stored comment row; its id links replies to it and is used by the delete checks.
	 */
	private JSONObject comment;

	@Before
	public void aNoteWithAComment() {
		me = StubBackend.signIn("评论者");
		other = StubBackend.userId("旅人");
		note = note(other, "有评论", "25");
		comment = StubBackend.add("noteComments", "ywid", note.getId(), "type", "2", "topDiscussUserid", other, "content", "真美");
		// A reply from the note's author to themself, so the note starts with one group holding
		// one child.
		StubBackend.add("noteCommentReplies", "commentsid", comment.getString("id"), "ywid", note.getId(),
				"secondDiscussUserid", other, "secondPrediscussUserid", other, "content", "是啊");
	}

	private CommonCommentsAct comments() {
		CommonCommentsAct act = start(CommonCommentsAct.class, new Intent()
				.putExtra(Constants.KEY_COMMENT_YW_ID, note.getId())
				.putExtra(Constants.KEY_COMMENT_CREATE_USER_ID, other)
				.putExtra(Constants.KEY_COMMENT_YW_TYPE, CommonCommentsAct.YW_TYPE_NOTE));
		// The adapter is set only once the first page arrives, so null means not yet loaded.
		StubBackend.await(() -> list(act).getExpandableListAdapter() != null);
		return act;
	}

	private ExpandableListView list(CommonCommentsAct act) {
		return (ExpandableListView) act.findViewById(R.id.commentList);
	}

	private void send(CommonCommentsAct act, String text) {
		((EditText) act.findViewById(R.id.commentEdit)).setText(text);
		click(act, R.id.commentButton);
	}

	private JSONObject reply(String content) {
		return StubBackend.find("noteCommentReplies", "content", content);
	}

	@Test
	public void listsAndPostsComments() {
		CommonCommentsAct act = comments();
		assertEquals(1, list(act).getExpandableListAdapter().getGroupCount());
		assertEquals(1, list(act).getExpandableListAdapter().getChildrenCount(0));
		send(act, "我也想去");
		StubBackend.await(() -> list(act).getExpandableListAdapter().getGroupCount() == 2);
		// The new comment is stored under the signed-in user as topDiscussUserid.
		assertEquals(me, StubBackend.find("noteComments", "content", "我也想去").getString("topDiscussUserid"));
		assertEquals(3, StubBackend.find("notes", "id", note.getId()).getIntValue("plSumNum"));
	}

	@Test
	public void repliesToACommentAndToAReply() {
		CommonCommentsAct act = comments();
		// getChildCount counts row views on screen, here the comment's row and its reply's row,
		// not adapter items.
		StubBackend.await(() -> list(act).getChildCount() == 2);
		// Tapping the comment's row targets its author, which shows as the "@旅人" hint before
		// sending.
		list(act).getChildAt(0).performClick();
		assertEquals("@旅人", ((EditText) act.findViewById(R.id.commentEdit)).getHint().toString());
		send(act, "回复主评论");
		StubBackend.await(() -> reply("回复主评论") != null);
		assertEquals(comment.getString("id"), reply("回复主评论").getString("commentsid"));
		assertEquals(other, reply("回复主评论").getString("secondPrediscussUserid"));
		assertEquals(me, reply("回复主评论").getString("secondDiscussUserid"));

		StubBackend.await(() -> list(act).getChildCount() == 3);
		// After the new reply, row 1 is a reply row; tapping its fir_name replies inside the
		// thread, so the stored reply still points at the top comment.
		list(act).getChildAt(1).findViewById(R.id.fir_name).performClick();
		send(act, "楼中楼");
		StubBackend.await(() -> reply("楼中楼") != null);
		assertEquals(comment.getString("id"), reply("楼中楼").getString("commentsid"));
	}

	@Test
	public void deletesOnesOwnOnlyComment() {
		Notes mine = note(me, "我的", "25");
		JSONObject own = StubBackend.add("noteComments", "ywid", mine.getId(), "type", "2", "topDiscussUserid", me, "content", "删掉我");
		CommonCommentsAct act = start(CommonCommentsAct.class, new Intent()
				.putExtra(Constants.KEY_COMMENT_YW_ID, mine.getId())
				.putExtra(Constants.KEY_COMMENT_CREATE_USER_ID, me)
				.putExtra(Constants.KEY_COMMENT_YW_TYPE, CommonCommentsAct.YW_TYPE_NOTE));
		// This note holds only the user's own comment, so a single row is expected.
		StubBackend.await(() -> list(act).getChildCount() == 1);
		list(act).getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubBackend.await(() -> list(act).getExpandableListAdapter().getGroupCount() == 0);
		// find returns null once the comment row is gone from the store.
		assertNull(StubBackend.find("noteComments", "id", own.getString("id")));
	}

	@Test
	public void aReloadAfterTheSecondPageListsEachCommentOnce() {
		// With the comment from setup, this gives 51; the first page shows 50, and the pull-up
		// adds the last one.
		for (int i = 0; i < 50; i++) {
			StubBackend.add("noteComments", "ywid", note.getId(), "type", "2", "topDiscussUserid", other, "content", "第" + i + "条");
		}
		ActivityController<CommonCommentsAct> controller = Robolectric.buildActivity(CommonCommentsAct.class, new Intent()
				.putExtra(Constants.KEY_COMMENT_YW_ID, note.getId())
				.putExtra(Constants.KEY_COMMENT_CREATE_USER_ID, other)
				.putExtra(Constants.KEY_COMMENT_YW_TYPE, CommonCommentsAct.YW_TYPE_NOTE)).setup();
		CommonCommentsAct act = controller.get();
		StubBackend.await(() -> list(act).getExpandableListAdapter() != null && list(act).getExpandableListAdapter().getGroupCount() == 50);
		pullUp(act.findViewById(R.id.comment_scroll));
		StubBackend.await(() -> list(act).getExpandableListAdapter().getGroupCount() == 51);
		ExpandableListAdapter before = list(act).getExpandableListAdapter();
		// Pausing and resuming makes the screen reload with a new adapter; every comment id must
		// then appear once, so the set size must equal the group count.
		controller.pause().resume();
		StubBackend.await(() -> list(act).getExpandableListAdapter() != before);
		ExpandableListAdapter shown = list(act).getExpandableListAdapter();
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < shown.getGroupCount(); i++) {
			ids.add(((YwCommentsVO) shown.getGroup(i)).getId());
		}
		assertEquals(shown.getGroupCount(), ids.size());
	}

	@Test
	public void aPullUpThatFailsSkipsNoPage() {
		// 121 comments in pages of 50. If each failed pull-up still advanced the page, the
		// successful one would fetch page 4 and add only the last 21, giving 71. Keeping the page
		// gives exactly 100.
		for (int i = 0; i < 120; i++) {
			StubBackend.add("noteComments", "ywid", note.getId(), "type", "2", "topDiscussUserid", other, "content", "第" + i + "条");
		}
		CommonCommentsAct act = comments();
		StubBackend.await(() -> list(act).getExpandableListAdapter().getGroupCount() == 50);
		StubBackend.answering("app/ucenter/yw/listPageYwComments.do", null, () -> {
			pullUp(act.findViewById(R.id.comment_scroll));
			StubBackend.settle();
		});
		// The second failure is an error answer carrying code "101", where the first was a null
		// answer.
		StubBackend.answering("app/ucenter/yw/listPageYwComments.do", stub.server.Api.fail("101", "稍后再试"), () -> {
			pullUp(act.findViewById(R.id.comment_scroll));
			StubBackend.settle();
		});
		pullUp(act.findViewById(R.id.comment_scroll));
		StubBackend.await(() -> list(act).getExpandableListAdapter().getGroupCount() > 50);
		assertEquals(100, list(act).getExpandableListAdapter().getGroupCount()); // the second page, not the fourth
	}

	@Test
	public void theAuthorsLongPressOnlyAsksToDelete() {
		Notes mine = note(other, "长按", "25");
		JSONObject own = StubBackend.add("noteComments", "ywid", mine.getId(), "type", "2", "topDiscussUserid", me, "content", "我的评论");
		StubBackend.add("noteCommentReplies", "commentsid", own.getString("id"), "ywid", mine.getId(),
				"secondDiscussUserid", me, "secondPrediscussUserid", me, "content", "我的回复");
		CommonCommentsAct act = start(CommonCommentsAct.class, new Intent()
				.putExtra(Constants.KEY_COMMENT_YW_ID, mine.getId())
				.putExtra(Constants.KEY_COMMENT_CREATE_USER_ID, other)
				.putExtra(Constants.KEY_COMMENT_YW_TYPE, CommonCommentsAct.YW_TYPE_NOTE));
		StubBackend.await(() -> list(act).getChildCount() == 2);
		// The comment and its reply both belong to the signed-in user, on a note by another, so a
		// long press on either must open the delete dialog.
		for (View row : new View[]{list(act).getChildAt(0), list(act).getChildAt(1).findViewById(R.id.fir_name)}) {
			assertTrue(row.performLongClick()); // consumed: lifting the finger starts no reply
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
	}

	@Test
	public void anEmptyCommentIsRefused() {
		CommonCommentsAct act = comments();
		send(act, "");
		// The toast must show the no_comment string, and neither the list nor the store may gain a
		// comment.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_comment), ShadowToast.getTextOfLatestToast());
		assertEquals(1, list(act).getExpandableListAdapter().getGroupCount());
		// Reads the stub store's rows directly while holding its monitor.
		synchronized (StubBackend.server().store) {
			assertEquals(1, StubBackend.server().store.where("noteComments", "ywid", note.getId()).size());
		}
	}

	@Test
	public void onlyOnesOwnCommentCanBeDeleted() {
		CommonCommentsAct act = comments();
		StubBackend.await(() -> list(act).getChildCount() == 2);
		// The comment belongs to another user, so a long press must open no dialog at all.
		list(act).getChildAt(0).performLongClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A one-element array lets the anonymous callback hand its parsed answer back to the test.
		ResultBean[] answer = new ResultBean[1];
		// Calls the API directly to check the backend too: deleting another user's comment is
		// answered with code "101", and the row stays.
		HttpAPI.deleteYwComment(comment.getString("id"), 1, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				answer[0] = JSON.parseObject(t, ResultBean.class);
			}
		});
		StubBackend.await(() -> answer[0] != null);
		assertEquals("101", answer[0].getCode());
		assertNotNull(StubBackend.find("noteComments", "id", comment.getString("id")));
	}
}
