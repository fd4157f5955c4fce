/*
 * Holds only whether a user is a member, as an int flag.
 */
package com.zenbeno.lvka.entity;

/**
 * 用户的艺术会员信息
 */
public class GoodsVO {
	private int isMember; // 0非会员

	public int getIsMember() {
		return isMember;
	}

	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}
}
