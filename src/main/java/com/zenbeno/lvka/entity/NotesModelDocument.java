/*
 * Holds one module image of a note as its path; it is Serializable, so Notes can serialize its
 * modelDocuments list.
 */
package com.zenbeno.lvka.entity;

import java.io.Serializable;

/**
 * 手帐里的一张模块图片
 */
public class NotesModelDocument implements Serializable {
	private String hrefpath; // 图片路径

	public String getHrefpath() {
		return hrefpath;
	}

	public void setHrefpath(String hrefpath) {
		this.hrefpath = hrefpath;
	}
}
