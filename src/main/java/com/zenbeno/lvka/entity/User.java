/*
 * A user profile: account name, password, nickname, avatar, contact details, birthday, schooling,
 * location, ws, work, and whether the viewer follows this user. It is Serializable and every field
 * is a String, Integer or boolean, so the whole object serializes as is.
 */
package com.zenbeno.lvka.entity;

import java.io.Serializable;

/**
 * 用户
 */
public class User implements Serializable {
	private String id;
	private String username; // 账号
	/**
	 * password is an ordinary field, so it is serialized along with everything else.
	 */
	private String password;
	private String nickname;
	private String headimgPath;
	/**
	 * sex is an Integer, so an unset value is null and unboxing it to int throws.
	 */
	private Integer sex;
	private String phone;
	private String email;
	/**
	 * birthday is kept as text, not a Date, so any date arithmetic must parse it first.
	 */
	private String birthday;
	private String college;
	private String country;
	private String province;
	private String city;
	private String ws;
	private String work;
	/**
	 * gz is a primitive boolean and defaults to false when the response omits it.
	 */
	private boolean gz; // 是否已关注

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getWs() {
		return ws;
	}

	public void setWs(String ws) {
		this.ws = ws;
	}

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public boolean isGz() {
		return gz;
	}

	public void setGz(boolean gz) {
		this.gz = gz;
	}
}
