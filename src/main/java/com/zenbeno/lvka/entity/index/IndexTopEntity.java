/*
 * Maps the home-page footprint response as an int status code plus a list of footprints; data
 * stays null until set.
 */
package com.zenbeno.lvka.entity.index;

import com.zenbeno.lvka.entity.UserFootMarkVO;

import java.util.List;

/**
 * 首页脚印接口的返回
 */
public class IndexTopEntity {
	private int code;
	private List<UserFootMarkVO> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<UserFootMarkVO> getData() {
		return data;
	}

	public void setData(List<UserFootMarkVO> data) {
		this.data = data;
	}
}
