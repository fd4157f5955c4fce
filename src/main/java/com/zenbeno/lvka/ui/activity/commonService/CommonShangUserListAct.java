/*
 * Reuses the like-list screen for rewards: only the title and the page request differ, and it
 * fetches reward users ten per page.
 */
package com.zenbeno.lvka.ui.activity.commonService;

import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 功能描述：打赏的用户列表(Constants.KEY_YW_ID 为游记id)
 */
public class CommonShangUserListAct extends CommonZanUserListAct {

	@Override
	protected String getTitleText() {
		return "打赏列表";
	}

	@Override
	protected void listPage(String ywid, int currentPage, HttpCallBack callBack) {
		HttpAPI.listPageRewards(ywid, currentPage, 10, callBack);
	}
}
