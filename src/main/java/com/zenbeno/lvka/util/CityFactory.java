/*
 * Lazy singleton that parses the cities.txt asset into CityModel objects on the first getCityList
 * call and keeps them for later calls. Both getInstance and getCityList are synchronized, so the
 * list is built at most once. getCurrentCity scans that cached list.
 */
package com.zenbeno.lvka.util;

import com.zenbeno.lvka.entity.cities.CityModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表，读自assets/cities.txt（每行 id,name,py,code，#开头为注释）
 */
public class CityFactory {
	private static final String CITY_FILE = "cities.txt";
	private static CityFactory instance;
	private List<CityModel> cityList;

	private CityFactory() {
	}

	public static synchronized CityFactory getInstance() {
		if (instance == null) {
			instance = new CityFactory();
		}
		return instance;
	}

	public synchronized List<CityModel> getCityList() {
		if (cityList == null) {
			// The list is assigned before reading, so after an IOException a partial or empty list
			// stays cached and the file is not read again.
			cityList = new ArrayList<CityModel>();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						LKApp.getInstance().getAssets().open(CITY_FILE), "utf-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() == 0 || line.startsWith("#")) {
						continue;
					}
					// Fields map by position; for example, "1,Name,py,code" gives id 1, name Name,
					// py py and code code, and any fields after the fourth are ignored.
					String[] s = line.split(",");
					CityModel cityModel = new CityModel();
					cityModel.setId(s[0]);
					cityModel.setName(s[1]);
					cityModel.setPy(s[2]);
					cityModel.setCode(s[3]);
					cityList.add(cityModel);
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cityList;
	}

	/**
	 * 按城市名查找，找不到返回null
	 */
	public CityModel getCurrentCity(String city) {
		// Matching is exact and case-sensitive and returns the first hit; a null city matches
		// nothing and gives null.
		for (CityModel cityModel : getCityList()) {
			if (cityModel.getName().equals(city)) {
				return cityModel;
			}
		}
		return null;
	}
}
