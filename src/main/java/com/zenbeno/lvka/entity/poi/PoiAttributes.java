/*
 * Holds only the item name of one tag type, and implements Serializable with no other state.
 */
package com.zenbeno.lvka.entity.poi;

import java.io.Serializable;

/**
 * poi标签类型（分类字典项）。
 */
public class PoiAttributes implements Serializable {
	private String itemname;

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}
}
