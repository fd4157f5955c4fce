/*
 * Shows a user's territory as two pages in a ViewPager, with both fragments given the userid from
 * the launching Intent, and keeps the pager in step with a two-button RadioGroup. Swiping to a
 * page checks the matching button, and checking a button moves the pager. Because of this, the
 * page order (the rb_mine page first, the rb_sign page second) must match the mapping in both
 * listeners. The adapter hides and shows fragments instead of removing them.
 */
package com.zenbeno.lvka.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.fragment.TerritoryFragment;
import com.zenbeno.lvka.ui.fragment.TerritoryFragment1;
import com.zenbeno.lvka.wigdet.MyJazzyViewPager;

import java.util.ArrayList;
import java.util.List;

public class TerritoryActivity extends FragmentActivity {
	private RadioGroup main_radio;
	private MyJazzyViewPager territory_pager;
	private List<Fragment> fragments;
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_territory);
		main_radio = (RadioGroup) findViewById(R.id.main_radio);
		territory_pager = (MyJazzyViewPager) findViewById(R.id.territory_pager);
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_tv)).setText("领地");
		// Must be read before initDada, which copies it into both fragments' argument bundles; a
		// missing extra is passed on as null.
		userid= getIntent().getStringExtra("userid");
		initDada();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initDada() {
		fragments = new ArrayList<Fragment>();

		TerritoryFragment fragment1 = new TerritoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userid", userid);
		fragment1.setArguments(bundle);

		TerritoryFragment1 fragment2 = new TerritoryFragment1();
		Bundle bundle2 = new Bundle();
		bundle2.putString("userid", userid);
		fragment2.setArguments(bundle2);

		fragments.add(fragment1);
		fragments.add(fragment2);
		territory_pager.setAdapter(new TerritoryPager(getSupportFragmentManager(), fragments));
		territory_pager.setCurrentItem(0);
		territory_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// With two fragments an even position checks rb_mine and an odd one checks
				// rb_sign; for example position 1 gives 1 % 2 = 1, so rb_sign.
				if (position % fragments.size() == 0) {
					main_radio.check(R.id.rb_mine);
				} else {
					main_radio.check(R.id.rb_sign);
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Checked before the change listener is attached, so this first check does not move the
		// pager.
		main_radio.check(R.id.rb_mine);

		main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every button other than rb_mine maps to page 1.
				int position = 1;
				if (checkedId == R.id.rb_mine) {
					position = 0;
				} else {
					position = 1;
				}

				territory_pager.setCurrentItem(position);
			}
		});
	}

	/**
	 * Fragment adapter over a fixed list, indexed by position, that hides pages when they leave
	 * the pager instead of detaching them.
	 */
	class TerritoryPager extends FragmentPagerAdapter {
		private List<Fragment> listFragments;
		private FragmentManager fm;

		public TerritoryPager(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.listFragments = fragments;
			this.fm = fm;
		}

		@Override
		public Fragment getItem(int position) {
			return listFragments.get(position);
		}

		@Override
		public int getCount() {
			return listFragments.size();
		}

		@Override
		public Fragment instantiateItem(ViewGroup container, int position) {
			// The fragment from the base class is shown explicitly, which undoes any earlier hide
			// from destroyItem.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fm.beginTransaction().show(fragment).commit();
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Overrides the base class detach: the fragment is only hidden, so it stays added to
			// the manager and keeps its views while off screen.
			Fragment fragment = listFragments.get(position);
			fm.beginTransaction().hide(fragment).commit();
		}
	}
}
