/*
 * Holds the status code and message shared by responses; subclasses such as PoiAddressEntity add a
 * typed data field.
 */
package com.zenbeno.lvka.entity.poi;

/**
 * 接口返回: code 100 为成功
 */
public class BaseEntity {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
