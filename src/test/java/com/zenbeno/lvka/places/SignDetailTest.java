/*
 * Each test opens SignDetailActivity on a new sign of type 2 (photo) or 3 (video), made by a new
 * author at a new place. The tests wait for the author's nickname, then act as the signed-in
 * viewer. They check the stored rows for likes, collects, follows, comments and reports. They also
 * check the intents the screen starts for the video player, the likers, a reward, a report and the
 * author's profile.
 */
package com.zenbeno.lvka.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.ExceptionalActivity;
import com.zenbeno.lvka.ui.activity.SignDetailActivity;
import com.zenbeno.lvka.ui.activity.VideoActivity;
import com.zenbeno.lvka.ui.activity.meet.ReportAct;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;
import com.zenbeno.lvka.ui.activity.tribe.ActZanList;
import com.zenbeno.lvka.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** SignDetailActivity: the sign and what a viewer does with it. */
@RunWith(RobolectricTestRunner.class)
public class SignDetailTest {

	/**
	 * author and sign are set by open, so assertions can compare ids against them.
	 */
	private JSONObject author;
	private JSONObject sign;

	private SignDetailActivity open(int type) throws Exception {
		author = StubBackend.user("旅人");
		sign = Places.sign(author, Places.place("山顶" + System.nanoTime(), ""), type);
		SignDetailActivity act = Robolectric.buildActivity(SignDetailActivity.class,
				new Intent().putExtra("signid", sign.getString("id"))).setup().get();
		// The author's nickname showing is the signal that the sign has loaded.
		StubBackend.await(() -> "旅人".equals(text(act, R.id.sign_detail_user_nickname)));
		return act;
	}

