package com.zenbeno.lvka.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.UserConfig;
import com.zenbeno.lvka.entity.UserFans;
import com.zenbeno.lvka.entity.UserSimple;
import com.zenbeno.lvka.util.Des3;
import com.zenbeno.lvka.util.HttpAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.http.HttpCallBack;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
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
		long n = System.nanoTime() % 100000000L;
		String phoneA = "137" + n, phoneB = "136" + n;
		Answer regA = new Answer(), regB = new Answer();
		HttpAPI.regist(null, phoneA, "a@example.com", "旅人甲", "pass+/=1", "1990-01-01", "1", regA);
		HttpAPI.regist(null, phoneB, "b@example.com", "旅人乙", "secret", "1991-02-02", "2", regB);
		assertEquals("100", regA.get().getCode());
		assertEquals("100", regB.get().getCode());

		Answer login = new Answer();
		HttpAPI.login(phoneA, "pass+/=1", login);
		assertEquals("100", login.get().getCode());
		UserConfig config = JSON.parseObject(login.bean.getData(), UserConfig.class);
		assertEquals(HttpAPI.HTTP, Des3.decode(config.getAppServer()));
		assertEquals(HttpAPI.IMAGE, Des3.decode(config.getFileServer()));
		String idA = config.getUserid();
		String idB = StubBackend.server().store.find("users", "username", phoneB).getString("id");

		Answer follow = new Answer();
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
		assertNull(StubBackend.server().store.find("follows", "userid", idB));
	}

	@Test
	public void headPhotoIsUploadedAndServed() throws Exception {
		String phone = "134" + System.nanoTime() % 100000000L;
		File head = File.createTempFile("head", ".png");
		Files.write(head.toPath(), new byte[]{1, 2, 3, 4, 5});
		Answer reg = new Answer();
		HttpAPI.regist(head, phone, "", "旅人戊", "pw", "", "2", reg);
		assertEquals("100", reg.get().getCode());
		String id = StubBackend.server().store.find("users", "username", phone).getString("id");

		Answer simple = new Answer();
		HttpAPI.getUserSimple(id, simple);
		UserSimple user = JSON.parseArray(simple.get().getData(), UserSimple.class).get(0);
		final File copy = new File(head.getParent(), "copy-" + head.getName());
		final boolean[] done = new boolean[1];
		HttpAPI.kjHttp.download(copy.getPath(), HttpAPI.IMAGE + user.getHeadimgPath(), new HttpCallBack() {
			@Override
			public void onFinish() {
				done[0] = true;
			}
		});
		StubBackend.await(() -> done[0]);
		assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void wrongPasswordAndTakenPhoneAreRefused() {
		String phone = "135" + System.nanoTime() % 100000000L;
		Answer reg = new Answer(), again = new Answer(), login = new Answer();
		HttpAPI.regist(null, phone, "", "旅人丙", "right", "", "1", reg);
		assertEquals("100", reg.get().getCode());
		HttpAPI.regist(null, phone, "", "旅人丁", "other", "", "1", again);
		assertEquals("101", again.get().getCode());
		HttpAPI.login(phone, "wrong", login);
		assertEquals("101", login.get().getCode());
		assertTrue(login.bean.getMsg().length() > 0);
	}
}
