/*
 * A note layout: its code and name, a preview image, font file paths, and font, colour and size
 * settings for title, content and date text. Content text has a font and colour but no size field.
 * All settings are strings, so numbers and colours must be parsed by whoever applies them.
 */
package com.zenbeno.lvka.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 手帐版式：预览图、字体文件和标题/内容/日期的字体、颜色(不带#)、字号
 */
public class NotesStyledict implements Serializable {
	private String mbcode; // 版式编号
	private String mbname; // 版式名称(背景图名前缀)
	private String filePath; // 预览图
	/**
	 * ttfList holds paths, one per font file, and is null until set.
	 */
	private List<String> ttfList; // 字体文件路径
	private String titlefont;
	/**
	 * The colours lack the leading '#', so "ff0000" has to become "#ff0000" before a parser that
	 * expects the hash will accept it.
	 */
	private String titlefontcolor;
	/**
	 * Sizes are text, so "18" must be turned into a number before it is applied.
	 */
	private String titlefontsize;
	/**
	 * The content style has only a font and a colour; there is no content size field.
	 */
	private String contentfont;
	private String contentfontcolor;
	private String datefont;
	private String datefontcolor;
	private String datefontsize;

	public String getMbcode() {
		return mbcode;
	}

	public void setMbcode(String mbcode) {
		this.mbcode = mbcode;
	}

	public String getMbname() {
		return mbname;
	}

	public void setMbname(String mbname) {
		this.mbname = mbname;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public List<String> getTtfList() {
		return ttfList;
	}

	public void setTtfList(List<String> ttfList) {
		this.ttfList = ttfList;
	}

	public String getTitlefont() {
		return titlefont;
	}

	public void setTitlefont(String titlefont) {
		this.titlefont = titlefont;
	}

	public String getTitlefontcolor() {
		return titlefontcolor;
	}

	public void setTitlefontcolor(String titlefontcolor) {
		this.titlefontcolor = titlefontcolor;
	}

	public String getTitlefontsize() {
		return titlefontsize;
	}

	public void setTitlefontsize(String titlefontsize) {
		this.titlefontsize = titlefontsize;
	}

	public String getContentfont() {
		return contentfont;
	}

	public void setContentfont(String contentfont) {
		this.contentfont = contentfont;
	}

	public String getContentfontcolor() {
		return contentfontcolor;
	}

	public void setContentfontcolor(String contentfontcolor) {
		this.contentfontcolor = contentfontcolor;
	}

	public String getDatefont() {
		return datefont;
	}

	public void setDatefont(String datefont) {
		this.datefont = datefont;
	}

	public String getDatefontcolor() {
		return datefontcolor;
	}

	public void setDatefontcolor(String datefontcolor) {
		this.datefontcolor = datefontcolor;
	}

	public String getDatefontsize() {
		return datefontsize;
	}

	public void setDatefontsize(String datefontsize) {
		this.datefontsize = datefontsize;
	}
}
