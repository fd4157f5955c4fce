/*
 * Lets the user type a destination and pick it from two lists: addresses the app's own server
 * already knows, and places found by a map search, which uses AMap POI search when the country is
 * 中国 and Google Places text search otherwise. search() reads the input box and runs the map search
 * for the page held in dividerPage; it runs the server search only on the first page. Map results
 * build up in the shared poiAddresses list that gaodeAdapter shows, while each server reply
 * replaces addressEntity and gets a fresh adapter. onResume sets country and city from GET_TYPE
 * before any search can run. Tapping a row either hands the address back to the caller with
 * setResult or, for a known server address in default mode, opens FloatDetailListAct.
 */
package com.zenbeno.lvka.ui.activity.goodstravel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.GoogleResult;
import com.zenbeno.lvka.entity.poi.BaseEntity;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.entity.poi.PoiAddressEntity;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.GsonUtils;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.PromptManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 目的地地址选择
 */

public class FloatAddressSearchAct extends BaseActivity implements PoiSearch.OnPoiSearchListener {
	/**
	 * Pull-to-refresh wrapper in Mode.BOTH: pulling down restarts the search at the first page,
	 * and pulling up asks for the next page.
	 */
	private PullToRefreshScrollView index_scroll;
	private EditText address_input;
	private LinearLayout back_layout;

	/**
	 * Shows the addresses returned by the app's server, styled as SEARCH_LOCAL rows.
	 */
	private ListView address_select_list_plat;
	/**
	 * Shows map search results, whether they come from AMap or from Google, through gaodeAdapter.
	 */
	private ListView address_select_list_gaode;
	/**
	 * Latest server reply. The plat list's click handler indexes its data by row position, so it
	 * has to be the same list the displayed adapter was built from.
	 */
	private PoiAddressEntity addressEntity;

	private PoiAddressAdapter gaodeAdapter;
	private PoiSearch.Query query;
	private PoiSearch poiSearch;
	private String city, country;
	private PoiResult poiResult;
	/**
	 * Backing list of gaodeAdapter. It is changed in place and then announced with
	 * notifyDataSetChanged, never swapped for a new list.
	 */
	private List<PoiAddress> poiAddresses;
	/**
	 * Paging state shared by the search calls and the pull handlers. Its per-page count is set to
	 * 20, the same page size asked of AMap.
	 */
	private DividerPage dividerPage;

	/**
	 * Row-style codes handed to PoiAddressAdapter.
	 */
	private int SEARCH_LOCAL = 0;
	private int SEARCH_AMAP = 1;

	private String poiAttributeId;

