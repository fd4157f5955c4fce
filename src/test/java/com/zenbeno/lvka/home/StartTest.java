/*
 * Tests the app's entry path: the login screen (register, saved user, checks on the client and on
 * the server), the home activity's tabs and bottom buttons, and the work done when home is built.
 * That work covers the location read from the lvka.location system property, the version check and
 * the push alias, along with the reactions to being kicked off, back presses and unread messages.
 * Each test signs in or logs in through StubBackend, builds activities with Robolectric, and
 * checks toasts, started intents, the global Constants and saved preferences. Results that depend
 * on a server answer are awaited, while client-side checks are asserted right after the tap.
 */
package com.zenbeno.lvka.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.HomePagerActivity;
import com.zenbeno.lvka.ui.activity.journey.MessageActivity;
import com.zenbeno.lvka.ui.activity.journey.TrackActivity;
import com.zenbeno.lvka.ui.activity.login.LoginSignButtonActivity;
import com.zenbeno.lvka.ui.fragment.home.MessageFragment;
import com.zenbeno.lvka.ui.fragment.home3.HomeFindFragment;
import com.zenbeno.lvka.ui.fragment.home3.HomeTripFragment;
import com.zenbeno.lvka.ui.fragment.home3.UserInfoFragment;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import stub.server.AccountApi;

