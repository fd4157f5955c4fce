/*
 * A BaseEntity response whose data is a list of places, null until set.
 */
package com.zenbeno.lvka.entity.poi;

import java.util.List;

/**
 * 地点列表的返回
 */
public class PoiAddressEntity extends BaseEntity {
	private List<PoiAddress> data;

	public List<PoiAddress> getData() {
		return data;
	}

	public void setData(List<PoiAddress> data) {
		this.data = data;
	}
}
