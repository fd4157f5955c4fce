/*
 * A voice message left for a user: the audio path and length, the sender's id, avatar, nickname,
 * bean count and like count, and whether the viewer has liked it. Every count is a primitive int,
 * so a value the server omits reads as 0.
 */
package com.zenbeno.lvka.entity;

//用户私语(语音)
public class UserSiVoice {
	private String id;
	private String herfpath; // 语音地址
	/**
	 * herfsize is in seconds, so 65 displays as 1:05.
	 */
	private int herfsize; // 语音时长(秒)
	private String yyUserid; // 留言人
	private String yyUserHeadImgPath;
	private String yyUserNickname;
	private int yyUserKdNum; // 留言人咖豆数
	/**
	 * yyUserZanNum is the like count shown beside yyUserZanLevel.
	 */
	private int yyUserZanNum; // 赞数
	private int yyUserZanLevel;
	/**
	 * isZanFlag is an int, so any value other than 0 counts as already liked.
	 */
	private int isZanFlag; // 0 未赞过

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHerfpath() {
		return herfpath;
	}

	public void setHerfpath(String herfpath) {
		this.herfpath = herfpath;
	}

	public int getHerfsize() {
		return herfsize;
	}

	public void setHerfsize(int herfsize) {
		this.herfsize = herfsize;
	}

	public String getYyUserid() {
		return yyUserid;
	}

	public void setYyUserid(String yyUserid) {
		this.yyUserid = yyUserid;
	}

	public String getYyUserHeadImgPath() {
		return yyUserHeadImgPath;
	}

	public void setYyUserHeadImgPath(String yyUserHeadImgPath) {
		this.yyUserHeadImgPath = yyUserHeadImgPath;
	}

	public String getYyUserNickname() {
		return yyUserNickname;
	}

	public void setYyUserNickname(String yyUserNickname) {
		this.yyUserNickname = yyUserNickname;
	}

	public int getYyUserKdNum() {
		return yyUserKdNum;
	}

	public void setYyUserKdNum(int yyUserKdNum) {
		this.yyUserKdNum = yyUserKdNum;
	}

	public int getYyUserZanNum() {
		return yyUserZanNum;
	}

	public void setYyUserZanNum(int yyUserZanNum) {
		this.yyUserZanNum = yyUserZanNum;
	}

	public void setYyUserZanLevel(int yyUserZanLevel) {
		this.yyUserZanLevel = yyUserZanLevel;
	}

	public int getIsZanFlag() {
		return isZanFlag;
	}

	public void setIsZanFlag(int isZanFlag) {
		this.isZanFlag = isZanFlag;
	}
}
