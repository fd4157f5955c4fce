/*
 * Holds one carousel entry: a link path, an Integer type and a second path, each set and returned
 * unchanged through its own getter and setter.
 */
package com.zenbeno.lvka.entity;

public class CarouselVO {
	private String hrefPath;
	private Integer type;
	private String redictPath;

	public String getHrefPath() {
		return hrefPath;
	}

	public void setHrefPath(String hrefPath) {
		this.hrefPath = hrefPath;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getRedictPath() {
		return redictPath;
	}

	public void setRedictPath(String redictPath) {
		this.redictPath = redictPath;
	}
}