/** The start: login, the home screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Lets the answers still under way land in this test; no place for the location stand-in. */
	@After
	public void settle() {
		StubBackend.settle();
		// Clearing the property keeps a location set by one test from reaching the next home that
		// is built.
		System.clearProperty("lvka.location");
	}

	private static LoginSignButtonActivity login(String phone, String password, String nickname) {
		// Builds the login screen and fills phone, password and nickname; nothing is sent until a
		// button is clicked.
		LoginSignButtonActivity login = Robolectric.buildActivity(LoginSignButtonActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		((EditText) login.findViewById(R.id.login_nickname)).setText(nickname);
		return login;
	}

	private static String savedUserid() {
		// An empty string means no user is saved.
		return (String) SharedPreferenceUtil.getParam(RuntimeEnvironment.getApplication(), "userid", "");
	}

	@Test
	public void registerThenLogInReachesHome() {
		// A phone number built from nextId matches no existing user, so registering creates a new
		// row.
		String phone = "135" + StubBackend.server().store.nextId();
		LoginSignButtonActivity login = login(phone, "secret1", "新人");
		Home.click(login, R.id.regist_btn);
		assertEquals(HomePagerActivity.class.getName(), Home.screen(Ui.next(login)));
		// A successful register starts home and finishes the login screen; both the saved
		// preference and Constants.userId carry the new row's id.
		assertTrue(login.isFinishing());
		JSONObject user = StubBackend.server().store.find("users", "username", phone);
		assertEquals("新人", user.getString("nickname"));
		assertEquals(user.getString("id"), savedUserid());
		assertEquals(user.getString("id"), Constants.userId);
	}

	@Test
	public void savedUserSkipsLogin() {
		StubBackend.signIn("老用户");
		LoginSignButtonActivity login = Robolectric.buildActivity(LoginSignButtonActivity.class).setup().get();
		// signIn leaves a saved user, so the login screen forwards to home on create with nothing
		// typed.
		assertEquals(HomePagerActivity.class.getName(), Home.screen(shadowOf(login).getNextStartedActivity()));
		assertTrue(login.isFinishing());
	}

	@Test
	public void emptyPasswordStays() {
		LoginSignButtonActivity login = login("13500000000", "", "");
		Home.click(login, R.id.login_btn);
		// The empty password is rejected on the client: the toast is already there after the
		// click, and no activity starts.
		assertEquals("手机号和密码不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordStays() {
		String phone = "136" + StubBackend.server().store.nextId();
		synchronized (StubBackend.server().store) {
			// The stored password differs from the one typed below.
			AccountApi.addUser(StubBackend.server(), phone, "123456", "有密码");
		}
		LoginSignButtonActivity login = login(phone, "654321", "");
		Home.click(login, R.id.login_btn);
		// The error comes from the server's answer, so the toast is awaited; no userid gets saved.
		StubBackend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", savedUserid());
	}

	@Test
	public void eachTabOpens() {
		String me = StubBackend.signIn("看首页");
		HomePagerActivity home = Home.home();
		// The trip tab is the one shown first.
		assertTrue(Home.tab(home) instanceof HomeTripFragment);
		Home.click(home, R.id.rb_home_find);
		assertTrue(Home.tab(home) instanceof HomeFindFragment);
		Home.click(home, R.id.rb_home_msg);
		assertTrue(Home.tab(home) instanceof MessageFragment);
		Home.click(home, R.id.rb_home_mine);
		assertTrue(Home.tab(home) instanceof UserInfoFragment);
		Home.click(home, R.id.rb_home_earth);
		// The earth button opens the user's track as a new activity and leaves the mine tab in
		// place.
		Intent track = Ui.next(home);
		assertEquals(TrackActivity.class.getName(), Home.screen(track));
		assertEquals(me, track.getStringExtra("userid"));
		assertTrue(Home.tab(home) instanceof UserInfoFragment);
	}

	@Test
	public void locationSetsTheCity() {
		StubBackend.signIn("定位");
		// Comma separated country, province, city, latitude and longitude; the fifth field gives
		// the 120.15 longitude.
		System.setProperty("lvka.location", "中国,浙江省,杭州市,30.27,120.15");
		Home.home();
		assertEquals("杭州市", Constants.CITY);
		assertEquals("中国", Constants.COUNTRY);
		assertEquals(120.15, Constants.address.getLng(), 1e-9);
		// CurrentCity is set later from an answer and so is awaited, while CITY, COUNTRY and
		// address are already set when home() returns.
		StubBackend.await(() -> "4".equals(Constants.CurrentCity.getId()));
	}

	@Test
	public void failedLocationShowsTheHeaderCity() {
		StubBackend.signIn("没定位");
		// No lvka.location property is set, so locating fails; the header keeps this CITY, and
		// CurrentCity is already set when home() returns.
		Constants.CITY = "北京市";
		HomePagerActivity home = Home.home();
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		assertEquals("北京市", ((TextView) home.findViewById(R.id.home_address)).getText().toString());
		assertEquals("25", Constants.CurrentCity.getId());
	}

	@Test
	public void newerVersionShowsTheUpdateDialog() {
		StubBackend.signIn("升级");
		JSONObject version = StubBackend.server().store.table("appVersion").get(0);
		// The appVersion row is shared with later tests, so versionNum goes back to 18 in finally
		// even if an assertion fails.
		version.put("versionNum", 99);
		try {
			Home.home();
			// Waits until the showing dialog has its title view, not merely until some dialog
			// exists.
			StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("版本升级", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
			assertEquals("修复已知问题\n优化体验", ((TextView) dialog.findViewById(R.id.tv_context)).getText().toString());
		} finally {
			version.put("versionNum", 18);
		}
	}

	@Test
	public void pushAliasIsSet() {
		StubBackend.signIn("推送");
		Home.home();
		// Building home records the push alias as the Alias preference.
		assertEquals(true, SharedPreferenceUtil.getParam(RuntimeEnvironment.getApplication(), "Alias", false));
	}

	@Test
	public void kickedOffLeadsToLogin() {
		StubBackend.signIn("被挤");
		HomePagerActivity home = Home.home();
		// Calls the connection listener directly with the kicked-off status; home starts login,
		// finishes itself and clears the saved userid.
		home.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginSignButtonActivity.class.getName(), Home.screen(intent));
		assertTrue(home.isFinishing());
		assertEquals("", savedUserid());
		// The login screen built from that intent shows the reason in login_info.
		Activity login = Robolectric.buildActivity(LoginSignButtonActivity.class, intent).setup().get();
		TextView info = (TextView) login.findViewById(R.id.login_info);
		assertEquals("您的帐号已在其他设备登陆，您已被迫下线", info.getText().toString());
		assertEquals(View.VISIBLE, info.getVisibility());
	}

	@Test
	public void backTwiceExits() {
		StubBackend.signIn("退出");
		HomePagerActivity home = Home.home();
		// Two back presses with no time passing between them: the first only warns, the second
		// finishes home.
		home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void messagesTabShowsAndReadsMessages() {
		String me = StubBackend.signIn("收消息");
		String fan = StubBackend.userId("粉丝甲");
		synchronized (StubBackend.server().store) {
			AccountApi.message(StubBackend.server(), me, fan, AccountApi.MSG_FOLLOW, "关注了你", "");
		}
		// The static flag is set before home is built, so the badge shows at start; loading the
		// messages tab clears it.
		MessageActivity.hasNotification = true;
		HomePagerActivity home = Home.home();
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_message_count).getVisibility());
		Home.click(home, R.id.rb_home_msg);
		ListView list = (ListView) Home.tab(home).getView().findViewById(R.id.message_list);
		StubBackend.await(() -> list.getAdapter().getCount() == 1 && !MessageActivity.hasNotification);
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
		// The row joins the sender's nickname and the message text with a space, and loading the
		// tab marks the stored message read (isRead 1).
		assertEquals("粉丝甲 关注了你", row.getText().toString());
		assertEquals(1, StubBackend.server().store.where("messages", "userid", me).get(0).getIntValue("isRead"));
	}
}
