/*
 * Carries only a user's nickname and head-image path, a lighter form of user data with no id
 * field.
 */
package com.zenbeno.lvka.entity;

public class UserSimple {
	private String nickname;
	private String headimgPath;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimgPath() {
		return headimgPath;
	}

	public void setHeadimgPath(String headimgPath) {
		this.headimgPath = headimgPath;
	}
}
