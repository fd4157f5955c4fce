/*
 * Mirrors the JSON of a Google place search. A status string sits beside a list of results, and
 * each result carries a name, a formatted address and geometry.location with lat and lng. The
 * nested classes are static, so each can be created without an outer instance.
 */
package com.zenbeno.lvka.entity;

import java.util.List;

/**
 * Google 地点搜索的返回
 */
public class GoogleResult {
	private String status;
	private List<ResultsBean> results;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ResultsBean> getResults() {
		return results;
	}

	public void setResults(List<ResultsBean> results) {
		this.results = results;
	}

	public static class ResultsBean {
		private String name;
		/**
		 * The snake_case name matches the key in the search response.
		 */
		private String formatted_address;
		private GeometryBean geometry;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getFormatted_address() {
			return formatted_address;
		}

		public void setFormatted_address(String formatted_address) {
			this.formatted_address = formatted_address;
		}

		public GeometryBean getGeometry() {
			return geometry;
		}

		public void setGeometry(GeometryBean geometry) {
			this.geometry = geometry;
		}
	}

	public static class GeometryBean {
		private LocationBean location;

		public LocationBean getLocation() {
			return location;
		}

		public void setLocation(LocationBean location) {
			this.location = location;
		}
	}

	public static class LocationBean {
		/**
		 * lat and lng are doubles in degrees, as the search service returns them.
		 */
		private double lat;
		private double lng;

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
}
