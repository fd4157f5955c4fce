/*
 * Identifies a city tribe by its group id and name, and links it to a city dictionary entry
 * through mapdictid, all as strings.
 */
package com.zenbeno.lvka.entity;

/**
 * 城市部落
 */
public class PoiGroupBl {
	private String groupid;
	private String mapdictid; // 城市字典id
	private String groupname;

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getMapdictid() {
		return mapdictid;
	}

	public void setMapdictid(String mapdictid) {
		this.mapdictid = mapdictid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
}
