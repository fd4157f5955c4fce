package com.zenbeno.lvka.entity;

/**
 * 一级评论下的回复：secondDiscussUserid 回复了 secondPrediscussUserid。
 */
public class YwCommentsSecond {
	private String id;
	private String commentsid; // 所属一级评论id
	private String secondDiscussUserid; // 回复者id
	private String secondDiscussUseridNickname; // 回复者昵称
	private String secondPrediscussUseridNickname; // 被回复者昵称
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCommentsid() {
		return commentsid;
	}

	public void setCommentsid(String commentsid) {
		this.commentsid = commentsid;
	}

	public String getSecondDiscussUserid() {
		return secondDiscussUserid;
	}

	public void setSecondDiscussUserid(String secondDiscussUserid) {
		this.secondDiscussUserid = secondDiscussUserid;
	}

	public String getSecondDiscussUseridNickname() {
		return secondDiscussUseridNickname;
	}

	public void setSecondDiscussUseridNickname(String secondDiscussUseridNickname) {
		this.secondDiscussUseridNickname = secondDiscussUseridNickname;
	}

	public String getSecondPrediscussUseridNickname() {
		return secondPrediscussUseridNickname;
	}

	public void setSecondPrediscussUseridNickname(String secondPrediscussUseridNickname) {
		this.secondPrediscussUseridNickname = secondPrediscussUseridNickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
