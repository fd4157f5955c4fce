/*
 * Loads the sign-in records of one place page by page, 12 per request, into a pull-to-refresh
 * grid: pulling down reloads page 1 and pulling up asks for the next page. thisPage is raised
 * before a pull-up request and stepped back, never below 1, when no request is sent, the request
 * fails, the code is not "100" or the page is empty. setdate regroups each page into rows of up to
 * three records before they reach MasonryAdapter. The first record of a non-empty page also hands
 * the title, coordinates and summary to a PoiDetailActivity host. Two icons open the tribe screen
 * or the create-or-sign flow for the same place.
 */
package com.zenbeno.lvka.ui.activity.poi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.ui.activity.tribe.TribeActivity2;
import com.zenbeno.lvka.ui.adapter.MasonryAdapter;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 所有的poi图片
 */
public class PoiImgsFragment extends MyFragment {

	/**
	 * Taken from the arguments in initView, so the fragment needs an arguments bundle, as
	 * PoiDetailActivity supplies.
	 */
	private String addressid;

	private MasonryAdapter adapter;
	private PullToRefreshGridView pullToRefreshLv;
	/**
	 * Holds grouped rows from setdate, not raw records; the adapter is given this list.
	 */
	private List<PoiSignVO> productList;

	/**
	 * Page number counted from 1.
	 */
	private int thisPage = 1;

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_poi_imgs, null);
		addressid = getArguments().getString("addressid");
		init();
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	private void init() {
		productList = new ArrayList<PoiSignVO>();
		findViewById(R.id.img_tribe).setOnClickListener(this);
		findViewById(R.id.img_qiandao).setOnClickListener(this);

		pullToRefreshLv = (PullToRefreshGridView) findViewById(R.id.list);
		// BOTH turns on pull-down and pull-up, routed to the two callbacks below.
		pullToRefreshLv.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshLv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						thisPage = 1;
						// Cleared before the reload so the first page starts a new list.
						productList.clear();
						loadSigns(addressid, thisPage, 12);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Raised before the request; the callbacks lower it again when nothing
						// usable returns.
						thisPage = thisPage + 1;
						loadSigns(addressid, thisPage, 12);
					}
				});

		loadSigns(addressid, thisPage, 12);
	}

	private void loadSigns(String addressid, int currentPage, int showcount) {

		if (Utility.isNetworkAvailable(getActivity())) {
			// The dialog is cancelled by either callback.
			pdLog.show();
			HttpAPI.listPageSignInfoV32(addressid, thisPage, showcount,
					signsCallBack);
		} else {
			pdLog.cancel();
			// No request goes out: the pull ends here and a pull-up's page is given back.
			pullToRefreshLv.onRefreshComplete();
			if (thisPage != 1) {
				thisPage--;
			}
			Toasts.makeText(getActivity(),
					getResources().getString(R.string.no_net));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_tribe:
			Intent intent = new Intent(getActivity(), TribeActivity2.class);
			intent.putExtra("addressid", addressid);
			intent.putExtra("userid", Constants.userId);
			startActivity(intent);
			break;
		case R.id.img_qiandao:
			JumpService.getInstance().jumpToPoiCreateOrSign(context, addressid);
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by every page request; it reads thisPage as it stands when the response arrives.
	 */
	HttpCallBack signsCallBack = new HttpCallBack() {
		@Override
		public void onSuccess(String response) {
			if (null != response) {
				ResultBean resultBean = JSON.parseObject(response,
						ResultBean.class);
				// Only code "100" is parsed as a page of records; "101" shows the server message
				// and any other code is silent.
				if ("100".equals(resultBean.getCode())) {
					List<PoiSignVO> pageSigns = JSON.parseArray(
							resultBean.getData(), PoiSignVO.class);
					if (pageSigns.size() == 0) {
						if (thisPage != 1) {
							thisPage--;
						}
					} else {
						// Only a PoiDetailActivity host receives the details; the double
						// coordinates become strings, e.g. 116.4 becomes "116.4".
						if (getActivity() instanceof PoiDetailActivity) {
							((PoiDetailActivity) getActivity())
									.setTitle(pageSigns.get(0).getAddress());
							double lat = pageSigns.get(0).getLat();
							double lng = pageSigns.get(0).getLng();
							((PoiDetailActivity) getActivity()).setLatLng("" + lat,
									"" + lng);
							((PoiDetailActivity) getActivity())
									.setIntroduction(pageSigns.get(0).getSummary());
						}
						productList.addAll(setdate(pageSigns));
						
			            // On page 1 the list is replaced by a fresh grouped list and the adapter
			            // dropped, so a new adapter is built over it; later pages append and
			            // notify. Example: page 1 with 12 records gives 4 rows, then page 2 with 5
			            // records adds 2 rows for 6.
			            if(thisPage==1)
			            {
			            	productList = setdate(pageSigns);
			            	adapter =null;
			            }
			            if (adapter != null) {
							adapter.notifyDataSetChanged();
						} else {
							adapter = new MasonryAdapter((Activity) context);
							adapter.setDate(productList);
							pullToRefreshLv.setAdapter(adapter);
						}
					}
				} else if ("101".equals(resultBean.getCode())) {
					Toasts.makeText(getActivity(), resultBean.getMsg());
				}
				// A page that did not come gives back the pull-up increment, as an empty page does.
				if (!"100".equals(resultBean.getCode()) && thisPage != 1) {
					thisPage--;
				}
			}
			// Runs for every response, null included, so the pull and the dialog always end.
			pullToRefreshLv.onRefreshComplete();
			pdLog.cancel();
			super.onSuccess(response);
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			pullToRefreshLv.onRefreshComplete();
			if (thisPage != 1) {
				thisPage--;
			}
			pdLog.cancel();
			Toasts.makeText(getActivity(), strMsg);
		};

	};

	/**
	 * 按每3个一组打包，处理余下1个和2个的情况
	 */
	public List<PoiSignVO> setdate(List<PoiSignVO> date) {
		// Row count is n / 3 rounded up: 7 records give rows [0,1,2], [3,4,5], [6]; empty input
		// gives an empty list.
		List<PoiSignVO> productList2 = new ArrayList<PoiSignVO>();
		int size1 = date.size() / 3;
		int size = 0;
		if (date.size() % 3 == 0) {
			size = size1;
		} else {
			size = size1 + 1;
		}
		PoiSignVO poi1 = null;
		PoiSignVO poi2 = null;
		PoiSignVO poi3 = null;
		for (int i = 0; i < size; i++) {
			PoiSignVO bean = new PoiSignVO();
			List<PoiSignVO> list = new ArrayList<PoiSignVO>();
			// Indices past the end are skipped, so a short last row holds only the remaining
			// records.
			int a = i * 3 + 0;
			int b = i * 3 + 1;
			int c = i * 3 + 2;
			if (a < date.size()) {
				poi1 = date.get(a);
				list.add(poi1);
			}
			if (b < date.size()) {

				poi2 = date.get(b);
				list.add(poi2);
			}
			if (c < date.size()) {
				poi3 = date.get(c);
				list.add(poi3);
			}
			bean.setPoiPoiSignVO(list);
			// Row types cycle 0, 1, 2, 3, 0 and restart for each call, so a later page's first row
			// is type 0 again.
			bean.setYwType(i % 4);
			productList2.add(bean);
		}
		return productList2;
	}

}
