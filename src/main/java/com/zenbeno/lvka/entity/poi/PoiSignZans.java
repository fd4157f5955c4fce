/*
 * Carries only the display data for one like, the liker's nickname and head image, with no user id
 * to tell likers apart.
 */
package com.zenbeno.lvka.entity.poi;

/**
 * 签到的一个赞：点赞用户的昵称和头像。
 */
public class PoiSignZans {
	private String zanNickname; // 点赞用户昵称
	private String zanHeadimgPath; // 点赞用户头像

	public String getZanNickname() {
		return zanNickname;
	}

	public void setZanNickname(String zanNickname) {
		this.zanNickname = zanNickname;
	}

	public String getZanHeadimgPath() {
		return zanHeadimgPath;
	}

	public void setZanHeadimgPath(String zanHeadimgPath) {
		this.zanHeadimgPath = zanHeadimgPath;
	}
}
