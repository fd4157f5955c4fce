/*
 * Calls HttpAPI against StubBackend and checks both the replies and the rows its store keeps: two
 * registrations, one login, then a follow and an unfollow. Answer collects each asynchronous
 * reply, and get() waits until onFinish has run. The same saveUserFans call both follows and
 * unfollows, answering "1" and then "3".
 */
package com.zenbeno.lvka.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.UserConfig;
import com.zenbeno.lvka.entity.UserFans;
import com.zenbeno.lvka.util.Des3;
import com.zenbeno.lvka.util.HttpAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.http.HttpCallBack;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Accounts and follows through HttpAPI, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** Waits for one HttpAPI call's answer, parsed as a ResultBean. */
	static class Answer extends HttpCallBack {
		ResultBean bean;
		boolean done;

		@Override
		public void onSuccess(String t) {
			// bean is set only here, so a reply without onSuccess leaves get() returning null.
			bean = JSON.parseObject(t, ResultBean.class);
		}

		@Override
		public void onFinish() {
			done = true;
		}

		ResultBean get() {
			StubBackend.await(() -> done);
			return bean;
		}
	}

	@Test
	public void registerLoginAndFollow() {
		// A per-run suffix keeps the phone numbers new, since the store may hold users from
		// earlier runs.
		long n = System.nanoTime() % 100000000L;
		String phoneA = "137" + n, phoneB = "136" + n;
		Answer regA = new Answer(), regB = new Answer();
		// The password contains +, / and =, and the login below must match it exactly.
		HttpAPI.regist(null, phoneA, "a@example.com", "旅人甲", "pass+/=1", "1990-01-01", "1", regA);
		HttpAPI.regist(null, phoneB, "b@example.com", "旅人乙", "secret", "1991-02-02", "2", regB);
		assertEquals("100", regA.get().getCode());
		assertEquals("100", regB.get().getCode());

		Answer login = new Answer();
		HttpAPI.login(phoneA, "pass+/=1", login);
		assertEquals("100", login.get().getCode());
		UserConfig config = JSON.parseObject(login.bean.getData(), UserConfig.class);
		// Server addresses come back Des3-encoded and must decode to HttpAPI's own constants.
		assertEquals(HttpAPI.HTTP, Des3.decode(config.getAppServer()));
		assertEquals(HttpAPI.IMAGE, Des3.decode(config.getFileServer()));
		String idA = config.getUserid();
		String idB = StubBackend.server().store.find("users", "username", phoneB).getString("id");

		Answer follow = new Answer();
		// A follows B: B's fans list gains A, and B gets a message from A.
		HttpAPI.saveUserFans(idB, idA, follow);
		assertEquals("1", follow.get().getData());

		Answer fans = new Answer();
		HttpAPI.getFansList(idB, 1, 20, fans);
		List<UserFans> list = JSON.parseArray(fans.get().getData(), UserFans.class);
		assertEquals(1, list.size());
		assertEquals(idA, list.get(0).getGzzUserid());
		assertEquals("旅人甲", list.get(0).getGzzNickname());
		JSONObject message = StubBackend.server().store.find("messages", "userid", idB);
		assertEquals(idA, message.getString("fromUserid"));

		Answer unfollow = new Answer();
		HttpAPI.saveUserFans(idB, idA, unfollow);
		assertEquals("3", unfollow.get().getData());
		// Unfollowing removes the follow row itself.
		assertNull(StubBackend.server().store.find("follows", "userid", idB));
	}
}
