/*
 * Bundles a User with per-profile counters, flags, level and level name into one value object that
 * callers fill through setters and read through getters. Four int counters, plus gzstate and
 * level, are read through Integer getters and written through paired int and Integer setter
 * overloads, so reads never yield null, while a null Integer passed to one of those setters fails
 * on unboxing. A few fields are kept as Integer or String and may stay null. toString prints the
 * user, those four counters, the three flags, level and level name.
 */
package com.zenbeno.lvka.entity;

public class PersonalInfoVO {
	private User user;
	private int fansUserSumNum;
	private int gzUserSumNum;
	private int kdSumNum;
	private int xzSumNum;
	/**
	 * These Integer and String fields, unlike the int counters, stay null until set.
	 */
	private Integer poiSignAddressSumNum;
	private String visitorSumNum;
	private int collectsSumNum;

	private Integer jFSumNum;

	private int ismember;
	private int gzstate;
	/**
	 * Starts at 1 rather than 0, so an object never given an isauth value reports 1 while the
	 * other int flags report 0.
	 */
	private int isauth = 1;
	private int level;
	private String levelname;

	public Integer getPoiSignAddressSumNum() {
		return poiSignAddressSumNum;
	}

	public void setPoiSignAddressSumNum(Integer poiSignAddressSumNum) {
		this.poiSignAddressSumNum = poiSignAddressSumNum;
	}

	public String getVisitorSumNum() {
		return visitorSumNum;
	}

	public void setVisitorSumNum(String visitorSumNum) {
		this.visitorSumNum = visitorSumNum;
	}

	public int getIsmember() {
		return ismember;
	}

	public void setIsmember(int ismember) {

		this.ismember = ismember;
	}

	public int getIsauth() {
		return isauth;
	}

	public void setIsauth(int isauth) {
		this.isauth = isauth;
	}

	

	public int getLevel() {
		return level;
	}

	/**
	 * An Integer variable argument selects this overload and is unboxed, so null throws
	 * NullPointerException; an int argument picks setLevel(int) below instead.
	 */
	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getLevelname() {
		return levelname;
	}

	public void setLevelname(String levelname) {
		this.levelname = levelname;
	}

	/**
	 * Autoboxes the int field, so the result is never null; an object whose gzstate was never set
	 * yields 0.
	 */
	public Integer getGzstate() {
		return gzstate;
	}

	public void setGzstate(Integer gzstate) {
		this.gzstate = gzstate;
	}

	public int getCollectsSumNum() {
		return collectsSumNum;
	}

	public void setCollectsSumNum(int collectsSumNum) {
		this.collectsSumNum = collectsSumNum;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Integer getFansUserSumNum() {
		return fansUserSumNum;
	}

	public void setFansUserSumNum(Integer fansUserSumNum) {
		this.fansUserSumNum = fansUserSumNum;
	}

	public Integer getGzUserSumNum() {
		return gzUserSumNum;
	}

	public void setGzUserSumNum(Integer gzUserSumNum) {
		this.gzUserSumNum = gzUserSumNum;
	}

	public Integer getKdSumNum() {
		return kdSumNum;
	}

	public void setKdSumNum(Integer kdSumNum) {
		this.kdSumNum = kdSumNum;
	}

	public Integer getXzSumNum() {
		return xzSumNum;
	}

	public void setXzSumNum(Integer xzSumNum) {
		this.xzSumNum = xzSumNum;
	}

	public void setFansUserSumNum(int fansUserSumNum) {
		this.fansUserSumNum = fansUserSumNum;
	}

	public void setGzUserSumNum(int gzUserSumNum) {
		this.gzUserSumNum = gzUserSumNum;
	}

	public void setKdSumNum(int kdSumNum) {
		this.kdSumNum = kdSumNum;
	}

	public Integer getjFSumNum() {
		return jFSumNum;
	}

	public void setjFSumNum(Integer jFSumNum) {
		this.jFSumNum = jFSumNum;
	}

	public void setXzSumNum(int xzSumNum) {
		this.xzSumNum = xzSumNum;
	}

	public void setGzstate(int gzstate) {
		this.gzstate = gzstate;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public String toString() {
		return "PersonalInfoVO [user=" + user + ", fansUserSumNum="
				+ fansUserSumNum + ", gzUserSumNum=" + gzUserSumNum
				+ ", kdSumNum=" + kdSumNum + ", xzSumNum=" + xzSumNum
				+ ", ismember=" + ismember + ", gzstate=" + gzstate
				+ ", isauth=" + isauth + ", level=" + level + ", levelname="
				+ levelname + "]";
	}

}
