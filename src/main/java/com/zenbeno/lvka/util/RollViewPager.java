/*
 * Shows one page per image path in uriList, loading each through ImageLoaderUtils with
 * HttpAPI.IMAGE prefixed, and turns to the next page every four seconds, wrapping from the last
 * back to the first. The page-change listener set in the constructor gives the dot in dotList at
 * the selected index dotOnRes and every other dot dotOffRes. A tap on a page reports its position
 * to the callback. startRoll builds the adapter over the list set at that moment and schedules the
 * roll task, which is cancelled when the view leaves its window.
 */
package com.zenbeno.lvka.util;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 自动轮播的图片ViewPager，翻页时切换圆点，点击图片回调页码
 */
public class RollViewPager extends ViewPager {
	/**
	 * Delay in milliseconds between automatic page turns, and also before the first one.
	 */
	private static final long ROLL_DELAY = 4000;

	private Context context;
	private ArrayList<View> dotList;
	private int dotOnRes;
	private int dotOffRes;
	private OnPagerClickCallback onPagerClickCallback;
	private ArrayList<String> uriList = new ArrayList<String>();
	private Handler handler = new Handler();
	/**
	 * Reposts itself on every run, so one removeCallbacks stops the whole loop; with 3 images on
	 * page 2 it moves to (2+1)%3 = 0, and with an empty list it keeps rescheduling without moving.
	 */
	private Runnable rollTask = new Runnable() {
		@Override
		public void run() {
			if (uriList.size() > 0) {
				setCurrentItem((getCurrentItem() + 1) % uriList.size());
			}
			handler.postDelayed(this, ROLL_DELAY);
		}
	};

	public interface OnPagerClickCallback {
		void onPagerClick(int position);
	}

	public RollViewPager(Context context, ArrayList<View> dotList, int dotOnRes, int dotOffRes,
			OnPagerClickCallback onPagerClickCallback) {
		super(context);
		this.context = context;
		this.dotList = dotList;
		this.dotOnRes = dotOnRes;
		this.dotOffRes = dotOffRes;
		this.onPagerClickCallback = onPagerClickCallback;
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Dot index i is matched to page position i, so dotList is expected to hold one
				// dot per image in page order.
				for (int i = 0; i < RollViewPager.this.dotList.size(); i++) {
					RollViewPager.this.dotList.get(i).setBackgroundResource(
							i == position ? RollViewPager.this.dotOnRes : RollViewPager.this.dotOffRes);
				}
			}
		});
	}

	/**
	 * 图片地址（服务器上的路径）
	 */
	public void setUriList(ArrayList<String> uriList) {
		this.uriList = uriList;
	}

	/**
	 * 开始轮播
	 */
	public void startRoll() {
		setAdapter(new RollAdapter());
		// Removing first keeps a repeated startRoll from running two loops, which would turn pages
		// twice as often.
		handler.removeCallbacks(rollTask);
		handler.postDelayed(rollTask, ROLL_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the self-reposting task so it does not keep running after the view is gone.
		handler.removeCallbacks(rollTask);
		super.onDetachedFromWindow();
	}

	class RollAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return uriList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the ImageView itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoaderUtils.display(HttpAPI.IMAGE + uriList.get(position), imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onPagerClickCallback != null) {
						// position is the page index captured when this page was created.
						onPagerClickCallback.onPagerClick(position);
					}
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
