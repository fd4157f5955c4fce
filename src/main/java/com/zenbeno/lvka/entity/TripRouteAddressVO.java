/*
 * One stop on a route: the place, its category item id, its distance from the previous stop, its
 * star score, its check-in count and the check-ins themselves.
 */
package com.zenbeno.lvka.entity;

import com.zenbeno.lvka.entity.poi.PoiSignVO;
import java.io.Serializable;
import java.util.List;

/**
 * 路线中的一个地点
 */
public class TripRouteAddressVO implements Serializable {
	private String address;
	private String typeitemid;
	/**
	 * distance is an Integer in metres, so 1500 means 1.5 km, and it can be null.
	 */
	private Integer distance; // 与上一地点的距离(米)
	/**
	 * pfStar is a float, so it can hold fractional scores such as 4.5.
	 */
	private float pfStar;
	private int signSumNum;
	/**
	 * poiSignList has no default and stays null until it is set.
	 */
	private List<PoiSignVO> poiSignList;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTypeitemid() {
		return typeitemid;
	}

	public void setTypeitemid(String typeitemid) {
		this.typeitemid = typeitemid;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public float getPfStar() {
		return pfStar;
	}

	public void setPfStar(float pfStar) {
		this.pfStar = pfStar;
	}

	public int getSignSumNum() {
		return signSumNum;
	}

	public void setSignSumNum(int signSumNum) {
		this.signSumNum = signSumNum;
	}

	public List<PoiSignVO> getPoiSignList() {
		return poiSignList;
	}

	public void setPoiSignList(List<PoiSignVO> poiSignList) {
		this.poiSignList = poiSignList;
	}
}
