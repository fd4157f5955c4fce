/*
 * A footprint on the home screen: a user who lit up a city, with the city name, time, nickname,
 * avatar and the user's rank among those who lit it.
 */
package com.zenbeno.lvka.entity;

/**
 * 首页脚印：点亮某城市的用户
 */
public class UserFootMarkVO {
	private String userid;
	/**
	 * ranknum is an int, so 3 means the third user to light the city, and an omitted value reads
	 * as 0.
	 */
	private int ranknum; // 第几位点亮
	private String cityname;
	/**
	 * createtime is kept as a String, so formatting or comparing it needs parsing first.
	 */
	private String createtime;
	private String nickname;
	private String headImgPath;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getRanknum() {
		return ranknum;
	}

	public void setRanknum(int ranknum) {
		this.ranknum = ranknum;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImgPath() {
		return headImgPath;
	}

	public void setHeadImgPath(String headImgPath) {
		this.headImgPath = headImgPath;
	}
}
