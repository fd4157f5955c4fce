/*
 * Describes one drift point by id, place name, picture path and coordinates. Latitude and
 * longitude are primitive doubles, so a point whose coordinates were never set reads as 0.0, 0.0
 * instead of null.
 */
package com.zenbeno.lvka.entity.floatgoods;

//漂流点
public class GtAddress {
	private String id;
	private String address; // 地点名称
	private String hrefpath; // 漂流点图片
	private double lat;
	private double lng;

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

	public String getHrefpath() {
		return hrefpath;
	}

	public void setHrefpath(String hrefpath) {
		this.hrefpath = hrefpath;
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
}
