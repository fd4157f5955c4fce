/*
 * Holds a user's id, head-image path and nickname as plain mutable fields; each getter returns
 * what its setter last stored, or null if it was never set.
 */
package com.zenbeno.lvka.entity;

/**
 * 按昵称查到的用户
 */
public class UserVO {
	private String id;
	private String headimgPath;
	private String nickname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeadimgPath() {
		return headimgPath;
	}

	public void setHeadimgPath(String headimgPath) {
		this.headimgPath = headimgPath;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
