/*
 * A trip route: its id, title, author, time, counters and total distance, plus its stops in a
 * list. It is Serializable, and TripRouteAddressVO, the type of its stops, is Serializable too.
 */
package com.zenbeno.lvka.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 行程路线
 */
public class TripRouteVO implements Serializable {
	private String id;
	private String title;
	private String createuserid;
	private String nickname;
	private String headimgPath;
	private Date createtime;
	/**
	 * The counters are Integer rather than int, so a counter the server leaves out is null;
	 * reading it into an int unboxes it and throws NullPointerException.
	 */
	private Integer kdSumNum;
	private Integer zanSumNum;
	private Integer plSumNum;
	private Integer scSumNum;
	/**
	 * The total distance is in metres, so 2500 reads as 2.5 km once divided by 1000.
	 */
	private Integer distance; // 米
	/**
	 * The stops keep the order of this list, and it is null until it is set.
	 */
	private List<TripRouteAddressVO> tripRouteAddressVOList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateuserid() {
		return createuserid;
	}

	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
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

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public Integer getKdSumNum() {
		return kdSumNum;
	}

	public void setKdSumNum(Integer kdSumNum) {
		this.kdSumNum = kdSumNum;
	}

	public Integer getZanSumNum() {
		return zanSumNum;
	}

	public void setZanSumNum(Integer zanSumNum) {
		this.zanSumNum = zanSumNum;
	}

	public Integer getPlSumNum() {
		return plSumNum;
	}

	public void setPlSumNum(Integer plSumNum) {
		this.plSumNum = plSumNum;
	}

	public Integer getScSumNum() {
		return scSumNum;
	}

	public void setScSumNum(Integer scSumNum) {
		this.scSumNum = scSumNum;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public List<TripRouteAddressVO> getTripRouteAddressVOList() {
		return tripRouteAddressVOList;
	}

	public void setTripRouteAddressVOList(List<TripRouteAddressVO> tripRouteAddressVOList) {
		this.tripRouteAddressVOList = tripRouteAddressVOList;
	}
}
