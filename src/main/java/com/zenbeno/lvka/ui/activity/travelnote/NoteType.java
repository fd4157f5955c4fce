/*
 * Pairs a module type number with the int of its preview image; being Serializable, an instance
 * can be put into an Intent or Bundle extra.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import java.io.Serializable;

/**
 * 可添加的模块样式：模块类型和它的示意图
 */
public class NoteType implements Serializable {

	private int type;
	private int img;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}
}
