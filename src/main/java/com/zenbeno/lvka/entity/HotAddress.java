/*
 * Describes one place category: its item code, its display text and an int icon resource id.
 */
package com.zenbeno.lvka.entity;

/**
 * 地点分类
 */
public class HotAddress {
	private String itemCode;
	private String desc;
	private int img; // 图标资源

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}
}
