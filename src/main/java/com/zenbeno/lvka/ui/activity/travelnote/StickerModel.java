/*
 * Holds a parsed sticker response: data wraps three lists of image path strings, one per sticker
 * group, exposed through bean getters and setters.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import java.util.List;

/**
 * 贴纸数据：三组贴纸图片路径
 */
public class StickerModel {

	private StickerData data;

	public StickerData getData() {
		return data;
	}

	public void setData(StickerData data) {
		this.data = data;
	}

	/**
	 * Static, so it can be created on its own without an enclosing StickerModel; any list never
	 * set stays null.
	 */
	public static class StickerData {
		private List<String> paper01;
		private List<String> paper02;
		private List<String> paper03;

		public List<String> getPaper01() {
			return paper01;
		}

		public void setPaper01(List<String> paper01) {
			this.paper01 = paper01;
		}

		public List<String> getPaper02() {
			return paper02;
		}

		public void setPaper02(List<String> paper02) {
			this.paper02 = paper02;
		}

		public List<String> getPaper03() {
			return paper03;
		}

		public void setPaper03(List<String> paper03) {
			this.paper03 = paper03;
		}
	}
}
