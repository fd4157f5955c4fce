/*
 * Serves the fragment list as pages and gives MyTransformer the base elevation and bounds-checked
 * items. getItemPosition returns POSITION_NONE for every page, so each notifyDataSetChanged
 * rebuilds all pages after the list's contents change.
 */
package com.zenbeno.lvka.wigdet.myviewpagercard.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenbeno.lvka.ui.activity.search.RecommanFragmentItem;

import java.util.List;

/**
 * 推荐好友卡片的适配器，列表换一批后整页重建
 */
public class MySearchPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Kept by reference, so changes made by the caller show after notifyDataSetChanged.
	 */
	private List<RecommanFragmentItem> fragments;
	private float baseElevation;

	public MySearchPagerAdapter(FragmentManager fm, float baseElevation, List<RecommanFragmentItem> fragments) {
		super(fm);
		this.baseElevation = baseElevation;
		this.fragments = fragments;
	}

	public float getBaseElevation() {
		return baseElevation;
	}

	public RecommanFragmentItem getItemAt(int position) {
		// Returns null rather than throwing for positions such as -1 or the list size.
		return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
