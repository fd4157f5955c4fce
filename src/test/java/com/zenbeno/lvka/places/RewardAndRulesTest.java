/*
 * Covers the rule that ExceptionalActivity spends a user's beans only when the user has enough. A
 * rewards row that credits a user is how beans are granted, and PlaceApi.beans reads the balances
 * back. The rich user pays 30 and the author gains 30, while a user with no beans gets a toast, no
 * rewards row and an open screen. PoiAddCommentAct refuses a comment made only of spaces.
 */
package com.zenbeno.lvka.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.ExceptionalActivity;
import com.zenbeno.lvka.ui.activity.poi.PoiAddCommentAct;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountApi;
import stub.server.PlaceApi;
import stub.server.Store;

/** Rewards spend beans only when there are enough; an empty comment is refused. */
@RunWith(RobolectricTestRunner.class)
public class RewardAndRulesTest {

	private ExceptionalActivity reward(JSONObject sign, String beans) throws Exception {
		// The intent names the sign's author as userid and the sign as signid, the same extras
		// SignDetailActivity sends.
		Intent intent = new Intent().putExtra("userid", sign.getString("userid")).putExtra("signid", sign.getString("id"));
		ExceptionalActivity act = Robolectric.buildActivity(ExceptionalActivity.class, intent).setup().get();
		((EditText) act.findViewById(R.id.exceptional_beans)).setText(beans);
		Ui.click(act, R.id.exceptional_give);
		return act;
	}

	private JSONObject sign() throws Exception {
		// Each call makes a new author and place, so the author starts with no beans.
		return Places.sign(StubBackend.user("被打赏者"), Places.place("海滩" + System.nanoTime(), ""), 2);
	}

	@Test
	public void aRewardIsSpentFromTheBeansTheUserGot() throws Exception {
		JSONObject rich = StubBackend.user("有豆的人");
		// The store is locked while adding, as Places does. The row grants 100 coffebeans to the
		// rich user, with an empty signid and no rewarder.
		synchronized (StubBackend.server().store) {
			StubBackend.server().store.table("rewards").add(Store.row("id", StubBackend.server().store.nextId(), "signid", "",
					"reward_userid", "", "userid", rich.getString("id"), "coffebeans", 100));
		}
		// The rich user becomes the current user through both the stored preference and
		// Constants.userId.
		SharedPreferenceUtil.setParam(RuntimeEnvironment.getApplication(), "userid", rich.getString("id"));
		Constants.userId = rich.getString("id");
		// The balance is read rather than assumed, so the check holds whatever else already
		// credits this user.
		int before = PlaceApi.beans(StubBackend.server(), rich.getString("id"));
		JSONObject sign = sign();
		ExceptionalActivity act = reward(sign, "30");
		StubBackend.await(act::isFinishing);
		assertEquals("打赏成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(30, StubBackend.where("rewards", "signid", sign.getString("id")).get(0).getIntValue("coffebeans"));
		// The payer loses exactly 30, and the new author, who started at 0, holds 30.
		assertEquals(before - 30, PlaceApi.beans(StubBackend.server(), rich.getString("id")));
		assertEquals(30, PlaceApi.beans(StubBackend.server(), sign.getString("userid")));
	}

	@Test
	public void aRewardWithoutBeansIsRefused() throws Exception {
		StubBackend.signIn("没豆的人");
		JSONObject sign = sign();
		ExceptionalActivity act = reward(sign, "10");
		// This signed-in user has no beans, so the reward is refused with this toast.
		StubBackend.await(() -> "咖豆不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(act.isFinishing());
		assertTrue(StubBackend.where("rewards", "signid", sign.getString("id")).isEmpty());
	}

	@Test
	public void anEmptyPlaceCommentIsRefused() throws Exception {
		StubBackend.signIn("沉默者");
		JSONObject place = Places.place("湖边" + System.nanoTime(), "");
		PoiAddCommentAct act = Robolectric.buildActivity(PoiAddCommentAct.class,
				new Intent().putExtra("addressid", place.getString("id"))).setup().get();
		((EditText) act.findViewById(R.id.poi_comment)).setText("   ");
		Ui.click(act, R.id.comment_sumbit);
		assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
		// Awaiting a predicate that is already true polls once, so any queued send would have
		// reached the store before the checks.
		StubBackend.await(() -> true);
		assertFalse(act.isFinishing());
		assertTrue(StubBackend.where("placeComments", "addressid", place.getString("id")).isEmpty());
	}
}