	/**
	 * Mode read from the intent in onResume. It is compared with IS_DEFAULT (0) to choose both the
	 * source of country and city and what a row tap does.
	 */
	private int GET_TYPE = 0;
	private int IS_DEFAULT = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_create);
		index_scroll = (PullToRefreshScrollView) findViewById(R.id.index_scorll);
		index_scroll.setMode(PullToRefreshBase.Mode.BOTH);
		address_input = (EditText) findViewById(R.id.address_input);
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		address_select_list_plat = (ListView) findViewById(R.id.address_select_list_plat);
		address_select_list_gaode = (ListView) findViewById(R.id.address_select_list_gaode);

		dividerPage = new DividerPage();
		dividerPage.setPerpagercount(20);
		poiAddresses = new ArrayList<>();
		gaodeAdapter = new PoiAddressAdapter(FloatAddressSearchAct.this, poiAddresses, SEARCH_AMAP);
		address_select_list_gaode.setAdapter(gaodeAdapter);

		address_select_list_gaode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.setBackgroundColor(0xD8D7D7);
				// Default mode returns the tapped map result under "poi_address". The other mode
				// returns it under "address", with is_create set to false.
				if (GET_TYPE == IS_DEFAULT) {
					Intent intent = new Intent();
					intent.putExtra("poi_address", poiAddresses.get(position));
					setResult(RESULT_OK, intent);
					finish();
				} else {
					PoiAddress address = poiAddresses.get(position);
					Intent intent = new Intent();
					intent.putExtra("is_create", false);
					intent.putExtra("address", address);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		address_select_list_plat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.setBackgroundColor(0xD8D7D7);
				// The position indexes addressEntity's data, which is the list the plat adapter
				// was built from in searchLocal.
				poiAttributeId = addressEntity.getData().get(position).getId();

				if (GET_TYPE == IS_DEFAULT) {
					// A null or empty id shows a busy toast and keeps this screen open.
					if (poiAttributeId != null && !poiAttributeId.equals("")) {
						Bundle bundle = new Bundle();
						bundle.putString("addressid", poiAttributeId);
						bundle.putString("addressname", addressEntity.getData().get(position).getAddress());
						bundle.putDouble("addressLat", addressEntity.getData().get(position).getLat());
						bundle.putDouble("addressLng", addressEntity.getData().get(position).getLng());

						// Default mode opens the detail screen with the id, name and coordinates
						// instead of returning a result. finish() then removes this screen from
						// the back stack.
						JumpService.getInstance().jumpToTarget(FloatAddressSearchAct.this, FloatDetailListAct.class, bundle);
						finish();
					} else {
						PromptManager.showToast(FloatAddressSearchAct.this, "服务器繁忙,请稍后重试!");
					}
				} else {
					// In the other mode, server rows are returned like map rows but with is_create
					// set to true.
					PoiAddress address = addressEntity.getData().get(position);
					Intent intent = new Intent();
					intent.putExtra("is_create", true);
					intent.putExtra("address", address);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		address_input.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false lets the EditText still handle the key itself.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					initSearch();
				}
				return false;
			}
		});
		index_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Going back to the first page makes search() also refresh the server list, and
				// makes onPoiSearched replace rather than append the AMap rows.
				dividerPage.initIndex();
				search();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Past the last page, no request is made. The delayed onRefreshComplete releases
				// the pull indicator after 1000 ms.
				if (!dividerPage.isEnd()) {
					dividerPage.indexPlus();
					search();
				} else {
					index_scroll.postDelayed(new Runnable() {
						@Override
						public void run() {
							index_scroll.onRefreshComplete();
						}
					}, 1000);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume. A missing extra gives 0, which is default mode with
		// Constants.COUNTRY and Constants.CITY; otherwise the caller supplies country and city as
		// string extras.
		GET_TYPE = getIntent().getIntExtra("GET_TYPE", 0);
		if (GET_TYPE == IS_DEFAULT){
			country = Constants.COUNTRY;
			city = Constants.CITY;
		} else {
			country = getIntent().getStringExtra("country");
			city = getIntent().getStringExtra("city");
		}
	}

	public void initSearch() {
		dividerPage.initIndex();
		search();
	}

	private void search() {
		// Trimmed, so input made only of spaces counts as empty.
		String address = address_input.getText().toString().trim();

		if (address != null && !address.equals("")) {
			// country must already be set by onResume. Exactly "中国" selects AMap with the city
			// filter; any other value uses Google text search.
			if (country.equals("中国")) {
				searchOfMap(address, city);
			} else {
				searchByGoogle(address);
			}
			// The server search is not paged, so it runs only when a search starts at the first
			// page.
			if (dividerPage.indexIsInit()) {
				searchLocal(address);
			}
		} else {
			PromptManager.showToast(this, "输入内容不能为空!");
			// No callback will follow, so the pull indicator is released here.
			index_scroll.onRefreshComplete();
		}
		// The keyboard is closed in both branches.
		CommonUtil.closeKeyBoard(this, address_input);
	}

	private void searchLocal(String address) {
		// The current city id is turned into a string by concatenation and sent with the trimmed
		// input.
		HttpAPI.getGtAddressList(Constants.CurrentCity.getId() + "", address, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				addressEntity = GsonUtils.jsonToBean(t, PoiAddressEntity.class);
				// The rows shown must come from this reply, which the row clicks read.
				address_select_list_plat.setAdapter(null);

				// Code 100 shows the returned rows, 101 shows the server's own message, and any
				// other code shows a generic failure. This callback never ends the pull refresh;
				// the map search callbacks do that.
				if (addressEntity.getCode() == 100) {
					PoiAddressAdapter adapter = new PoiAddressAdapter(FloatAddressSearchAct.this, addressEntity.getData(), SEARCH_LOCAL);
					address_select_list_plat.setAdapter(adapter);
				} else if (addressEntity.getCode() == 101) {
					PromptManager.showToast(FloatAddressSearchAct.this, addressEntity.getMsg());
				} else {
					PromptManager.showToast(FloatAddressSearchAct.this, "服务器访问失败!");
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				PromptManager.showToast(FloatAddressSearchAct.this, "服务器访问失败!");
			}
		});
	}

	public void searchOfMap(String keyWord, String city) {
		// AMap page numbers are one lower than dividerPage's index. For example, index 3 asks AMap
		// for page 2, with 20 POIs per page.
		int currentPage = dividerPage.getIndex() - 1;
		query = new PoiSearch.Query(keyWord, "", city);
		query.setPageSize(20);//每一页显示的数量
		query.setPageNum(currentPage);
		// A new PoiSearch is built for each call, with this activity as the listener.
		// onPoiSearched then arrives asynchronously.
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int resultCode) {
		Logs.i(tag, ">>>>" + resultCode);
		// The refresh is completed for every result code, including failures.
		index_scroll.onRefreshComplete();
		// Only codes 1000 and 0 are treated as success. Any other code leaves the list unchanged
		// without a toast.
		if (resultCode == 1000 || resultCode == 0) {//成功
			if (poiResult != null && poiResult.getQuery() != null) {
				if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {

					// The page count is the raw number AMap returned, before the city filter.
					// Paging therefore follows AMap's page size, not the number of rows kept.
					dividerPage.setCurrentPageCount(poiResult.getPois().size());
					// On the first page, earlier rows are cleared so a new search replaces them.
					// Later pages are appended.
					if (dividerPage.indexIsInit() && poiAddresses != null && poiAddresses.size() > 0) {
						poiAddresses.clear();
					}
					for (PoiItem poiItem : poiResult.getPois()) {
						// Only POIs whose city name contains the chosen city are kept. For
						// example, with city "上海", a POI in "上海市" stays.
						if (poiItem.getCityName().contains(city)) {
							PoiAddress address = new PoiAddress();
							address.setCountry(country);
							address.setCity(city);
							address.setAddress(poiItem.getTitle());
							address.setAddressDetail(poiItem.getSnippet());
							address.setLat(poiItem.getLatLonPoint().getLatitude());
							address.setLng(poiItem.getLatLonPoint().getLongitude());

							poiAddresses.add(address);
						}
					}
					gaodeAdapter.notifyDataSetChanged();
					// The filter can drop every row. On the first page that case gets the same
					// not-found toast as an empty reply.
					if (dividerPage.indexIsInit() && poiAddresses != null && poiAddresses.size() < 1) {
						PromptManager.showToast(this, "没有在当前城市找到该地点!");
					}
				} else {
					// An empty page is recorded as a count of 0 in dividerPage.
					dividerPage.setCurrentPageCount(0);
					if (dividerPage.indexIsInit()) {
						PromptManager.showToast(this, "没有在当前城市找到该地点!");
					}
				}
			}
		}
	}

	/**
	 * Base address of the geocoding endpoint that searchOfGoogleInBounds builds its request on.
	 */
	String googleUrl = "https://maps.googleapis.com/maps/api/geocode/json?";
	String parram = "";

	/**
	 * Asks the app's server about Constants.COUNTRY and reads "data.bounds" from a code-100 reply
	 * to limit the geocoding search. If the request fails, it searches without bounds; any other
	 * code, or a JSON error, starts no search.
	 */
	public void searchOfGoogle(final String str) {
		HttpAPI.getLngAndLatByCountry(Constants.COUNTRY, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (t != null) {
					BaseEntity entity = GsonUtils.jsonToBean(t, BaseEntity.class);
					if (entity.getCode() == 100) {
						try {
							String bounds = new JSONObject(t).getJSONObject("data").getString("bounds");
							searchOfGoogleInBounds(str, bounds);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				searchOfGoogleInBounds(str, "");
			}
		});
	}

	// URL-encodes user input so it stays a single query parameter
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Builds "query=<encoded input>+in+<country>" from Constants.COUNTRY, not from the country
	 * field. For example, input "tower" with country "France" becomes query=tower+in+France.
	 */
	public void searchByGoogle(final String str) {
		String requestUrl = "https://maps.googleapis.com/maps/api/place/textsearch/json?";
		final String country = Constants.COUNTRY;
		requestUrl += "query=" + encodeParam(str) + "+in+" + country + "&key=YOUR_GOOGLE_PLACES_API_KEY";
		HttpAPI.kjHttp.get(requestUrl, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The refresh is completed before parsing, so it ends even when the status is not
				// "OK".
				index_scroll.onRefreshComplete();
				GoogleResult googleResult = GsonUtils.jsonToBean(t, GoogleResult.class);
				// Results replace the whole list, since this search is not paged. Rows get the
				// place name as address, an empty city and no detail line.
				if (googleResult.getStatus().equals("OK")) {
					List<GoogleResult.ResultsBean> resultsBeens = googleResult.getResults();
					if (resultsBeens != null && resultsBeens.size() > 0) {
						// A reply with zero results leaves the previous rows on screen.
						if (poiAddresses != null && poiAddresses.size() > 0) {
							poiAddresses.clear();
						}
						for (int i = 0; i < resultsBeens.size(); i++) {
							PoiAddress poiaddress = new PoiAddress();
							double lat = resultsBeens.get(i).getGeometry().getLocation().getLat();
							double lon = resultsBeens.get(i).getGeometry().getLocation().getLng();
							String title = resultsBeens.get(i).getName();
							String snippet = resultsBeens.get(i).getFormatted_address();
							poiaddress.setCountry(country);
							poiaddress.setCity("");
							poiaddress.setAddress(title);
							poiaddress.setLat(lat);
							poiaddress.setLng(lon);
							poiAddresses.add(poiaddress);
						}
					}
					gaodeAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				index_scroll.onRefreshComplete();
			}
		});
	}

	/**
	 * Geocodes the input, adding the bounds parameter only when a non-empty bounds string is
	 * given. Rows carry the formatted address and coordinates, but no country or city.
	 */
	private void searchOfGoogleInBounds(String str, String searchCtityInfo) {
		String encoded = encodeParam(str);
		String baseUrl = googleUrl + "address=" + encoded + "&sensor=false&key=YOUR_GOOGLE_GEOCODING_API_KEY";
		if (searchCtityInfo != null && !searchCtityInfo.equals("")) {
			baseUrl = googleUrl + "address=" + encoded + "&bounds=" + searchCtityInfo + "&sensor=false&key=YOUR_GOOGLE_GEOCODING_API_KEY";
		} else {
			baseUrl = googleUrl + "address=" + encoded + "&sensor=false&key=YOUR_GOOGLE_GEOCODING_API_KEY";
		}

		HttpAPI.kjHttp.get(baseUrl, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Sets a page count of 0 on every success.
				dividerPage.setCurrentPageCount(0);
				index_scroll.onRefreshComplete();
				if (t != null) {
					GoogleResult googleResult = GsonUtils.jsonToBean(t, GoogleResult.class);
					if (googleResult.getStatus().equals("OK")) {
						List<GoogleResult.ResultsBean> resultsBeens = googleResult.getResults();
						if (resultsBeens != null && resultsBeens.size() > 0) {
							if (poiAddresses != null && poiAddresses.size() > 0) {
								poiAddresses.clear();
							}
							for (int i = 0; i < resultsBeens.size(); i++) {
								PoiAddress poiaddress = new PoiAddress();
								double lat = resultsBeens.get(i).getGeometry().getLocation().getLat();
								double lon = resultsBeens.get(i).getGeometry().getLocation().getLng();
								String title = resultsBeens.get(i).getFormatted_address();
								poiaddress.setAddress(title);
								poiaddress.setLat(lat);
								poiaddress.setLng(lon);
								poiAddresses.add(poiaddress);
							}
						}
						gaodeAdapter.notifyDataSetChanged();
					} else {
						if (poiAddresses != null && poiAddresses.size() > 0) {
							poiAddresses.clear();
							gaodeAdapter.notifyDataSetChanged();
						}
					}
				}
				Logs.i(tag, t);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				index_scroll.onRefreshComplete();
				dividerPage.setCurrentPageCount(0);
			}
		});
	}

	/**
	 * Holds the very list it is given rather than a copy. Because gaodeAdapter shares
	 * poiAddresses, in-place changes followed by notifyDataSetChanged show up directly.
	 */
	public class PoiAddressAdapter extends BaseAdapter {
		private List<PoiAddress> addresses;
		private Context context;
		private int type;

		public PoiAddressAdapter(Context context, List<PoiAddress> addresses, int type) {
			this.addresses = addresses;
			this.context = context;
			this.type = type;
		}

		@Override
		public int getCount() {
			return addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when none is offered for reuse. Its views are looked
			// up once and cached in a ViewHolder kept in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_address_create_item, null);
				holder.address = (TextView) convertView.findViewById(R.id.address_item_title);
				holder.desc = (TextView) convertView.findViewById(R.id.address_item_desc);
				holder.city = (TextView) convertView.findViewById(R.id.address_item_city);
				holder.country = (TextView) convertView.findViewById(R.id.address_item_coutry);
				holder.address_item_exist = (TextView) convertView.findViewById(R.id.address_item_exist);

				holder.address_item = (LinearLayout) convertView.findViewById(R.id.address_item_detail);
				holder.address_item1 = (LinearLayout) convertView.findViewById(R.id.address_item_detail1);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Visibility and title colour are set on every call, because a reused view keeps
			// whatever state it was last given.
			if (type == SEARCH_LOCAL) {
				holder.address_item_exist.setVisibility(View.VISIBLE);
				holder.desc.setVisibility(View.GONE);
				holder.address.setTextColor(getResources().getColor(R.color.color_yellow));
			} else if (type == SEARCH_AMAP) {
				holder.address.setTextColor(getResources().getColor(R.color.white));
				holder.address_item_exist.setVisibility(View.GONE);
				holder.desc.setVisibility(View.VISIBLE);
			}


			holder.address.setText(addresses.get(position).getAddress());
			// The detail text is set even when the desc view is hidden for server rows.
			holder.desc.setText(addresses.get(position).getAddressDetail());
			holder.city.setText(addresses.get(position).getCity());
			holder.country.setText(addresses.get(position).getCountry());

			return convertView;
		}

		class ViewHolder {
			public TextView address;
			public TextView desc;
			public TextView address_item_exist;
			public TextView city;
			public TextView country;

			private LinearLayout address_item;
			private LinearLayout address_item1;
		}
	}
}
