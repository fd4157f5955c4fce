/*
 * These tests cover NoteDetailActivity for a note written by someone other than the viewer. The
 * @Before step signs in a viewer and creates the author's note. detail starts the page and waits
 * until the like counter has text, which marks the note's data as loaded. Tests tap counters and
 * buttons, then check toasts, counter texts, stub store rows and the Intents that were started.
 * list opens the screen that a counter starts. rewardDialog waits for a reward dialog newer than a
 * given one. sharedToQZone reads the share parameters by reflection.
 */
package com.zenbeno.lvka.notes;

import static com.zenbeno.lvka.Ui.*;
import static com.zenbeno.lvka.notes.NoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.entity.Notes;
import com.zenbeno.lvka.entity.UserCollects;
import com.zenbeno.lvka.ui.activity.commonService.CommonCommentsAct;
import com.zenbeno.lvka.ui.activity.commonService.CommonShangUserListAct;
import com.zenbeno.lvka.ui.activity.commonService.CommonZanUserListAct;
import com.zenbeno.lvka.ui.activity.mine.GetBeansAcitvity;
import com.zenbeno.lvka.ui.activity.travelnote.NoteCollectUserListAct;
import com.zenbeno.lvka.ui.activity.travelnote.NoteDetailActivity;
import com.zenbeno.lvka.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import stub.server.PlaceApi;

