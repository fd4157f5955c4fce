/*
 * Lets the user pick a city from CityFactory's list and returns it to the caller as an activity
 * result. The shown names are built in the same order as cities, so a tapped position indexes
 * straight back into that list. Each result marks the choice as Constants.CHINA and also carries
 * the whole CityModel.
 */
package com.zenbeno.lvka.ui.activity.journey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.cities.CityModel;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.CityFactory;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：返回 area（城市名）、chiorfor（国家）、cityOrcountry（CityModel）
 */
public class CitySelectorActivity extends BaseActivity {

	private List<CityModel> cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_selector);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		String title = getIntent().getStringExtra("title");
		// An empty or missing title extra falls back to the default heading.
		title_tv.setText(StringUtils.isEmpty(title) ? "选择城市" : title);
		findViewById(R.id.back_layout).setOnClickListener(this);

		cities = CityFactory.getInstance().getCityList();
		List<String> names = new ArrayList<String>();
		for (CityModel city : cities) {
			names.add(city.getName());
		}
		ListView city_list = (ListView) findViewById(R.id.city_list);
		city_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position i in the list view is cities.get(i), because names was filled by
				// walking cities in order.
				CityModel city = cities.get(position);
				Intent data = new Intent();
				data.putExtra("area", city.getName());
				data.putExtra("chiorfor", Constants.CHINA);
				// The CityModel travels as an Intent extra, so the caller has to read it back with
				// the matching getter.
				data.putExtra("cityOrcountry", city);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_layout) {
			finish();
		}
	}
}
