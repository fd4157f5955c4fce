/*
 * Pairs one large paper image with a list of smaller image strings; the setter keeps the caller's
 * list itself rather than a copy.
 */
package com.zenbeno.lvka.entity.cpWorkShop;

import java.util.List;

//纸片
public class NotesPagerVO {
	private String paperIcon; //纸片大图
	private List<String> paperImgList;  //纸片小图集合
	public String getPaperIcon() {
		return paperIcon;
	}
	public void setPaperIcon(String paperIcon) {
		this.paperIcon = paperIcon;
	}
	public List<String> getPaperImgList() {
		return paperImgList;
	}
	public void setPaperImgList(List<String> paperImgList) {
		this.paperImgList = paperImgList;
	} 
	
	
	
}
