/*
 * Describes one voice message left in a room: sender, audio path, and length in seconds as a
 * nullable Integer, so an absent duration reads null, not zero.
 */
package com.zenbeno.lvka.entity.cpWorkShop;

//房间语音留言
public class CpVoice {
	private String yyUserid; // 发送人
	private String herfpath; // 语音地址
	private Integer herfsize; // 语音时长(秒)

	public String getYyUserid() {
		return yyUserid;
	}

	public void setYyUserid(String yyUserid) {
		this.yyUserid = yyUserid;
	}

	public String getHerfpath() {
		return herfpath;
	}

	public void setHerfpath(String herfpath) {
		this.herfpath = herfpath;
	}

	public Integer getHerfsize() {
		return herfsize;
	}

	public void setHerfsize(Integer herfsize) {
		this.herfsize = herfsize;
	}
}
