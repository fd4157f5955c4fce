/*
 * One user who collected an item: the user's id, nickname, avatar and the time of the collect.
 */
package com.zenbeno.lvka.entity;

import java.util.Date;

/**
 * 收藏了某条内容的用户
 */
public class UserCollects {
	private String userid;
	private String nickname;
	private String headimg;
	/**
	 * createtime is a Date here, whereas UserFootMarkVO keeps its time as a String.
	 */
	private Date createtime;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
}
