/*
 * Lets the user type a place name and pick an address from two lists: the platform's own address
 * library and a map search (AMap when the country is the China literal checked in search,
 * otherwise Google Places). Pressing Enter in the input field or pulling down restarts at the
 * first page, and pulling up asks for the next one; only first-page searches also query the local
 * library. The map list is backed by poiAddresses, a single list shared by gaodeAdapter and every
 * map callback, so callbacks change it in place and then notify the adapter. Picking a row returns
 * the PoiAddress to the caller through setResult, except for a local pick in default mode.
 */
package com.zenbeno.lvka.ui.activity;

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
import com.zenbeno.lvka.engine.PoiEngine;
import com.zenbeno.lvka.entity.GoogleResult;
import com.zenbeno.lvka.entity.poi.BaseEntity;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.entity.poi.PoiAddressEntity;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.GsonUtils;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Desc： 创建地址：搜索并选择地址
 */
public class AddressCreateAct extends BaseActivity implements
		PoiSearch.OnPoiSearchListener {
	private EditText address_input;
	private LinearLayout back_layout;
	/**
	 * Shows map search results (AMap or Google) through gaodeAdapter.
	 */
	private ListView address_select_list_gaode;
	/**
	 * Shows local library results; each successful local search sets a fresh adapter on this list.
	 */
	private ListView address_select_list_plat;
	
	/**
	 * Paging state shared by the map searches: its index picks the page to ask for, and
	 * indexIsInit marks a first-page search that clears old rows and also triggers the local
	 * search.
	 */
	private DividerPage dividerPage;
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	
	private PoiAddressAdapter gaodeAdapter;
	
	/** 搜索选择地址状态 **/
	private PoiAddressEntity addressEntity;
	/**
	 * The one list behind gaodeAdapter; it is only cleared and refilled, never replaced, so the
	 * adapter keeps seeing the current rows.
	 */
	private List<PoiAddress> poiAddresses;
	/** 0--本地库,1--高德地图 **/
	private final  int SEARCH_LOCAL = 0;
	private final  int SEARCH_AMAP = 1;
	
	/** 标识获取POI类型 **/
	private int GET_TYPE = 0;
	
	/**
	 * Value of GET_TYPE that means default mode; in it the country and city come from Constants,
	 * otherwise from the launching intent.
	 */
	private int IS_DEFAULT=0;
	private  String country;
	private String city;
	private String poiAttributeId;

	private PullToRefreshScrollView index_scroll;
	private PoiResult poiResult;

	/**
	 * Base of the Google geocoding request built in searchOfGoogleInBounds.
	 */
	String googleUrl = "https://maps.googleapis.com/maps/api/geocode/json?";
	String parram="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_create);
		index_scroll = (PullToRefreshScrollView) findViewById(R.id.index_scorll);
		index_scroll.setMode(PullToRefreshBase.Mode.BOTH);
		address_input = (EditText) findViewById(R.id.address_input);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		address_select_list_plat = (ListView) findViewById(R.id.address_select_list_plat);	
		address_select_list_gaode = (ListView) findViewById(R.id.address_select_list_gaode);
		
		dividerPage = new DividerPage();
		// Twenty rows per page, the same page size that searchOfMap sets on the AMap query.
		dividerPage.setPerpagercount(20);
		poiAddresses = new ArrayList<PoiAddress>();
		gaodeAdapter = new PoiAddressAdapter(this, poiAddresses, SEARCH_AMAP);
		address_select_list_gaode.setAdapter(gaodeAdapter);
		address_select_list_gaode
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						view.setBackgroundColor(0x1a1a1a);
						// In default mode the picked map row goes back under poi_address; in the
						// other mode it goes back under address with is_create false, marking it
						// as not taken from the local library.
						if(GET_TYPE==IS_DEFAULT){
							
							Intent intent = new Intent();
							intent.putExtra("poi_address", poiAddresses.get(position));
							setResult(RESULT_OK, intent);
							finish();
						}else{
							PoiAddress address = poiAddresses.get(position);
							Intent intent = new Intent();
							intent.putExtra("is_create", false);
							intent.putExtra("address", address);
							setResult(RESULT_OK, intent);
							finish();
						}
						
					}
				});
		address_select_list_plat
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						view.setBackgroundColor(0x1a1a1a);
						// The row comes from the plat list's adapter, which keeps the rows shown when
						// a later local search fails and addressEntity holds that failed response.
						poiAttributeId = ((PoiAddress) parent.getItemAtPosition(position)).getId();
						// In default mode a local pick only sets the global POI mode when the row
						// has an id, and the screen stays open; a row without an id shows a
						// busy-server toast instead.
						if(GET_TYPE==IS_DEFAULT){
							if(poiAttributeId!=null&&!poiAttributeId.equals("")){
								Constants.POI_TYPE_CREATE_OR_SIGN = Constants.POI_SIGN_ADDRESS;
							}else{
								PromptManager.showToast(AddressCreateAct.this, "服务器繁忙,请稍后重试!");
							}
							
						}else{
							// Outside default mode the local row is returned with is_create true.
							PoiAddress address = (PoiAddress) parent
									.getItemAtPosition(position);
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
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				if(keyCode==KeyEvent.KEYCODE_ENTER){
					initSearch();
				}
				// Returning false leaves the key to the field's own handling.
				return false;
			}
		});

		index_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down starts over from the first page, which also reruns the local search.
				dividerPage.initIndex();
				search();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-up only advances while the pager is not at its end; the map callbacks
				// report each page's size to dividerPage through setCurrentPageCount.
				if (!dividerPage.isEnd()) {
					dividerPage.indexPlus();
					search();
				} else {
					// At the end nothing is requested, so the indicator is closed here after 1 s.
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
	
	/**
	 * Desc：获取当前城市和国家
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so the mode and place follow the intent that started this screen.
		GET_TYPE = getIntent().getIntExtra("GET_TYPE", 0); 
		if(GET_TYPE==IS_DEFAULT){
			country=Constants.COUNTRY;
			city=Constants.CITY;
		}else{
			country = getIntent().getStringExtra("country"); 
			city = getIntent().getStringExtra("city");
		}
	}
	
	public void initSearch() {
		dividerPage.initIndex();
		search();
	}

	/**
	 * Desc：搜索
	 */
	private void search() {
		String address = address_input.getText().toString().trim();
		// Empty input only shows a toast; the keyboard is still closed at the end.
		if (address == null || address.equals("")) {
			PromptManager.showToast(AddressCreateAct.this, "输入内容不能为空!");
		} else {
			// The country literal chooses the map service: AMap for it, Google Places text search
			// for any other country.
			if(country.equals("中国")){
				searchOfMap(address,city);
			}else{
				searchByGoogle(address);
			}
			// The local library is not paged here, so it is only asked on a first-page search.
			if (dividerPage.indexIsInit()) {
				searchLocal(address);//搜索本地库
			}
		}
		CommonUtil.closeKeyBoard(this, address_input);
	}

	/**
	 * Desc：调本地库搜索
	 * 
	 * @param address
	 */
	private void searchLocal(String address) {
		PoiEngine engine = BeanFactory.getImpl(PoiEngine.class);
		engine.getPoiAddressList(AddressCreateAct.this, country, "",city, address,
				new HttpCallBack() {
					@Override
					public void onSuccess(String message) {
						Logs.i(tag, message);
						super.onSuccess(message);
						// addressEntity keeps the latest response; code 100 shows its data in a
						// new plat adapter, 101 shows the server's message, and any other code
						// shows a generic failure toast while the old plat rows stay.
						addressEntity = GsonUtils.jsonToBean(message,
								PoiAddressEntity.class);
						if (addressEntity.getCode() == 100) {
							PoiAddressAdapter adapter = new PoiAddressAdapter(
									AddressCreateAct.this,
									addressEntity.getData(), SEARCH_LOCAL);
							address_select_list_plat.setAdapter(adapter);
						} else if (addressEntity.getCode() == 101) {
							PromptManager.showToast(AddressCreateAct.this,
									addressEntity.getMsg());
						} else {
							PromptManager.showToast(AddressCreateAct.this,
									"服务器访问失败!");
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						PromptManager.showToast(AddressCreateAct.this,"服务器访问失败!");
					}
				});
	}

	/**
	 * 高德地址搜索
	 */
	public void searchOfMap(String keyWord,String city) {
		// AMap pages are counted from the pager's index minus one, so an index of 3 asks for page
		// 2.
		int currentPage = dividerPage.getIndex() - 1;
		query = new PoiSearch.Query(keyWord, "", city);
		query.setPageSize(20);
		query.setPageNum(currentPage);
		// A new PoiSearch is built on each call, and this activity receives its result in
		// onPoiSearched.
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		Logs.i(tag, ">>>>" + rCode);
		// The refresh indicator is closed before any result check, so it also stops when the
		// search fails.
		index_scroll.onRefreshComplete();
		// Codes 1000 and 0 both count as success; any other code goes to the else branch.
		if (rCode == 1000 || rCode == 0) {
			if (result != null && result.getQuery() != null) {
				if (result.getPois() != null && result.getPois().size() > 0) {
					// The pager gets the raw page size from before the city filter below, so
					// dropped rows still count toward paging.
					dividerPage.setCurrentPageCount(result.getPois().size());
					// A first-page result replaces the old rows; later pages append to them.
					if (dividerPage.indexIsInit()) {
						if(poiAddresses!=null&&poiAddresses.size()>0){
							poiAddresses.clear();
						}
					}
					for (PoiItem item : result.getPois()) {
						// Only POIs whose city name contains the current city are kept: from 20
						// POIs with 5 in another city, 15 rows are added while the pager is still
						// told 20.
						if(item.getCityName().contains(city)){
							PoiAddress address = new PoiAddress();
							address.setCountry(country);
							address.setCity(city);
							address.setAddress(item.getTitle());
							address.setAddressDetail(item.getSnippet());
							address.setLat(item.getLatLonPoint().getLatitude());
							address.setLng(item.getLatLonPoint().getLongitude());
							poiAddresses.add(address);
						}
						
					}
					gaodeAdapter.notifyDataSetChanged();
					// The not-found toast only appears on a first page where every POI was
					// filtered out.
					if (dividerPage.indexIsInit()) {
						if (poiAddresses != null && poiAddresses.size() < 1) {
							PromptManager.showToast(this, "没有在当前城市找到该地点!");
						}
					}
				} else {
					dividerPage.setCurrentPageCount(0);
					// A first page without results empties the list of the earlier search.
					if (dividerPage.indexIsInit()) {
						poiAddresses.clear();
						gaodeAdapter.notifyDataSetChanged();
						PromptManager.showToast(this, "没有在当前城市找到该地点!");
					}
				}
			}
		} else {
			// A failed search undoes a pull-up's page step, so the next pull-up asks again.
			dividerPage.indexMinus();
		}
	}

	/**
	 * 谷歌地址搜索
	 */
	public void searchOfGoogle(final String keyword) {
		// Asks the server for the country's bounds and then geocodes the keyword inside them; a
		// request failure geocodes without bounds, while a code other than 100 or a JSON error
		// ends without any search.
		HttpAPI.getLngAndLatByCountry(Constants.COUNTRY, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(t!=null){
					BaseEntity entity=GsonUtils.jsonToBean(t,BaseEntity.class);
					if(entity.getCode()==100){
						try {
							JSONObject object=new JSONObject(t).getJSONObject("data");
							String bounds=object.getString("bounds");
							searchOfGoogleInBounds(keyword,bounds);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				searchOfGoogleInBounds(keyword,"");
			}

		});
	}

	public void searchByGoogle(String keyword){
		String googleMapPlash="https://maps.googleapis.com/maps/api/place/";
		String googleMapKey="YOUR_GOOGLE_PLACES_API_KEY";
		String url=googleMapPlash+"textsearch/json?";
		// This local country shadows the field, so the query always uses Constants.COUNTRY, in the
		// form keyword+in+country.
		String country=Constants.COUNTRY;
		String rul=url+"query="+keyword+"+in+"+country+"&key="+googleMapKey;
		HttpAPI.kjHttp.get(rul, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				GoogleResult googleResult = GsonUtils.jsonToBean(t, GoogleResult.class);
				if(googleResult.getStatus().equals("OK")){
					List<GoogleResult.ResultsBean> resultsBeens = googleResult.getResults();
					if(resultsBeens!=null && resultsBeens.size() > 0){
						// Each OK response with results replaces the whole list, so Google results
						// are not paged.
						if(poiAddresses != null && poiAddresses.size()>0){
							poiAddresses.clear();
						}

						for (int i = 0; i < resultsBeens.size() ; i++){
							PoiAddress poiaddress =new PoiAddress();
							double lat=resultsBeens.get(i).getGeometry().getLocation().getLat();
							double lng=resultsBeens.get(i).getGeometry().getLocation().getLng();

							String address=resultsBeens.get(i).getName();

							String detailAddress = resultsBeens.get(i).getFormatted_address();
							poiaddress.setCountry(country);
							// City is set to empty and the detail line is never set for Google
							// rows.
							poiaddress.setCity("");
							poiaddress.setAddress(address);
							poiaddress.setLat(lat);
							poiaddress.setLng(lng);
							poiAddresses.add(poiaddress);
						}
					}
					// A status other than OK leaves the list and the adapter as they were.
					gaodeAdapter.notifyDataSetChanged();

				}
			}
		});
	}
	
	/**
	 * Desc：通过位置搜索
	 */
	private void searchOfGoogleInBounds(final String keyword,String bounds) {
		String defaultUrl=googleUrl+ "address="+ keyword + "&sensor=false&key=YOUR_GOOGLE_GEOCODING_API_KEY";
		String url="";
		// The bounds parameter is added only when bounds is non-empty; the failure path in
		// searchOfGoogle passes an empty string to leave it out.
		if (bounds!=null&&!bounds.equals("")) {
			url=googleUrl+ "address="+ keyword + "&bounds="+bounds+"&sensor=false&key=YOUR_GOOGLE_GEOCODING_API_KEY";
		} else {
			url=googleUrl+ "address="+ keyword + "&sensor=false&key=YOUR_GOOGLE_GEOCODING_API_KEY";
		}
		HttpAPI.kjHttp.get(url, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Any reply reports a page count of zero before parsing, the same as the failure
				// path below.
				dividerPage.setCurrentPageCount(0);
				index_scroll.onRefreshComplete();
				if (t != null) {
					GoogleResult googleResult = GsonUtils.jsonToBean(t,GoogleResult.class);
					if (googleResult.getStatus().equals("OK")) {
						List<GoogleResult.ResultsBean> resultsBeens = googleResult.getResults();
						if(resultsBeens != null && resultsBeens.size() > 0){
							if(poiAddresses != null && poiAddresses.size() > 0){
								poiAddresses.clear();
							}

							for (int i = 0; i <= resultsBeens.size() -1; i++) {
								PoiAddress poiaddress=new PoiAddress();
								double lat=resultsBeens.get(i).getGeometry().getLocation().getLat();
								double lng=resultsBeens.get(i).getGeometry().getLocation().getLng();
								// Geocoding rows use the formatted address as their title and
								// carry no country or city.
								String address=resultsBeens.get(i).getFormatted_address();
								poiaddress.setAddress(address);
								poiaddress.setLat(lat);
								poiaddress.setLng(lng);
								poiAddresses.add(poiaddress);
							}
						}
						gaodeAdapter.notifyDataSetChanged();
					} else {
						if(poiAddresses != null && poiAddresses.size() > 0){
							poiAddresses.clear();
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
	 * Renders PoiAddress rows for either list; type picks the styling, with SEARCH_LOCAL giving
	 * yellow titles and no detail line, and SEARCH_AMAP giving white titles with the detail shown.
	 */
	public class PoiAddressAdapter extends BaseAdapter {
		private List<PoiAddress> addresses;
		private Context context;
		private int type;
		private int screenW ;

		public PoiAddressAdapter(Context context, List<PoiAddress> addresses,
				int type) {
			// Keeps the caller's list as given, so changes to poiAddresses appear after
			// notifyDataSetChanged.
			this.addresses = addresses;
			this.context = context;
			this.type = type;
			// Screen width is read once here and caps the text widths in getView.
			screenW=CommonUtil.getScreenWidth(context);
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
			ViewHolder holder = null;
			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
			// when a row is inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_address_create_item, null);
				holder.address = (TextView) convertView
						.findViewById(R.id.address_item_title);
				holder.desc = (TextView) convertView
						.findViewById(R.id.address_item_desc);
				holder.city = (TextView) convertView
						.findViewById(R.id.address_item_city);
				holder.country = (TextView) convertView
						.findViewById(R.id.address_item_coutry);
				holder.address_item_exist = (TextView) convertView
						.findViewById(R.id.address_item_exist);
				holder.address_item = (LinearLayout) convertView.findViewById(R.id.address_item_detail);
				holder.address_item1 = (LinearLayout) convertView.findViewById(R.id.address_item_detail1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (type == SEARCH_LOCAL) {
				holder.address_item_exist.setVisibility(View.VISIBLE);
				holder.desc.setVisibility(View.GONE);
				holder.address.setTextColor(getResources().getColor(R.color.color_yellow));
				holder.address_item_exist.setVisibility(View.GONE);
				
			} else if (type == SEARCH_AMAP) {
				holder.address.setTextColor(getResources().getColor(R.color.white));
				holder.address_item_exist.setVisibility(View.GONE);
				holder.desc.setVisibility(View.VISIBLE);
			}
			// Integer math: on a 1080-pixel screen the title caps at 1080/3*2 = 720 and the detail
			// at 1080/2 = 540.
			holder.address.setMaxWidth(screenW/3*2);
			holder.desc.setMaxWidth(screenW/2);
			holder.address.setText(addresses.get(position).getAddress());
			holder.desc.setText(addresses.get(position).getAddressDetail());
			holder.city.setText(addresses.get(position).getCity());
			holder.country.setText(addresses.get(position).getCountry());
			return convertView;
		}

		/**
		 * Caches a row's views; it is stored as the row's tag.
		 */
		class ViewHolder {
			public TextView address;
			public TextView desc;
			public TextView city;
			public TextView country;
			public TextView address_item_exist;//已存在
			private LinearLayout address_item;
			private LinearLayout address_item1;
		}
	}
}
