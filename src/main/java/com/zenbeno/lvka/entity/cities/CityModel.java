/*
 * Holds one city's id, name, pinyin and code and implements Serializable; py and code have setters
 * but no getters, so getter-based readers see only id and name.
 */
package com.zenbeno.lvka.entity.cities;

import java.io.Serializable;

/**
 * 城市
 */
public class CityModel implements Serializable {
	private String id;
	private String name;
	private String py; // 拼音
	private String code;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
