/*
 * Opens the screens reachable from the user's own profile, with a user signed in on StubBackend,
 * and checks what they show. The checks cover the page_text of the membership, grade and beans
 * pages, reward rows on BeanActivity, a visitor row created by viewing a profile, logging out from
 * settings and closing the big image on a tap. Each check waits through StubBackend.await until
 * the page text is non-empty or the list has rows, because these screens fill after a backend
 * reply.
 */
package com.zenbeno.lvka.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.journey.BigImageActivity;
import com.zenbeno.lvka.ui.activity.login.LoginSignButtonActivity;
import com.zenbeno.lvka.ui.activity.mine.AssociatorActivity;
import com.zenbeno.lvka.ui.activity.mine.BeanActivity;
import com.zenbeno.lvka.ui.activity.mine.GetBeansAcitvity;
import com.zenbeno.lvka.ui.activity.mine.GradeActivity;
import com.zenbeno.lvka.ui.activity.mine.SettingActivity;
import com.zenbeno.lvka.ui.activity.mine.VisitorActivity;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens the own profile's links open: membership, grade, beans, visitors, settings, the big head image. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

	/**
	 * The membership, grade and beans pages all use the page_text view id.
	 */
	private static String page(android.app.Activity act) {
		return ((TextView) act.findViewById(R.id.page_text)).getText().toString();
	}

	@Test
	public void membershipIsNeverGrantedAndTheGradeAndBeansPagesShow() {
		StubBackend.signIn("普通用户");
		AssociatorActivity member = Ui.start(AssociatorActivity.class, new Intent());
		// An empty text means the reply has not arrived yet, so the test waits for any text before
		// comparing.
		StubBackend.await(() -> page(member).length() > 0);
		assertEquals("您还不是会员", page(member));

		GradeActivity grade = Ui.start(GradeActivity.class, new Intent());
		StubBackend.await(() -> page(grade).length() > 0);
		// Only the level prefix is checked, so the rest of the grade text can vary.
		assertTrue(page(grade).startsWith("Lv.1"));

		GetBeansAcitvity beans = Ui.start(GetBeansAcitvity.class, new Intent());
		StubBackend.await(() -> page(beans).length() > 0);
		assertEquals("我的咖啡豆：0", page(beans));
	}

	@Test
	public void beanRecordsListTheRewardsGotAndGiven() {
		String me = StubBackend.signIn("有豆的人");
		JSONObject other = StubBackend.user("打赏者");
		// Two rewards are seeded: 8 beans from other to me, then 3 beans from me to other. The
		// later one added is expected as row 0 with a minus sign, and the reward received as row
		// 1.
		StubBackend.addFirst("rewards", "signid", "", "reward_userid", other.getString("id"), "userid", me, "coffebeans", 8);
		StubBackend.addFirst("rewards", "signid", "", "reward_userid", me, "userid", other.getString("id"), "coffebeans", 3);
		BeanActivity act = Ui.start(BeanActivity.class, new Intent().putExtra("userid", me));
		StubBackend.await(() -> ProfileMenuTest.count(act) == 2);
		assertEquals("打赏 -3咖啡豆", ProfileMenuTest.rowText(act, 0, R.id.item_text));
		assertEquals("获得打赏 8咖啡豆", ProfileMenuTest.rowText(act, 1, R.id.item_text));
	}

	@Test
	public void aProfileViewIsAVisitListedForItsOwner() {
		JSONObject owner = StubBackend.user("被访问的人");
		StubBackend.signIn("来访者");
		// Opening the owner's profile while signed in as the visitor records the visit, which
		// VisitorActivity for the owner then lists under the visitor's nickname.
		ProfileTest.profile(owner);
		VisitorActivity act = Ui.start(VisitorActivity.class, new Intent().putExtra("userid", owner.getString("id")));
		StubBackend.await(() -> ProfileMenuTest.count(act) == 1);
		assertEquals("来访者", ProfileMenuTest.rowText(act, 0, R.id.item_name));
	}

	@Test
	public void settingsLogOutClearsTheUserAndOpensTheLogin() {
		StubBackend.signIn("要退出的人");
		SettingActivity act = Ui.start(SettingActivity.class,
				new Intent().putExtra("name", "要退出的人").putExtra("uri", "http://127.0.0.1/head.png"));
		assertEquals("要退出的人", ((TextView) act.findViewById(R.id.setting_name)).getText().toString());
		Ui.click(act, R.id.setting_logout);
		// Waits until a start is recorded. Logging out is expected to open the login screen, leave
		// Constants.userId and the stored "userid" preference empty, and finish the settings
		// screen.
		StubBackend.await(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals(LoginSignButtonActivity.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", Constants.userId);
		assertEquals("", SharedPreferenceUtil.getParam(RuntimeEnvironment.getApplication(), "userid", ""));
		assertTrue(act.isFinishing());
	}

	@Test
	public void bigImageShowsTheHeadAndClosesOnATap() {
		// Opened with flag "1" and a head image uri; a tap on big_image is expected to finish the
		// screen.
		BigImageActivity act = Ui.start(BigImageActivity.class,
				new Intent().putExtra("flag", "1").putExtra("uri", "http://127.0.0.1/head.png"));
		Ui.click(act, R.id.big_image);
		assertTrue(act.isFinishing());
	}
}
