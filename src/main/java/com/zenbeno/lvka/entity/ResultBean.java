/*
 * A response envelope: code, msg, and data as raw JSON text that callers parse a second time into
 * the real type.
 */
package com.zenbeno.lvka.entity;

/**
 * 接口返回: code "100" 为成功, data 为数据的 JSON 文本
 */
public class ResultBean {
	private String code;
	private String msg;
	/**
	 * data stays a String, so its shape depends on the endpoint that produced it.
	 */
	private String data; // JSON

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
