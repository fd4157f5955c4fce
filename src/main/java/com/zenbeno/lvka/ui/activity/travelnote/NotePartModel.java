/*
 * Serializable holder for one part of a note: its part type, default image resource, background,
 * image paths, date and time, address and text, plus font, size and color settings for the title,
 * content, date and address. The date fields and the time are filled from the device clock when an
 * instance is created, and addressInfo starts as an empty PoiAddress, so all of these start
 * non-null. The other members are plain getters and setters, except getImgLists, which pads the
 * list.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import com.zenbeno.lvka.entity.poi.PoiAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotePartModel implements Serializable{

	private int partType;
	private int defaultImg;
	private String background;
	private List<String> imgLists = new ArrayList<>();

	/**
	 * Year, month and day are stored as decimal strings with no leading zero; month adds 1 because
	 * Calendar months start at 0, so March is "3".
	 */
	private String year = ""+ Calendar.getInstance().get(Calendar.YEAR);
	private String month = ""+(Calendar.getInstance().get(Calendar.MONTH) +1);
	private String day = ""+Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	/**
	 * Hours and minutes are joined without zero padding, so 9:05 is stored as "9:5".
	 */
	private String time = new Date().getHours()+":"+new Date().getMinutes();
	private PoiAddress addressInfo = new PoiAddress();

	private int typeAddress = 1;

	private String addressName;
	private String content;

	/**
	 * Text style settings are kept as strings, except contentSize, which is an Integer and stays
	 * null until it is set.
	 */
	private String dateTtf;
	private String addressSize;

	private String title;
	private String titleSize;
	private String titleTtf;
	private String titleColor;
	private String contentTtf;
	private String contentColor;
	private String dateSize;
	private String dateColor;
	private String addressTtf;
	private String addressColor;
	private Integer contentSize;


	public int getPartType() {
		return partType;
	}

	public void setPartType(int partType) {
		this.partType = partType;
	}

	public int getDefaultImg() {
		return defaultImg;
	}

	public void setDefaultImg(int defaultImg) {
		this.defaultImg = defaultImg;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	/**
	 * Pads the stored list in place with empty strings until it holds four entries, so callers can
	 * index 0 to 3. A list with one path becomes that path plus three "" entries, and a list of
	 * four or more is returned unchanged.
	 */
	public List<String> getImgLists() {
		for (int i = imgLists.size();i<4;i++){
			imgLists.add("");
		}
		return imgLists;
	}

	/**
	 * The given list is stored as is; padding happens on the next getImgLists call, which adds to
	 * this same list.
	 */
	public void setImgLists(List<String> imgLists) {
		this.imgLists = imgLists;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDateTtf() {
		return dateTtf;
	}

	public void setDateTtf(String dateTtf) {
		this.dateTtf = dateTtf;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(String titleSize) {
		this.titleSize = titleSize;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public String getTitleTtf() {
		return titleTtf;
	}

	public void setTitleTtf(String titleTtf) {
		this.titleTtf = titleTtf;
	}

	public String getContentTtf() {
		return contentTtf;
	}

	public void setContentTtf(String contentTtf) {
		this.contentTtf = contentTtf;
	}

	public String getContentColor() {
		return contentColor;
	}

	public void setContentColor(String contentColor) {
		this.contentColor = contentColor;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public PoiAddress getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(PoiAddress addressInfo) {
		this.addressInfo = addressInfo;
	}

	public int getTypeAddress() {
		return typeAddress;
	}

	public void setTypeAddress(int typeAddress) {
		this.typeAddress = typeAddress;
	}

	public String getAddressTtf() {
		return addressTtf;
	}

	public void setAddressTtf(String addressTtf) {
		this.addressTtf = addressTtf;
	}

	public String getAddressColor() {
		return addressColor;
	}

	public void setAddressColor(String addressColor) {
		this.addressColor = addressColor;
	}

	public String getAddressSize() {
		return addressSize;
	}

	public void setAddressSize(String addressSize) {
		this.addressSize = addressSize;
	}

	public String getDateSize() {
		return dateSize;
	}

	public void setDateSize(String dateSize) {
		this.dateSize = dateSize;
	}

	public String getDateColor() {
		return dateColor;
	}

	public void setDateColor(String dateColor) {
		this.dateColor = dateColor;
	}

	public Integer getContentSize() {
		return contentSize;
	}

	public void setContentSize(Integer contentSize) {
		this.contentSize = contentSize;
	}

}
