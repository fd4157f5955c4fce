/*
 * Hosts a home tab whose content container shows one of three child lists at a time: sign-ins,
 * routes or notes. The integer currentType records the selected tab and decides the search hint,
 * which search screen the search bar opens, and which list is rebuilt after a city is picked. The
 * tab text views and city label all route clicks through onClick. A bottom-left floating button
 * fans out three shortcuts that open the create screens; onResume and onPause show and hide it.
 * Results from the city selector update the shared Constants location fields, and a note-add
 * result switches to the notes tab.
 */
package com.zenbeno.lvka.ui.fragment.home3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.cities.CityModel;
import com.zenbeno.lvka.ui.activity.Routeplanning.ActRouteSearch;
import com.zenbeno.lvka.ui.activity.Routeplanning.RouteCreateAct;
import com.zenbeno.lvka.ui.activity.journey.CitySelectorActivity;
import com.zenbeno.lvka.ui.activity.poi.PoiCreateAndSignAct;
import com.zenbeno.lvka.ui.activity.search.SearchPoiAddress;
import com.zenbeno.lvka.ui.activity.travelnote.NoteAddActivity;
import com.zenbeno.lvka.ui.activity.travelnote.NoteHomeFragment;
import com.zenbeno.lvka.ui.activity.travelnote.NoteSearchActivity;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.JumpService;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * 我的行程fragment
 *
 */
