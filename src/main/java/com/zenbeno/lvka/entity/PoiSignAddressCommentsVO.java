/*
 * A top-level comment on a place, with the commenter's id, nickname and avatar, text, star rating,
 * time and replies.
 */
package com.zenbeno.lvka.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 地点的一级评论（带星级），回复在 poiSignAddressCommentsSecondlist 中（无回复时为空列表）。
 */
public class PoiSignAddressCommentsVO {
	private String id;
	private String topDiscussUserid; // 评论者id
	private String topdiscuss_user_nickname; // 评论者昵称
	private String topdiscuss_user_headpath; // 评论者头像
	private String content;
	/**
	 * The rating is an Integer, so an absent rating stays null and unboxing it to int throws
	 * NullPointerException.
	 */
	private Integer starnum; // 星级
	private Date createtime;
	/**
	 * The list starts out empty rather than null, so callers can iterate it without a null check
	 * unless the setter is given null; the getter returns this same list object, so adding to it
	 * changes the comment.
	 */
	private List<PoiSignAddressCommentsSecond> poiSignAddressCommentsSecondlist = new ArrayList<PoiSignAddressCommentsSecond>(); // 回复

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTopDiscussUserid() {
		return topDiscussUserid;
	}

	public void setTopDiscussUserid(String topDiscussUserid) {
		this.topDiscussUserid = topDiscussUserid;
	}

	public String getTopdiscuss_user_nickname() {
		return topdiscuss_user_nickname;
	}

	public void setTopdiscuss_user_nickname(String topdiscuss_user_nickname) {
		this.topdiscuss_user_nickname = topdiscuss_user_nickname;
	}

	public String getTopdiscuss_user_headpath() {
		return topdiscuss_user_headpath;
	}

	public void setTopdiscuss_user_headpath(String topdiscuss_user_headpath) {
		this.topdiscuss_user_headpath = topdiscuss_user_headpath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getStarnum() {
		return starnum;
	}

	public void setStarnum(Integer starnum) {
		this.starnum = starnum;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public List<PoiSignAddressCommentsSecond> getPoiSignAddressCommentsSecondlist() {
		return poiSignAddressCommentsSecondlist;
	}

	public void setPoiSignAddressCommentsSecondlist(List<PoiSignAddressCommentsSecond> poiSignAddressCommentsSecondlist) {
		this.poiSignAddressCommentsSecondlist = poiSignAddressCommentsSecondlist;
	}
}
