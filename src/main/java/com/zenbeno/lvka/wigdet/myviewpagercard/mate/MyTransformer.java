/*
 * Scales ViewPager pages by their distance from the center and raises the elevation of the card
 * being scrolled, reading cards and the base elevation from the shared adapter. The constructor
 * registers this object as a page-change listener only; onPageSelected passes the new position to
 * PageSelect.
 */
package com.zenbeno.lvka.wigdet.myviewpagercard.mate;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.zenbeno.lvka.ui.activity.search.RecommanFragmentItem;
import com.zenbeno.lvka.wigdet.myviewpagercard.search.MySearchPagerAdapter;

/**
 * 卡片切换效果：当前卡片放大、阴影加深，两边的卡片缩小
 */
public class MyTransformer implements ViewPager.PageTransformer, ViewPager.OnPageChangeListener {

	private MySearchPagerAdapter adapter;
	private PageSelect pageSelect;

	public interface PageSelect {
		void pageSelected(int position);
	}

	public MyTransformer(ViewPager viewPager, MySearchPagerAdapter adapter, PageSelect pageSelect) {
		this.adapter = adapter;
		this.pageSelect = pageSelect;
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void transformPage(View page, float position) {
		// position is 0 for the centered page and ±1 for its neighbours; clamping keeps farther
		// pages at the neighbour size, so scale runs from 1.1 at the center through 1.0 halfway to
		// 0.9.
		float offset = Math.min(Math.abs(position), 1f);
		page.setScaleX(1.1f - 0.2f * offset);
		page.setScaleY(1.1f - 0.2f * offset);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		RecommanFragmentItem item = adapter.getItemAt(position);
		CardView card = item == null ? null : item.getCardView();
		if (card != null) {
			// The elevation falls from twice the base at offset 0 toward the base itself as the
			// page slides away; with base 4 and offset 0.5 it is 6.
			card.setCardElevation(adapter.getBaseElevation() * (2 - positionOffset));
		}
	}

	@Override
	public void onPageSelected(int position) {
		pageSelect.pageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