/** One note's page: image, counters, like, collect, comment, reward, the user lists and sharing. */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailTest {

	private String me;
	private String author;
	private Notes note;

	@Before
	public void aNoteOfAnother() {
		me = StubBackend.signIn("看客");
		author = StubBackend.userId("作者");
		note = note(author, "看风景", "25");
	}

	private NoteDetailActivity detail(Notes n) {
		NoteDetailActivity act = start(NoteDetailActivity.class, new Intent().putExtra("notes", n));
		// tvZan stays empty until the note's data arrives, so any text there means the page has
		// loaded.
		StubBackend.await(() -> text(act, R.id.tvZan).length() > 0);
		return act;
	}

	private String text(android.app.Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Taps a counter of the note page and opens the list screen it starts. */
	private <T extends android.app.Activity> T list(NoteDetailActivity act, int counter, Class<T> cls) {
		click(act, counter);
		// getNextStartedActivity consumes the Intent, so each counter tap is read exactly once
		// here.
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		assertEquals(note.getId(), intent.getStringExtra(Constants.KEY_YW_ID));
		// The list screen is started with the Intent the page built, so it lists what that Intent
		// asks for.
		return start(cls, intent);
	}

	/** The reward dialog the page opens, once the beans are in (another than {@code before}). */
	private Dialog rewardDialog(Dialog before) {
		// The earlier dialog stays the latest until a new one opens, and the tvNumber check skips
		// any dialog without that view.
		StubBackend.await(() -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tvNumber) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void showsTheImageAndCounters() {
		// The counters are edited in the stored note before the page opens, so the texts shown
		// must come from the backend.
		StubBackend.find("notes", "id", note.getId()).put("plSumNum", 4);
		StubBackend.find("notes", "id", note.getId()).put("kdSumNum", 30);
		NoteDetailActivity act = detail(note);
		assertEquals("0", text(act, R.id.tvZan));
		assertEquals("4", text(act, R.id.tvComment));
		assertEquals("30", text(act, R.id.tvShang));
		// The page is also expected to write a non-empty image file under Constants.path.
		StubBackend.await(() -> new File(Constants.path + "/font/MB01.png").length() > 0);
	}

	@Test
	public void likesAndCollectsToggle() {
		NoteDetailActivity act = detail(note);
		click(act, R.id.btn_zan);
		StubBackend.await(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(act, R.id.tvZan));
		// The like is counted in the stored note as well as on screen.
		assertEquals(1, StubBackend.find("notes", "id", note.getId()).getIntValue("zanSumNum"));
		click(act, R.id.btn_zan);
		StubBackend.await(() -> "取消点赞成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", text(act, R.id.tvZan));

		click(act, R.id.btn_collect);
		StubBackend.await(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(act, R.id.tvCollect));
		assertEquals(me, StubBackend.find("collects", "articleid", note.getId()).getString("userid"));
	}

	@Test
	public void commentOpensTheCommentsOfTheNote() {
		NoteDetailActivity act = detail(note);
		click(act, R.id.btn_comment);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(CommonCommentsAct.class.getName(), intent.getComponent().getClassName());
		assertEquals(note.getId(), intent.getStringExtra(Constants.KEY_COMMENT_YW_ID));
		assertEquals(author, intent.getStringExtra(Constants.KEY_COMMENT_CREATE_USER_ID));
		assertEquals(2, intent.getIntExtra(Constants.KEY_COMMENT_YW_TYPE, 0));
	}

	@Test
	public void rewardsBeansAddToTheTotal() {
		// A third user's reward gives the viewer 100 beans. Giving 20 leaves 80, and the note's
		// total goes from 30 to 50.
		StubBackend.add("rewards", "reward_userid", StubBackend.userId("贵人"), "userid", me, "coffebeans", 100);
		StubBackend.find("notes", "id", note.getId()).put("kdSumNum", 30);
		NoteDetailActivity act = detail(note);
		click(act, R.id.btn_shang);
		Dialog dialog = rewardDialog(null);
		assertEquals("现有100", ((TextView) dialog.findViewById(R.id.tvNumber)).getText().toString());
		((EditText) dialog.findViewById(R.id.btn_take_photo)).setText("20");
		dialog.findViewById(R.id.button_give).performClick();
		StubBackend.await(() -> "打赏成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("50", text(act, R.id.tvShang));
		assertEquals(me, StubBackend.find("rewards", "ywid", note.getId()).getString("reward_userid"));
		synchronized (StubBackend.server().store) {
			assertEquals(80, PlaceApi.beans(StubBackend.server(), me));
		}
	}

	@Test
	public void rewardNeedsBeansAndAnotherAuthor() {
		NoteDetailActivity act = detail(note);
		click(act, R.id.btn_shang);
		Dialog dialog = rewardDialog(null);
		assertEquals("现有0", ((TextView) dialog.findViewById(R.id.tvNumber)).getText().toString());
		// With zero beans, ll_pick_into leads to GetBeansAcitvity.
		dialog.findViewById(R.id.ll_pick_into).performClick();
		assertEquals(GetBeansAcitvity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		click(act, R.id.btn_shang);
		Dialog again = rewardDialog(dialog);
		((EditText) again.findViewById(R.id.btn_take_photo)).setText("5");
		again.findViewById(R.id.button_give).performClick();
		StubBackend.await(() -> true);
		// A 5-bean reward with zero beans must store no reward row and leave the counter at 0.
		assertNull(StubBackend.find("rewards", "ywid", note.getId()));
		assertEquals("0", text(act, R.id.tvShang));

		NoteDetailActivity own = detail(note(me, "自己的", "25"));
		click(own, R.id.btn_shang);
		// On one's own note, the tap is refused with a toast instead of a dialog.
		assertEquals("不能给自己打赏!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rewardOfflineLeavesNoLoadingDialog() {
		NoteDetailActivity act = detail(note);
		// Clearing the active network makes the device look offline, so no loading dialog may stay
		// showing after the tap.
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(act, R.id.btn_shang);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void likersRewardersAndCollectorsAreListed() {
		String fan = StubBackend.userId("点赞的人");
		// One like, one reward and 12 collectors follow. The collector list shows 10 on its first
		// page and 12 after the pull-up.
		StubBackend.add("noteZans", "ywid", note.getId(), "userid", fan);
		StubBackend.add("rewards", "ywid", note.getId(), "type", 2, "reward_userid", fan, "userid", author, "coffebeans", 5);
		for (int i = 0; i < 12; i++) {
			StubBackend.add("collects", "userid", StubBackend.userId("收藏者" + i), "articleid", note.getId(), "type", 4);
		}
		NoteDetailActivity act = detail(note);

		CommonZanUserListAct zans = list(act, R.id.tvZan, CommonZanUserListAct.class);
		PullToRefreshListView zanList = (PullToRefreshListView) zans.findViewById(R.id.user_head_list);
		StubBackend.await(() -> rows(zanList).getCount() == 1);
		assertEquals("点赞的人", ((UserCollects) rows(zanList).getItem(0)).getNickname());

		CommonShangUserListAct rewards = list(act, R.id.tvShang, CommonShangUserListAct.class);
		PullToRefreshListView rewardList = (PullToRefreshListView) rewards.findViewById(R.id.user_head_list);
		StubBackend.await(() -> rows(rewardList).getCount() == 1);
		assertEquals("打赏列表", text(rewards, R.id.title_tv));

		NoteCollectUserListAct collects = list(act, R.id.tvCollect, NoteCollectUserListAct.class);
		PullToRefreshListView collectList = (PullToRefreshListView) collects.findViewById(R.id.user_head_list);
		StubBackend.await(() -> rows(collectList).getCount() == 10);
		pullUp(collectList);
		StubBackend.await(() -> rows(collectList).getCount() == 12);
	}

	/** What the stand-in QZone last shared (it keeps it in a private field; the app reads nothing back). */
	private static Platform.ShareParams sharedToQZone() {
		try {
			// shareParams is private in Platform, so it is read by reflection, and any reflection
			// failure becomes an AssertionError that fails the test.
			Field params = Platform.class.getDeclaredField("shareParams");
			params.setAccessible(true);
			return (Platform.ShareParams) params.get(ShareSDK.getPlatform(QZone.NAME));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void sharesTheWatermarkedImage() {
		NoteDetailActivity act = detail(note);
		// The image file must exist before sharing so that the shared path can point at it.
		StubBackend.await(() -> new File(Constants.path + "/font/MB01.png").length() > 0);
		click(act, R.id.sign_detail_share);
		popup().getContentView().findViewById(R.id.share_qzone).performClick();
		StubBackend.await(() -> sharedToQZone() != null);
		String shared = sharedToQZone().imagePath;
		assertNotNull(shared);
		// The shared imagePath must name an existing file, not just be set.
		assertTrue(new File(shared).isFile());
	}
}