	private static String text(android.app.Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static Intent next(android.app.Activity act, Class<?> expected) {
		// Takes the next started intent and checks its class, so each call consumes one started
		// activity in order.
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void likesCollectsAndFollows() throws Exception {
		String me = StubBackend.signIn("粉丝");
		SignDetailActivity act = open(2);
		Ui.click(act, R.id.sign_like);
		// A like sets the count to 1, stores a signZans row for the viewer and shows the first
		// liker's image.
		StubBackend.await(() -> "1".equals(text(act, R.id.tv_zan_number)));
		assertEquals(me, StubBackend.where("signZans", "signid", sign.getString("id")).get(0).getString("zanUserid"));
		assertEquals(View.VISIBLE, act.findViewById(R.id.sign_detail_zan_img1).getVisibility());

		Ui.click(act, R.id.sign_collect);
		StubBackend.await(() -> !StubBackend.where("collects", "articleid", sign.getString("id")).isEmpty());
		assertEquals(me, StubBackend.where("collects", "articleid", sign.getString("id")).get(0).getString("userid"));

		Ui.click(act, R.id.sign_detail_user_attention);
		StubBackend.await(() -> !StubBackend.where("follows", "userid", author.getString("id")).isEmpty());
		// A follow is stored with the followed author as userid and the viewer as gzzUserid.
		assertEquals(me, StubBackend.where("follows", "userid", author.getString("id")).get(0).getString("gzzUserid"));
	}

	@Test
	public void commentsRepliesAndDeletesOnesOwn() throws Exception {
		String me = StubBackend.signIn("话痨");
		SignDetailActivity act = open(2);
		Ui.click(act, R.id.sign_comment);
		((EditText) act.findViewById(R.id.commentEdit)).setText("真美");
		// The first send posts a top comment; after its row is clicked, the next send posts a
		// reply under it.
		Ui.click(act, R.id.commentButton);
		ExpandableListView list = (ExpandableListView) act.findViewById(R.id.commentList);
		StubBackend.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
		JSONObject comment = StubBackend.where("signComments", "signid", sign.getString("id")).get(0);
		assertEquals(me, comment.getString("topDiscussUserid"));

		list.getExpandableListAdapter().getGroupView(0, true, null, list).performClick();
		((EditText) act.findViewById(R.id.commentEdit)).setText("再去一次");
		Ui.click(act, R.id.commentButton);
		StubBackend.await(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
		assertEquals(me, StubBackend.where("signComments", "commentsid", comment.getString("id")).get(0).getString("secondDiscussUserid"));

		// A long press on one's own comment, then confirming, deletes it; no comment rows for the
		// sign may remain.
		list.getExpandableListAdapter().getGroupView(0, true, null, list).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubBackend.await(() -> list.getExpandableListAdapter().getGroupCount() == 0);
		assertTrue(StubBackend.where("signComments", "signid", sign.getString("id")).isEmpty());
	}

	@Test
	public void showsTheBigImageAndSavesIt() throws Exception {
		StubBackend.signIn("收图人");
		SignDetailActivity act = open(2);
		Ui.click(act, R.id.sign_detail_img);
		Dialog big = ShadowDialog.getLatestDialog();
		assertTrue(big.isShowing());
		// A long press on the big image, then confirming, saves it into Constants.LKFile.
		big.findViewById(R.id.img).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubBackend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		File[] saved = new File(Constants.LKFile).listFiles();
		assertTrue(saved != null && saved.length > 0);
	}

	@Test
	public void playsAVideoSign() throws Exception {
		StubBackend.signIn("观众");
		SignDetailActivity act = open(3);
		// A video sign shows the play mark, and tapping the image opens VideoActivity with a
		// videoUri ending in the sign's hrefpath.
		assertEquals(View.VISIBLE, act.findViewById(R.id.sign_detail_play).getVisibility());
		Ui.click(act, R.id.sign_detail_img);
		assertTrue(next(act, VideoActivity.class).getStringExtra("videoUri").endsWith(sign.getString("hrefpath")));
	}

	@Test
	public void opensLikersRewardReportAndTheAuthor() throws Exception {
		StubBackend.signIn("热心人");
		SignDetailActivity act = open(2);
		Ui.click(act, R.id.sign_like);
		StubBackend.await(() -> "1".equals(text(act, R.id.tv_zan_number)));
		Ui.click(act, R.id.tv_zan_number);
		// The likers screen must list exactly one row, the viewer who just liked.
		ActZanList likers = Robolectric.buildActivity(ActZanList.class, next(act, ActZanList.class)).setup().get();
		ListView list = (ListView) likers.findViewById(R.id.zan_list);
		StubBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("热心人", ((TextView) row.findViewById(R.id.zan_nickname)).getText().toString());

		Ui.click(act, R.id.sign_shang);
		Intent reward = next(act, ExceptionalActivity.class);
		assertEquals(sign.getString("id"), reward.getStringExtra("signid"));
		assertEquals(author.getString("id"), reward.getStringExtra("userid"));

		// On this screen sign_detail_collect opens ReportAct with typepid 5. Checking reason index
		// 1 and submitting stores that reason's text.
		Ui.click(act, R.id.sign_detail_collect);
		Intent report = next(act, ReportAct.class);
		assertEquals(5, report.getIntExtra("typepid", 0));
		ReportAct reporter = Robolectric.buildActivity(ReportAct.class, report).setup().get();
		ListView reasons = (ListView) reporter.findViewById(R.id.report_reasons);
		StubBackend.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 0);
		reasons.setItemChecked(1, true);
		Ui.click(reporter, R.id.report_submit);
		StubBackend.await(() -> !StubBackend.where("reports", "ywid", sign.getString("id")).isEmpty());
		assertEquals("广告骚扰", StubBackend.where("reports", "ywid", sign.getString("id")).get(0).getString("itemcontent"));

		// The author's image opens PersonalInfoActivity for the author.
		Ui.click(act, R.id.sign_detail_user_img);
		assertEquals(author.getString("id"), next(act, PersonalInfoActivity.class).getStringExtra(PersonalInfoActivity.USER_KEY));
	}
}
