/*
 * Tests FansActivity and AttentionActivity, which share the attention_list PullToRefreshListView,
 * so rows are read through ProfileMenuTest.list and count. Follows are seeded with People.follow,
 * and the tests check paging at 20 rows, a row tap starting PersonalInfoActivity, follow-back
 * adding a follows row and unfollow removing one. loadMoreThatFailsIsAskedAgain is shared by the
 * two paging tests, which differ only in the screen and the page request route they fail.
 */
package com.zenbeno.lvka.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.mine.AttentionActivity;
import com.zenbeno.lvka.ui.activity.mine.FansActivity;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Api;

/** FansActivity and AttentionActivity: the lists by pages, a row opens the profile, follow back and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

	/**
	 * position is a data index; the list's header views come first in its adapter, so the header
	 * count is added.
	 */
	private static View row(android.app.Activity act, int position) {
		ListView list = ProfileMenuTest.list(act);
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void fansListByPagesOpensAFanAndFollowsBack() throws Exception {
		String me = StubBackend.signIn("有很多粉丝的人");
		JSONObject first = StubBackend.user("第一个粉丝");
		// This fan is seeded before the other 21, and the test expects it as the last of 22 rows,
		// on the second page.
		People.follow(first.getString("id"), me);
		for (int i = 0; i < 21; i++) {
			People.follow(StubBackend.user("粉丝" + i).getString("id"), me);
		}
		FansActivity act = Ui.start(FansActivity.class, new Intent().putExtra("userid", me));
		assertEquals("粉丝", ((TextView) act.findViewById(R.id.title_tv)).getText().toString());
		// The first page holds 20 rows; the pull-up brings the remaining 2, for 22.
		StubBackend.await(() -> ProfileMenuTest.count(act) == 20);
		Ui.pullUp((PullToRefreshListView) act.findViewById(R.id.attention_list));
		StubBackend.await(() -> ProfileMenuTest.count(act) == 22);
		View last = row(act, 21);
		assertEquals("第一个粉丝", ((TextView) last.findViewById(R.id.fans_name)).getText().toString());
		assertEquals("加关注", ((TextView) last.findViewById(R.id.tv_relation)).getText().toString());

		// Following back writes a follows row whose userid is the fan, and the row's relation text
		// is then expected to change.
		Ui.click(last.findViewById(R.id.relat_relation));
		StubBackend.await(() -> StubBackend.where("follows", "userid", first.getString("id")).size() == 1);
		// The row is rebuilt from the adapter on each poll, because a view built earlier would
		// keep the old text.
		StubBackend.await(() -> "互相关注".equals(((TextView) row(act, 21).findViewById(R.id.tv_relation)).getText().toString()));

		ListView list = ProfileMenuTest.list(act);
		// The header count is added so the click lands on data row 21.
		list.performItemClick(null, 21 + list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(first.getString("id"), next.getStringExtra("userid"));
	}

	@Test
	public void anotherUsersFansCannotBeFollowedBackFromTheList() {
		StubBackend.signIn("看别人粉丝的人");
		JSONObject other = StubBackend.user("别人");
		People.follow(StubBackend.user("别人的粉丝").getString("id"), other.getString("id"));
		FansActivity act = Ui.start(FansActivity.class, new Intent().putExtra("userid", other.getString("id")));
		StubBackend.await(() -> ProfileMenuTest.count(act) == 1);
		// On another user's fan list the follow-back button is expected to be GONE.
		assertEquals(View.GONE, row(act, 0).findViewById(R.id.relat_relation).getVisibility());
	}

	@Test
	public void followListOpensAUserAndUnfollows() {
		String me = StubBackend.signIn("关注了别人的人");
		JSONObject a = StubBackend.user("偶像甲");
		JSONObject b = StubBackend.user("偶像乙");
		// me follows a and then b, and b is expected at row 0, so the newest follow is listed
		// first.
		People.follow(me, a.getString("id"));
		People.follow(me, b.getString("id"));
		AttentionActivity act = Ui.start(AttentionActivity.class, new Intent().putExtra("userid", me));
		assertEquals("关注人列表", ((TextView) act.findViewById(R.id.title_tv)).getText().toString());
		StubBackend.await(() -> ProfileMenuTest.count(act) == 2);
		assertEquals("偶像乙", ((TextView) row(act, 0).findViewById(R.id.attention_name)).getText().toString());

		ListView list = ProfileMenuTest.list(act);
		list.performItemClick(null, 1 + list.getHeaderViewsCount(), 0);
		assertEquals(a.getString("id"), shadowOf(act).getNextStartedActivity().getStringExtra("userid"));

		// Unfollowing b from row 0 removes the follows row whose userid is b, which leaves a as
		// the only row.
		Ui.click(row(act, 0).findViewById(R.id.relat_relationship));
		StubBackend.await(() -> ProfileMenuTest.count(act) == 1);
		assertTrue(StubBackend.where("follows", "userid", b.getString("id")).isEmpty());
		assertEquals("偶像甲", ((TextView) row(act, 0).findViewById(R.id.attention_name)).getText().toString());
	}

	/**
	 * Pulls up for the next page three times without getting it: with no network, with a failed request and with
	 * an error code. Each time the indicator closes and the page stays, so the next pull gets the 21st row.
	 */
	private static void loadMoreThatFailsIsAskedAgain(android.app.Activity act, String route) {
		PullToRefreshListView pull = (PullToRefreshListView) act.findViewById(R.id.attention_list);
		StubBackend.await(() -> ProfileMenuTest.count(act) == 20);
		// Keeps the current network so it can be restored after the offline pull.
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network is what the screen sees as no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Clears any refreshing state first, so the isRefreshing check below reflects only the
		// offline pull.
		pull.setRefreshing(false);
		Ui.pullUp(pull);
		StubBackend.settle();
		assertFalse(pull.isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(network);
		// The route is answered with null to fail the request, then with an Api.fail answer
		// carrying code 101.
		StubBackend.answering(route, null, () -> {
			Ui.pullUp(pull);
			StubBackend.settle();
		});
		StubBackend.answering(route, Api.fail("101", "出错了"), () -> {
			Ui.pullUp(pull);
			StubBackend.settle();
		});
		// After three failed pulls there are still 20 rows, and the next normal pull must bring
		// exactly row 21.
		assertEquals(20, ProfileMenuTest.count(act));
		Ui.pullUp(pull);
		StubBackend.await(() -> ProfileMenuTest.count(act) == 21);
	}

	@Test
	public void fansPageThatFailsIsAskedAgain() {
		String me = StubBackend.signIn("粉丝翻页的人");
		for (int i = 0; i < 21; i++) {
			People.follow(StubBackend.user("粉丝" + i).getString("id"), me);
		}
		// Each screen passes the page request route it calls, so answering fails the right
		// request.
		loadMoreThatFailsIsAskedAgain(Ui.start(FansActivity.class, new Intent().putExtra("userid", me)),
				"app/ucenter/ucenter/listPageUserFans.do");
	}

	@Test
	public void followPageThatFailsIsAskedAgain() {
		String me = StubBackend.signIn("关注翻页的人");
		for (int i = 0; i < 21; i++) {
			People.follow(me, StubBackend.user("偶像" + i).getString("id"));
		}
		loadMoreThatFailsIsAskedAgain(Ui.start(AttentionActivity.class, new Intent().putExtra("userid", me)),
				"app/ucenter/ucenter/listPagegzz.do");
	}
}
