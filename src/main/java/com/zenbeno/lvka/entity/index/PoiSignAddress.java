/*
 * Describes one place that has sign-ins, the type ActEstabiusMap parses from the index-bottom
 * request: its coordinates, how many sign-ins it has, its star rating and the sign-ins themselves.
 * Numeric fields are primitives and read 0 when absent.
 */
package com.zenbeno.lvka.entity.index;

import com.zenbeno.lvka.entity.poi.PoiSignVO;
import java.io.Serializable;
import java.util.List;

/**
 * 有签到的地点
 */
public class PoiSignAddress implements Serializable {
	private String id;
	private String address;
	private double lat;
	private double lng;
	/**
	 * Kept as a String, so test it with "true".equals(...); null or any other text means the
	 * current user has not signed in here.
	 */
	private String isSignFlag; // "true" 为本人已签到
	private int signSumNum;
	private float pfStar; // 评分
	/**
	 * Null until set, so callers must check it before iterating.
	 */
	private List<PoiSignVO> poiSignList;
	/**
	 * Defaults to false, so every freshly parsed place starts unselected.
	 */
	private boolean show; // 列表中是否选中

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

	public String getIsSignFlag() {
		return isSignFlag;
	}

	public void setIsSignFlag(String isSignFlag) {
		this.isSignFlag = isSignFlag;
	}

	public int getSignSumNum() {
		return signSumNum;
	}

	public void setSignSumNum(int signSumNum) {
		this.signSumNum = signSumNum;
	}

	public float getPfStar() {
		return pfStar;
	}

	public void setPfStar(float pfStar) {
		this.pfStar = pfStar;
	}

	public List<PoiSignVO> getPoiSignList() {
		return poiSignList;
	}

	public void setPoiSignList(List<PoiSignVO> poiSignList) {
		this.poiSignList = poiSignList;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
