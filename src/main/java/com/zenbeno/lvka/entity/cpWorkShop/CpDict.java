/*
 * Pairs a question title with its options, which stay one raw JSON array string that the caller
 * must parse itself.
 */
package com.zenbeno.lvka.entity.cpWorkShop;

//题目
public class CpDict {
	private String title; // 题目
	private String questtion; // 选项,JSON数组 [{"question":"..."}]

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQuesttion() {
		return questtion;
	}

	public void setQuesttion(String questtion) {
		this.questtion = questtion;
	}
}
