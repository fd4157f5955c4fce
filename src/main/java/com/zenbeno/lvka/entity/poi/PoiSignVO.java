/*
 * Describes one sign-in, or footprint: who made it, where, its text and media, its like count and
 * three per-sign-in flags, plus its comments and likes. The same class also serves as a
 * waterfall-layout row: poiPoiSignVO holds the sign-ins shown together and ywType picks the row
 * style, so one instance may be a single item or a container of items. Primitive fields default to
 * 0, 0.0 or false when absent, while type and the lists stay null until set.
 */
package com.zenbeno.lvka.entity.poi;

import java.io.Serializable;
import java.util.List;

/**
 * 一条签到(足迹)
 */
public class PoiSignVO implements Serializable {
	private String id;
	private String userid;
	private String nickname;
	private String headimgPath;
	private String addressid;
	private String address;
	private double lat;
	private double lng;
	private String summary; // 地点简介
	private String beizhu; // 签到说明
	private String hrefpath; // 图片或视频
	/**
	 * An Integer, so an absent media type stays null; compare it with 2 or 3 instead of unboxing
	 * it.
	 */
	private Integer type; // 2 图片 3 视频
	/**
	 * A primitive int, so a count missing from the data reads as 0; it is stored apart from
	 * poiSignZansList and need not equal that list's size.
	 */
	private int zanSumNum;
	/**
	 * zanflag, gzflag and scflag all default to false when the data leaves them unset.
	 */
	private boolean zanflag;
	private boolean gzflag;
	private boolean scflag;
	/**
	 * Null until set, unlike the reply list inside each comment, which starts empty.
	 */
	private List<PoiSignCommentsVO> poiSignCommentsList;
	private List<PoiSignZans> poiSignZansList;
	/**
	 * Holds instances of this same class and is null until set, so code reading a row must check
	 * it before iterating.
	 */
	private List<PoiSignVO> poiPoiSignVO; // 瀑布流中的一行
	private int ywType; // 瀑布流行的样式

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

	public String getHeadimgPath() {
		return headimgPath;
	}

	public void setHeadimgPath(String headimgPath) {
		this.headimgPath = headimgPath;
	}

	public String getAddressid() {
		return addressid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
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

	public int getZanSumNum() {
		return zanSumNum;
	}

	public void setZanSumNum(int zanSumNum) {
		this.zanSumNum = zanSumNum;
	}

	public boolean isZanflag() {
		return zanflag;
	}

	public void setZanflag(boolean zanflag) {
		this.zanflag = zanflag;
	}

	public boolean isGzflag() {
		return gzflag;
	}

	public void setGzflag(boolean gzflag) {
		this.gzflag = gzflag;
	}

	public boolean isScflag() {
		return scflag;
	}

	public void setScflag(boolean scflag) {
		this.scflag = scflag;
	}

	public List<PoiSignCommentsVO> getPoiSignCommentsList() {
		return poiSignCommentsList;
	}

	public void setPoiSignCommentsList(List<PoiSignCommentsVO> poiSignCommentsList) {
		this.poiSignCommentsList = poiSignCommentsList;
	}

	public List<PoiSignZans> getPoiSignZansList() {
		return poiSignZansList;
	}

	public void setPoiSignZansList(List<PoiSignZans> poiSignZansList) {
		this.poiSignZansList = poiSignZansList;
	}

	public List<PoiSignVO> getPoiPoiSignVO() {
		return poiPoiSignVO;
	}

	public void setPoiPoiSignVO(List<PoiSignVO> poiPoiSignVO) {
		this.poiPoiSignVO = poiPoiSignVO;
	}

	public int getYwType() {
		return ywType;
	}

	public void setYwType(int ywType) {
		this.ywType = ywType;
	}
}
