package com.zenbeno.lvka.places;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.StubBackend;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stub.server.AccountApi;
import stub.server.StubServer;
import stub.server.Store;

/** Seeds the stand-in with places and signs, and makes the files the device would. */
class Places {

	/** A place of its own, as the stand-in keeps it. */
	static JSONObject place(String address, String summary) {
		StubServer s = StubBackend.server();
		synchronized (s.store) {
			JSONObject place = Store.row("id", s.store.nextId(), "country", "中国", "province", "", "city", "北京市",
					"address", address, "addressDetail", "", "lat", 39.9, "lng", 116.4, "typeitemid", "001001",
					"mapdictid", "", "pfStar", 0f, "summary", summary, "createUserid", "",
					"createtime", System.currentTimeMillis());
			s.store.table("places").add(place);
			return place;
		}
	}

	/** A sign by {@code author} at {@code place}: type 2 a photo, 3 a video. */
	static JSONObject sign(JSONObject author, JSONObject place, int type) {
		StubServer s = StubBackend.server();
		synchronized (s.store) {
			JSONObject sign = Store.row("id", s.store.nextId(), "userid", author.getString("id"),
					"nickname", author.getString("nickname"), "headimgPath", author.getString("headimgPath"),
					"addressid", place.getString("id"), "address", place.getString("address"), "lat", 39.9,
					"lng", 116.4, "summary", place.getString("summary"), "beizhu", "好地方",
					"hrefpath", type == 2 ? AccountApi.DEFAULT_HEAD : "/upload/system/video/v.mp4", "type", type,
					"zanSumNum", 0, "createtime", System.currentTimeMillis());
			s.store.table("signs").add(sign);
			return sign;
		}
	}

	/** A small file standing for a photo or a video the device made. */
	static String file(String name) throws IOException {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media" + System.nanoTime());
		dir.mkdirs();
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[]{1, 2, 3, 4});
		out.close();
		return f.getAbsolutePath();
	}
}
