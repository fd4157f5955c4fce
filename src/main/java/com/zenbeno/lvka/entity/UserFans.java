/*
 * Carries a record linking a userid and a friendid, with timestamps and display data such as
 * nicknames and image paths, filled and read only through plain getters and setters. The head
 * image path has two accessor pairs, headimgPath and userHeadImgPath, that read and write the same
 * field, so a value set through either is returned by both. Reference fields such as the ids,
 * dates and Integer counters stay null until set, while isAuth, isMember and minuteTime start at
 * 0.
 */
package com.zenbeno.lvka.entity;

import java.util.Date;

public class UserFans {
	private String id;
	private String userid;
	private String friendid;
	/**
	 * Dates are stored and returned by reference, so a caller changing the Date it passed in or
	 * got back also changes this object's value.
	 */
	private Date createtime;
	private Date updatetime;
	private String headimgPath;
	private String nickname;
	private Integer gzstate;
	private String gzzUserid; // 关注者用户号

	private String gzzHeadImgPath; // 关注者用户头像Path

	private String gzzNickname; // 关注者姓名

	private String mark; // 备注
	private int isAuth;
	private int isMember;
	private Integer goodsNum; // 商品数量
	private long minuteTime; // 过去分钟时间
	private String userNickname;
	private Integer isDelete;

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

	public String getFriendid() {
		return friendid;
	}

	public void setFriendid(String friendid) {
		this.friendid = friendid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getGzzUserid() {
		return gzzUserid;
	}

	public void setGzzUserid(String gzzUserid) {
		this.gzzUserid = gzzUserid;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public Integer getGzstate() {
		return gzstate;
	}

	public void setGzstate(Integer gzstate) {
		this.gzstate = gzstate;
	}

	/**
	 * Reads headimgPath, the same field getHeadimgPath returns; there is no separate user image
	 * field.
	 */
	public String getUserHeadImgPath() {
		return headimgPath;
	}

	/**
	 * Overwrites headimgPath, so it replaces whatever setHeadimgPath stored last, and the reverse
	 * holds too.
	 */
	public void setUserHeadImgPath(String userHeadImgPath) {
		this.headimgPath = userHeadImgPath;
	}

	public String getGzzHeadImgPath() {
		return gzzHeadImgPath;
	}

	public void setGzzHeadImgPath(String gzzHeadImgPath) {
		this.gzzHeadImgPath = gzzHeadImgPath;
	}

	public String getGzzNickname() {
		return gzzNickname;
	}

	public void setGzzNickname(String gzzNickname) {
		this.gzzNickname = gzzNickname;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public int getIsAuth() {
		return isAuth;
	}

	public void setIsAuth(int isAuth) {
		this.isAuth = isAuth;
	}

	public int getIsMember() {
		return isMember;
	}

	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}

	public Integer getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(Integer goodsNum) {
		this.goodsNum = goodsNum;
	}

	/**
	 * Returns 0 when never set, since the field is a primitive long.
	 */
	public long getMinuteTime() {
		return minuteTime;
	}

	public void setMinuteTime(long minuteTime) {
		this.minuteTime = minuteTime;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}
}
