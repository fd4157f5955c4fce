/*
 * Holds a single share URL; it is Serializable, so it can be passed whole.
 */
package com.zenbeno.lvka.entity;

import java.io.Serializable;

/**
 * 分享的链接
 */
public class ShareModel implements Serializable {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
