/*
 * One entry of a profile's track list: a check-in's id, place, note, media path, media type and
 * time.
 */
package com.zenbeno.lvka.entity;

import java.util.Date;

/**
 * 个人主页轨迹列表的一条：一次签到及其地点
 */
public class SignAndFootmarkVO {
	private String id;
	private String address;
	private String beizhu; // 签到说明
	/**
	 * hrefpath is the media that type describes.
	 */
	private String hrefpath;
	/**
	 * type is an Integer, so a missing value is null, and comparing it to 2 or 3 with == unboxes
	 * it and throws on null.
	 */
	private Integer type; // 2 图片 3 视频
	private Date createtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public String getHrefpath() {
		return hrefpath;
	}

	public void setHrefpath(String hrefpath) {
		this.hrefpath = hrefpath;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
}
