/*
 * Connects UserInfoFragment to its inflated layout. inject looks up each of 26 views by id and
 * casts it into the fragment's matching field. For eleven of those views it also installs a click
 * listener that forwards to the fragment's single onClick. reset nulls the same 26 fields, and
 * UserInfoFragment triggers it through ButterKnife.reset in onDestroyView. source is whatever the
 * finder searches; for this fragment it is the view that initView passes to ButterKnife.inject.
 */
package com.zenbeno.lvka.ui.fragment.home3;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

/**
 * The type bound lets this injector write the fragment's package-private view fields and call its
 * onClick directly.
 */
public class UserInfoFragment$$ViewInjector<T extends com.zenbeno.lvka.ui.fragment.home3.UserInfoFragment> implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The field is assigned before the listener is attached, and the local view is reused for
		// each id in turn, so each listener goes on the view just looked up.
		view = finder.findRequiredView(source, R.id.user_head_img, "field 'userHeadImg' and method 'onClick'");
		target.userHeadImg = finder.castView(view, R.id.user_head_img, "field 'userHeadImg'");
		// DebouncingOnClickListener drops taps that arrive before the previous tap has been
		// handled, so a quick double tap reaches the fragment's onClick once.
		view.setOnClickListener(
				new DebouncingOnClickListener() {@Override public void doClick(android.view.View p0) {target.onClick(p0);} });
		// A description without "and method" means the view gets only its field and no listener;
		// eleven of the 26 views get listeners.
		view = finder.findRequiredView(source, R.id.user_is_auth, "field 'userIsAuth'");
		target.userIsAuth = finder.castView(view, R.id.user_is_auth, "field 'userIsAuth'");
		view = finder.findRequiredView(source, R.id.user_is_crown, "field 'userIsCrown' and method 'onClick'");
		target.userIsCrown = finder.castView(view, R.id.user_is_crown, "field 'userIsCrown'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {@Override public void doClick(android.view.View p0) {target.onClick(p0);} });
		view = finder.findRequiredView(source, R.id.user_nickname, "field 'userNickname'");
		target.userNickname = finder.castView(view, R.id.user_nickname, "field 'userNickname'");
		view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
		target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
		view = finder.findRequiredView(source, R.id.user_level, "field 'userLevel'");
		target.userLevel = finder.castView(view, R.id.user_level, "field 'userLevel'");
		view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress'");
		target.userAddress = finder.castView(view, R.id.user_address, "field 'userAddress'");
		view = finder.findRequiredView(source, R.id.user_coffee_bean, "field 'userCoffeeBean'");
		target.userCoffeeBean = finder.castView(view, R.id.user_coffee_bean, "field 'userCoffeeBean'");
		view = finder.findRequiredView(source, R.id.user_integral, "field 'userIntegral'");
		target.userIntegral = finder.castView(view, R.id.user_integral, "field 'userIntegral'");
		view = finder.findRequiredView(source, R.id.user_setting, "field 'userSetting' and method 'onClick'");
		target.userSetting = finder.castView(view, R.id.user_setting, "field 'userSetting'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {@Override public void doClick(android.view.View p0) {target.onClick(p0);} });
		view = finder.findRequiredView(source, R.id.user_fans_count, "field 'userFansCount'");
		target.userFansCount = finder.castView(view, R.id.user_fans_count, "field 'userFansCount'");
		view = finder.findRequiredView(source, R.id.tv_chat_or_wallet, "field 'tvChatOrWallet'");
		target.tvChatOrWallet = finder.castView(view, R.id.tv_chat_or_wallet, "field 'tvChatOrWallet'");
		view = finder.findRequiredView(source, R.id.rl_chat_or_wallet, "field 'rlChatOrWallet' and method 'onClick'");
		target.rlChatOrWallet = finder.castView(view, R.id.rl_chat_or_wallet, "field 'rlChatOrWallet'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {@Override public void doClick(android.view.View p0) {target.onClick(p0);} });
		view = finder.findRequiredView(source, R.id.rl_users_area, "field 'rlUsersArea' and method 'onClick'");
		target.rlUsersArea = finder.castView(view, R.id.rl_users_area, "field 'rlUsersArea'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {@Override public void doClick(android.view.View p0) {target.onClick(p0);} });
		view = finder.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onClick'");
		target.rlCollect = finder.castView(view, R.id.rl_collect, "field 'rlCollect'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {@Override public void doClick(android.view.View p0) {target.onClick(p0);} });
		view = finder.findRequiredView(source, R.id.rl_visitor, "field 'rlVisitor' and method 'onClick'");
		target.rlVisitor = finder.castView(view, R.id.rl_visitor, "field 'rlVisitor'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {@Override public void doClick(android.view.View p0) {target.onClick(p0);} });
		view = finder.findRequiredView(source, R.id.user_fot_marks, "field 'userFotMarks'");
		target.userFotMarks = finder.castView(view, R.id.user_fot_marks, "field 'userFotMarks'");
		view = finder.findRequiredView(source, R.id.user_routes, "field 'userRoutes'");
		target.userRoutes = finder.castView(view, R.id.user_routes, "field 'userRoutes'");
		view = finder.findRequiredView(source, R.id.user_travel_note, "field 'userTravelNote'");
		target.userTravelNote = finder.castView(view, R.id.user_travel_note, "field 'userTravelNote'");
		view = finder.findRequiredView(source, R.id.main_radio, "field 'mainRadio'");
		target.mainRadio = finder.castView(view, R.id.main_radio, "field 'mainRadio'");
		// The list and the pull-to-refresh scroll view bound here are shared by all three tabs of
		// the fragment.
		view = finder.findRequiredView(source, R.id.user_list, "field 'userList'");
		target.userList = finder.castView(view, R.id.user_list, "field 'userList'");
		view = finder.findRequiredView(source, R.id.refresh_scrollview, "field 'refreshScrollview'");
		target.refreshScrollview = finder.castView(view, R.id.refresh_scrollview, "field 'refreshScrollview'");
		view = finder.findRequiredView(source, R.id.rl_level, "field 'rlLevel' and method 'onClick'");
		target.rlLevel = finder.castView(view, R.id.rl_level, "field 'rlLevel'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {@Override public void doClick(android.view.View p0) {target.onClick(p0);} });
		view = finder.findRequiredView(source, R.id.ll_coffeebean, "field 'llCoffeebean' and method 'onClick'");
		target.llCoffeebean = finder.castView(view, R.id.ll_coffeebean, "field 'llCoffeebean'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {@Override public void doClick(android.view.View p0) {target.onClick(p0);} });
		view = finder.findRequiredView(source, R.id.add_or_attention, "field 'addOrAttention' and method 'onClick'");
		target.addOrAttention = finder.castView(view, R.id.add_or_attention, "field 'addOrAttention'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {@Override public void doClick(android.view.View p0) {target.onClick(p0);} });
		view = finder.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onClick'");
		target.llFans = finder.castView(view, R.id.ll_fans, "field 'llFans'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {@Override public void doClick(android.view.View p0) {target.onClick(p0);} });
	}

	@Override
	public void reset(T target) {
		target.userHeadImg = null;
		target.userIsAuth = null;
		target.userIsCrown = null;
		target.userNickname = null;
		target.userSex = null;
		target.userLevel = null;
		target.userAddress = null;
		target.userCoffeeBean = null;
		target.userIntegral = null;
		target.userSetting = null;
		target.userFansCount = null;
		target.tvChatOrWallet = null;
		target.rlChatOrWallet = null;
		target.rlUsersArea = null;
		target.rlCollect = null;
		target.rlVisitor = null;
		target.userFotMarks = null;
		target.userRoutes = null;
		target.userTravelNote = null;
		target.mainRadio = null;
		target.userList = null;
		target.refreshScrollview = null;
		target.rlLevel = null;
		target.llCoffeebean = null;
		target.addOrAttention = null;
		target.llFans = null;
	}
}
