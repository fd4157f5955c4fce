/*
 * Collects the profile data submitted for face-score verification: real name, phone, sex, WeChat
 * id, zone, school, education and a remark. Every field is a String except sex, an Integer, so an
 * unset sex reads as null rather than 0, and unboxing it into an int would then throw a
 * NullPointerException. The class itself checks no values.
 */
package com.zenbeno.lvka.entity.facescore;

/**
 * 颜值认证资料
 */
public class FaceScoreEntity {
	private String realname;
	private String phone;
	private Integer sex;
	private String wx; // 微信
	private String zone;
	private String school;
	private String xb; // 学历
	private String beizhu;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getWx() {
		return wx;
	}

	public void setWx(String wx) {
		this.wx = wx;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
}
