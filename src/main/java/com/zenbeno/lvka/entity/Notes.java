/*
 * A travel note with its author, location, template background, counters, the viewer's like and
 * collect flags, and its module images. It is Serializable, so the whole object, including its
 * list of NotesModelDocument (itself Serializable), can be written out in one piece.
 */
package com.zenbeno.lvka.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 备忘录(游记)
 */
public class Notes implements Serializable {
	private String id;
	private String userid;
	private String nickname;
	private String headImgPath;
	private String title;
	private String country;
	private String city;
	/**
	 * hrefpath is kept separately from mbBackImg, the template background image.
	 */
	private String hrefpath;
	private String mbBackImg; // 模板背景
	/**
	 * The four counters are primitive ints, so a value the server omits reads as 0 rather than
	 * null; TripRouteVO keeps its counters as Integer instead.
	 */
	private int zanSumNum;
	private int collectsNum;
	private int plSumNum;
	private int kdSumNum;
	/**
	 * zanflag and collectsflag default to false when never set.
	 */
	private boolean zanflag;
	private boolean collectsflag;
	/**
	 * modelDocuments has no default, so it stays null until it is set; the setter stores the given
	 * list object itself.
	 */
	private List<NotesModelDocument> modelDocuments;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHrefpath() {
		return hrefpath;
	}

	public void setHrefpath(String hrefpath) {
		this.hrefpath = hrefpath;
	}

	public String getMbBackImg() {
		return mbBackImg;
	}

	public void setMbBackImg(String mbBackImg) {
		this.mbBackImg = mbBackImg;
	}

	public int getZanSumNum() {
		return zanSumNum;
	}

	public void setZanSumNum(int zanSumNum) {
		this.zanSumNum = zanSumNum;
	}

	public int getCollectsNum() {
		return collectsNum;
	}

	public void setCollectsNum(int collectsNum) {
		this.collectsNum = collectsNum;
	}

	public int getPlSumNum() {
		return plSumNum;
	}

	public void setPlSumNum(int plSumNum) {
		this.plSumNum = plSumNum;
	}

	public int getKdSumNum() {
		return kdSumNum;
	}

	public void setKdSumNum(int kdSumNum) {
		this.kdSumNum = kdSumNum;
	}

	public boolean isZanflag() {
		return zanflag;
	}

	public void setZanflag(boolean zanflag) {
		this.zanflag = zanflag;
	}

	public boolean isCollectsflag() {
		return collectsflag;
	}

	public void setCollectsflag(boolean collectsflag) {
		this.collectsflag = collectsflag;
	}

	public List<NotesModelDocument> getModelDocuments() {
		return modelDocuments;
	}

	public void setModelDocuments(List<NotesModelDocument> modelDocuments) {
		this.modelDocuments = modelDocuments;
	}
}
