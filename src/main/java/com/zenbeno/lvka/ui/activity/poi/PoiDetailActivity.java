/*
 * Shows one place in a header, two tabs that swap an images list and a comments list inside the
 * same frame, and two icon buttons. The place id comes in as the intent extra "addressid" and goes
 * to each tab fragment through its arguments. The images fragment later pushes the title,
 * coordinates and introduction back through the public setters. The route button and the
 * introduction button only act once those values have arrived. switchContent tracks the visible
 * fragment in lastFragment and hides it rather than removing it.
 */
package com.zenbeno.lvka.ui.activity.poi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.util.routeplan.RoutePlanModel;
import com.zenbeno.lvka.util.routeplan.RoutePlanUtils;
import com.zenbeno.lvka.wigdet.popupwindow.PopPoiIntroduction;

/**
 * poi详情
 */
public class PoiDetailActivity extends BaseActivity {
	@InjectView(R.id.title_tv)
	TextView title_tv;
	@InjectView(R.id.img_back)
	ImageView img_back;
	@InjectView(R.id.title_back)
	RelativeLayout title_back;
	@InjectView(R.id.tabs)
	RadioGroup tabs;
	@InjectView(R.id.poi_imgs)
	RadioButton poi_imgs;
	@InjectView(R.id.poi_comments)
	RadioButton poi_comments;
	@InjectView(R.id.poi_frame)
	FrameLayout poi_frame;
	@InjectView(R.id.sign_detail_collect)
	ImageView sign_detail_collect;
	@InjectView(R.id.sign_detail_share)
	ImageView sign_detail_share;

	/**
	 * Read from the intent in onCreate and copied into every tab fragment's arguments; it stays
	 * null if the extra is absent.
	 */
	private String addressid;
	/**
	 * The fragment now visible in poi_frame; switchContent hides it before showing the next one.
	 */
	private Fragment lastFragment;

	private RoutePlanUtils planUtils;
	/**
	 * This field and the three below change only through the setters, which ignore empty values,
	 * so they stay null until the images fragment delivers a non-empty page.
	 */
	private String title;
	private String lat;
	private String lng;
	private String introduction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_detail_3);
		// Views must be injected before initData, which sets a listener on tabs.
		ButterKnife.inject(this);
		addressid = getIntent().getStringExtra("addressid");
		initData();
	}

	private void initData() {
		PoiImgsFragment poiImg = new PoiImgsFragment();
		Bundle buddle = new Bundle();
		buddle.putString("addressid", addressid);
		poiImg.setArguments(buddle);
		// A recreated screen gets back the fragment it showed, so only a new one adds the images tab.
		lastFragment = getSupportFragmentManager().findFragmentById(R.id.poi_frame);
		if (lastFragment == null) {
			switchContent(poiImg);
		}

		// Each tab change builds a fresh fragment, so switchContent always takes its add path and
		// earlier fragments stay in the manager, hidden.
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.poi_imgs:
					PoiImgsFragment poiImg = new PoiImgsFragment();
					Bundle buddle = new Bundle();
					buddle.putString("addressid", addressid);
					poiImg.setArguments(buddle);
					switchContent(poiImg);
					break;
				case R.id.poi_comments:
					PoiCommentsFragment poiCommentsFragment = new PoiCommentsFragment();
					Bundle buddle2 = new Bundle();
					buddle2.putString("addressid", addressid);
					poiCommentsFragment.setArguments(buddle2);
					switchContent(poiCommentsFragment);
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * Route planning starts from Constants.address when it is set, otherwise from fixed fallback
	 * coordinates, and ends at the coordinates and title sent by the images fragment; with either
	 * coordinate empty the tap does nothing.
	 */
	@Override
	@OnClick({ R.id.title_back, R.id.sign_detail_collect, R.id.sign_detail_share })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.sign_detail_collect:	
				if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
					RoutePlanModel planModel = new RoutePlanModel();
					if (Constants.address != null) {
						planModel.setsLat(Constants.address.getLat());
						planModel.setSlng(Constants.address.getLng());
					} else {
						planModel.setsLat(39.90960456049752);
						planModel.setSlng(116.3972282409668);
					}
					planModel.setsName("起点");
					// The strings come from the fragment as "" + double, e.g. 39.9 becomes "39.9",
					// so they parse back to the same values.
					planModel.setdLat(Double.valueOf(lat));
					planModel.setdLng(Double.valueOf(lng));
					planModel.setdName(title);
					planUtils = new RoutePlanUtils(this);
					planUtils.startMapfromCur(planModel);
				}
			break;
		case R.id.sign_detail_share:		
				// Shows the stored introduction in a popup, or a toast while none has been set.
				PopPoiIntroduction poiIntroduction = new PopPoiIntroduction(
						this);
				if (!StringUtils.isEmpty(introduction)) {
					poiIntroduction.setInduction(introduction);
					poiIntroduction.show();
				} else {
					PromptManager.showToast(PoiDetailActivity.this,
							"该地点暂无简介!");
				}	
			break;
		default:
			break;
		}
	}

	/**
	 * Three cases: with no current fragment the target is added; with a different target it hides
	 * the current one, then adds the target or shows it if already added; with the same object no
	 * transaction is committed. lastFragment becomes the target in every case.
	 */
	public void switchContent(Fragment target) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (lastFragment != null) {
			if (lastFragment != target) {
				if (!target.isAdded())
					transaction.hide(lastFragment).add(R.id.poi_frame, target)
							.commit();
				else
					transaction.hide(lastFragment).show(target).commit();

			}
		} else {
			transaction.add(R.id.poi_frame, target).commit();
		}
		lastFragment = target;
	}

	public void setTitle(String title) {
		// An empty title is ignored, so the previous header text and route destination name stay.
		if (!StringUtils.isEmpty(title)) {
			title_tv.setText(title);
			this.title = title;
		}
	}

	/**
	 * 
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 */
	public void setLatLng(String lat, String lng) {
		// Both values must be non-empty, so lat and lng are always replaced as a pair.
		if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
			this.lat = lat;
			this.lng = lng;
		}
	}

	public void setIntroduction(String introduction) {
		if (!StringUtils.isEmpty(introduction)) {
			this.introduction = introduction;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference to the route helper built on the last route tap.
		if (planUtils != null) {
			planUtils = null;
		}
	}
}
