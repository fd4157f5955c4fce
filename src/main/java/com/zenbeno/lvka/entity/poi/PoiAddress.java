/*
 * Describes one place by id, country, city, short address, detailed address and coordinates.
 * ActEstabiusMap fills only city and country to ask for a city's places, so an instance used as a
 * query may have every other field unset, leaving its strings null and lat and lng at 0.0.
 */
package com.zenbeno.lvka.entity.poi;

import java.io.Serializable;

/**
 * 地点
 */
public class PoiAddress implements Serializable {
	private String id;
	private String country;
	private String city;
	private String address;
	private String addressDetail;
	private double lat;
	private double lng;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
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