public class HomeTripFragment extends MyFragment {
	/**
	 * Built in initFloat rather than taken from the inflated layout, so its visibility is toggled
	 * in onResume and onPause to show it only while this fragment is resumed.
	 */
	private FloatingActionButton actionButton;
	private FloatingActionMenu actionMenu;
	private TextView home_address;
	private TextView tv_sign;
	private TextView tv_adrress;
	private TextView tv_stick;
	private RelativeLayout rl_search;
	/**
	 * Created on the first route-tab click and reused on later clicks; the city-selection reload
	 * in onActivityResult builds a fresh HomeTripRouteFragment instead.
	 */
	private HomeTripRouteFragment routeFragment;
	private TextView search_hint;
	private int TYPE_SIGN = 0;
	private int TYPE_TRIP = 1;
	private int TYPE_NOTE = 2;
	/**
	 * Starts as TYPE_SIGN because setDefaultFragment loads the sign-in list and its hint at
	 * startup.
	 */
	private int currentType = TYPE_SIGN;
	/**
	 * Request code for NoteAddActivity; onActivityResult checks it to jump to the notes tab.
	 */
	private int CHANGE_NOTE = 11;

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.trip_fragment, null);
		// Must run after inflation, since init looks up every widget inside view.
		init();

		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onResume() {
		super.onResume();
		actionButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes an open fan with animation first, so the sub-buttons are not left showing while
		// the main button is hidden.
		if (actionMenu.isOpen()) {
			actionMenu.toggle(true);
		}
		actionButton.setVisibility(View.GONE);
	}

	private void init() {
		tv_sign = (TextView) view.findViewById(R.id.tv_sign);
		tv_adrress = (TextView) view.findViewById(R.id.tv_adrress);
		tv_stick = (TextView) view.findViewById(R.id.tv_stick);
		// The fragment itself is the listener; onClick tells the views apart by id.
		tv_sign.setOnClickListener(this);
		tv_adrress.setOnClickListener(this);
		tv_stick.setOnClickListener(this);
		rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
		home_address = (TextView) view.findViewById(R.id.home_address);
		search_hint = (TextView) view.findViewById(R.id.search_hint);
		rl_search.setOnClickListener(this);
		home_address.setOnClickListener(this);
		// Outside China the label shows the country name; inside China it shows the city name.
		if (!Constants.COUNTRY.equals("中国")) {
			home_address.setText(Constants.COUNTRY);
		} else {
			home_address.setText(Constants.CITY);
		}
		// 默认加载
		setDefaultFragment();
		initFloat();
	}

	private void initFloat() {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Main button is 66dp square, placed 15dp from the left and 100dp from the bottom.
		FloatingActionButton.LayoutParams layoutParams1 = new FloatingActionButton.LayoutParams(
				CommonUtil.dip2px(getActivity(), 66),
				CommonUtil.dip2px(getActivity(), 66));
		FloatingActionButton.LayoutParams itemParams = new FloatingActionButton.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams1.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0,
				CommonUtil.dip2px(getActivity(), 100));
		actionButton = new FloatingActionButton.Builder(getActivity())
				.setLayoutParams(layoutParams1)
				.setBackgroundDrawable(R.drawable.icon_evaluation_sign)
				.setPosition(FloatingActionButton.POSITION_BOTTOM_LEFT)
				.build();
		// One builder is reused for all three sub-buttons; each build uses the content view set
		// just before it.
		SubActionButton.Builder itemBuilder = new SubActionButton.Builder(
				getActivity());
		ImageView itemIcon = new ImageView(getActivity());
		itemIcon.setImageDrawable(getActivity().getResources().getDrawable(
				R.drawable.icon_add_sign));
		SubActionButton button1 = itemBuilder.setContentView(itemIcon,
				itemParams).setLayoutParams(itemParams)
				.setBackgroundDrawable(null).build();
		final ImageView itemIcon1 = new ImageView(getActivity());
		itemIcon1.setImageDrawable(getActivity().getResources().getDrawable(
				R.drawable.icon_add_route));
		SubActionButton button2 = itemBuilder.setContentView(itemIcon1,
				itemParams).setLayoutParams(itemParams)
				.setBackgroundDrawable(null).build();
		final ImageView itemIcon2 = new ImageView(getActivity());
		itemIcon2.setImageDrawable(getActivity().getResources().getDrawable(
				R.drawable.icon_add_account));
		SubActionButton button3 = itemBuilder.setContentView(itemIcon2,
				itemParams).setLayoutParams(itemParams)
				.setBackgroundDrawable(null).build();
		// Three 35dp sub-buttons spread on an arc from -45 to 45 degrees, 60dp from the main
		// button they are attached to.
		actionMenu = new FloatingActionMenu.Builder(getActivity())
				.addSubActionView(
						button1,
						CommonUtil.dip2px(getActivity(), 35),
						CommonUtil.dip2px(getActivity(), 35))
				.addSubActionView(
						button2,
						CommonUtil.dip2px(getActivity(), 35),
						CommonUtil.dip2px(getActivity(), 35))
				.addSubActionView(
						button3,
						CommonUtil.dip2px(getActivity(), 35),
						CommonUtil.dip2px(getActivity(), 35))
				.setStartAngle(-45).setEndAngle(45)
				.setRadius(CommonUtil.dip2px(getActivity(), 60))
				.attachTo(actionButton).build();
		// Listeners sit on the icons, which fill their sub-buttons through the MATCH_PARENT
		// params, so taps on a button reach its icon.
		itemIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpService.getInstance().jumpToTarget(context,
						PoiCreateAndSignAct.class);
			}
		});
		itemIcon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RouteCreateAct.class);
				startActivity(intent);
			}
		});
		itemIcon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NoteAddActivity.class);
				// Started for a result so a finished note add can switch this screen to the notes
				// tab.
				startActivityForResult(intent, CHANGE_NOTE);
			}
		});

	}

	/**
	 * 默认加载第一个Fragment
	 */
	private void setDefaultFragment() {
		// Uses the child fragment manager, so the lists live inside this fragment's
		// id_fragment_content container.
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.id_fragment_content,
				new HomeTripSignListFragment());
		transaction.commit();
		search_hint.setText("搜索签到");
	}

	@Override
	public void onClick(View v) {
		FragmentManager fm = getChildFragmentManager();
		// A transaction is begun on every click but committed only in the three tab branches; for
		// other ids it is dropped uncommitted.
		FragmentTransaction transaction = fm.beginTransaction();
		Intent intent2;
		switch (v.getId()) {
		case R.id.home_address:
			Intent cityselect = new Intent(getActivity(),
					CitySelectorActivity.class);
			startActivityForResult(cityselect, Constants.CODE_CITY_SELECT);
			break;
		case R.id.rl_search:
			// The search screen follows the tab: sign-ins open SearchPoiAddress, routes
			// ActRouteSearch, notes NoteSearchActivity.
			if (currentType == TYPE_SIGN) {
				JumpService.getInstance().jumpToTarget(getActivity(),
						SearchPoiAddress.class);
			} else if (currentType == TYPE_TRIP) {
				intent2 = new Intent(getActivity(), ActRouteSearch.class);
				startActivity(intent2);
			} else if (currentType == TYPE_NOTE) {
				Intent searchNote = new Intent(getActivity(),
						NoteSearchActivity.class);
				startActivity(searchNote);
			}

			break;
		case R.id.tv_sign:
			currentType = TYPE_SIGN;
			search_hint.setText("搜索签到");
			transaction.replace(R.id.id_fragment_content,
					new HomeTripSignListFragment());
			transaction.commit();
			// Marks the sign-in tab as selected and the other two as not selected.
			setText(tv_sign, tv_adrress, tv_stick);

			break;
		case R.id.tv_adrress:
			currentType = TYPE_TRIP;
			search_hint.setText("搜索行程");
			if (routeFragment == null) {
				routeFragment = new HomeTripRouteFragment();
			}
			transaction.replace(R.id.id_fragment_content, routeFragment);
			setText(tv_adrress, tv_sign, tv_stick);
			transaction.commit();

			break;
		case R.id.tv_stick:
			currentType = TYPE_NOTE;
			search_hint.setText("搜索手帐");
			setText(tv_stick, tv_sign, tv_adrress);
			NoteHomeFragment noteHomeFragment = new NoteHomeFragment();
			transaction.replace(R.id.id_fragment_content, noteHomeFragment);
			transaction.commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Gives the first view the selected look (black text, round_5dp_buttom) and the other two the
	 * unselected look (white text, round_5dp_2a282f); e.g. setText(tv_stick, tv_sign, tv_adrress)
	 * selects the notes tab.
	 */
	private void setText(TextView tv, TextView tv1, TextView tv2) {
		tv.setTextColor(getResources().getColor(R.color.black));
		tv.setBackgroundResource(R.drawable.round_5dp_buttom);
		tv1.setBackgroundResource(R.drawable.round_5dp_2a282f);
		tv1.setTextColor(getResources().getColor(R.color.white));
		tv2.setBackgroundResource(R.drawable.round_5dp_2a282f);
		tv2.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result of the city selector started with request code CODE_CITY_SELECT.
		if (resultCode == Activity.RESULT_OK && requestCode == Constants.CODE_CITY_SELECT) {
			if (data != null) {
				// The selector returns the city as "area", the country as "chiorfor" and the
				// chosen model as "cityOrcountry".
				String city = data.getStringExtra("area");
				String country = data.getStringExtra("chiorfor");
				CityModel cityModel = (CityModel) data
						.getSerializableExtra("cityOrcountry");
				// Stored even when the extra is absent, in which case CurrentCity becomes null.
				Constants.CurrentCity = cityModel;

				// Example: city "A" and empty country sets the label and CITY to "A" and keeps
				// COUNTRY; empty city and country "B" shows "B", sets COUNTRY to "B" and copies
				// the empty city into CITY.
				if (city != null && !city.equals("")) {
					home_address.setText(city);
					Constants.CITY = city;
				}
				if (country != null && !country.equals("")) {
					if (StringUtils.isEmpty(city)) {
						home_address.setText(country);
					}
					Constants.COUNTRY = country;
					Constants.CITY = city;
				}
				// Rebuilds the current tab's list so it reads the new Constants;
				// commitAllowingStateLoss is used because a plain commit throws if the activity's
				// state is already saved when the result arrives.
				FragmentManager fm = getChildFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				if (currentType == TYPE_SIGN) {
					transaction.replace(R.id.id_fragment_content,
							new HomeTripSignListFragment());
					transaction.commitAllowingStateLoss();
				} else if (currentType == TYPE_TRIP) {
					transaction.replace(R.id.id_fragment_content,
							new HomeTripRouteFragment());
					transaction.commitAllowingStateLoss();
				} else if (currentType == TYPE_NOTE) {
					transaction.replace(R.id.id_fragment_content,
							new NoteHomeFragment());
					transaction.commitAllowingStateLoss();
				}
			}

		}
		// Checked separately from the city result; selects the notes tab exactly as a tv_stick
		// click does.
		if (resultCode == Activity.RESULT_OK && requestCode == CHANGE_NOTE) {
			currentType = TYPE_NOTE;
			search_hint.setText("搜索手帐");
			setText(tv_stick, tv_sign, tv_adrress);
			NoteHomeFragment noteHomeFragment = new NoteHomeFragment();
			Bundle bundle = new Bundle();
			// Passes isShowNew as 1 in the new notes fragment's arguments after a note was added.
			bundle.putInt("isShowNew", 1);
			noteHomeFragment.setArguments(bundle);
			getChildFragmentManager().beginTransaction()
					.replace(R.id.id_fragment_content, noteHomeFragment)
					.commitAllowingStateLoss();
		}

	}
}
