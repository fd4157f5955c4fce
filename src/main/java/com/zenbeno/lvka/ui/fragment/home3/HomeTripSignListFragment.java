/*
 * Shows a home tab of check-in places: a grid of categories built from Constants.getHotDatas()
 * and, below it, a paged grid of places that initRecommand loads through getIndexBottom for the
 * selected category. initView binds the views, an adapter over signAddresses and a dividerPage of
 * 10 per page; initData then wires pull-to-refresh and category clicks and starts the first load.
 * The category highlight and the request both read currentCategaryId, so a category click changes
 * it, restarts paging and redraws the category grid.
 */
package com.zenbeno.lvka.ui.fragment.home3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.IndexEngine;
import com.zenbeno.lvka.entity.HotAddress;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.UserFootMarkVO;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.Routeplanning.RouteItem;
import com.zenbeno.lvka.ui.adapter.home.HomeAdapter;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.wigdet.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class HomeTripSignListFragment extends MyFragment {

	private PullToRefreshScrollView index_scorll;
	private MyGridView sign_in_list,index_hot_address;
	private List<PoiSignAddress> signAddresses;
	private DividerPage dividerPage;
	private HomeAdapter indexAdapter;
	private RouteItem routeItem;
	/**
	 * Item code of the selected category; it starts empty and must stay non-null, since
	 * initRecommand calls equals on it.
	 */
	private String currentCategaryId = "";
	private int screenW;
	List<UserFootMarkVO> users;
	private HotAddressAdapter hotAddressAdapter;
	public int selectHotAddress = 0;
	private DividerPage pageUser;
	/**
	 * Page size sent to getIndexBottom; 10, the same count given to dividerPage.
	 */
	private int showCount	= 10;
	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.act_trip, null);

		index_scorll = (PullToRefreshScrollView) findViewById(R.id.signlist_scroll);
		index_scorll.setMode(PullToRefreshBase.Mode.BOTH);
		index_scorll.setFocusable(true);
		index_hot_address=(MyGridView) view.findViewById(R.id.index_hot_address);
		index_hot_address.setFocusable(false);
		sign_in_list = (MyGridView) view.findViewById(R.id.sign_in_list);
		sign_in_list.setFocusable(false);
		signAddresses = new ArrayList<PoiSignAddress>();
		dividerPage = new DividerPage();
		dividerPage.setPerpagercount(10);
		// indexAdapter shares the signAddresses list, so adding to or clearing the list and then
		// calling notifyDataSetChanged updates the grid.
		indexAdapter = new HomeAdapter(context, signAddresses);
		sign_in_list.setAdapter(indexAdapter);
		screenW= CommonUtil.getScreenWidth(context);


		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		index_scorll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {

				dividerPage.initIndex();

				initRecommand();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-up requests the next page only while dividerPage reports more; otherwise no
				// request is sent and the indicator is closed after one second.
				if(!dividerPage.isEnd()){
					dividerPage.indexPlus();
					initRecommand();
				}else{//没有更多数据
					index_scorll.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshComplete();
						}
					}, 1000L);
				}
			}
		});
		
		index_hot_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list is cleared and bound to a fresh adapter so the old category's places
				// vanish at once; the new id comes from the same hot data list the category grid
				// shows, by position.
				signAddresses.clear();
				indexAdapter = new HomeAdapter(context, signAddresses);
				sign_in_list.setAdapter(indexAdapter);
				currentCategaryId = Constants.getHotDatas().get(position).getItemCode();
				
				dividerPage.initIndex();
				
				initRecommand();
				// Runs after currentCategaryId has changed, so showView moves the highlight to the
				// clicked category.
				hotAddressAdapter.notifyDataSetChanged();
				selectHotAddress = position;
			}
		});
		
		initHots();
		initRecommand();
	}

	

	/**
	 * 加载 推荐列表数据
	 */
	public void initRecommand() {
		pdLog.show();
		PoiAddress address;
		
		// Only the nearby category sends the stored location, and only when Constants.address is
		// set; every other case sends an address holding just the configured city and country.
		if(currentCategaryId.equals("nearby")){
			if(Constants.address!=null)	address = Constants.address;
			else{
				address = new PoiAddress();
				address.setCity(Constants.CITY);
				address.setCountry(Constants.COUNTRY);
			}
		}else{
			address = new PoiAddress();
			address.setCity(Constants.CITY);
			address.setCountry(Constants.COUNTRY);
		}
		// The request carries dividerPage's current index, so callers reset or advance it first.
		BeanFactory.getImpl(IndexEngine.class).getIndexBottom(context, address, currentCategaryId,
                "", dividerPage.getIndex(), showCount,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {

						super.onSuccess(t);
						// Dialog and pull indicator close before parsing, so they end on any
						// reply.
						pdLog.dismiss();
						refreshComplete();
						ResultBean resultBean = JSON.parseObject(t,
								ResultBean.class);
						if ("100".equals(resultBean.getCode())) {
							List<PoiSignAddress> addresses = JSON.parseArray(resultBean.getData(), PoiSignAddress.class);
							if (addresses != null && addresses.size() > 0) {
								if(dividerPage.indexIsInit() && signAddresses!=null){//如果是第一页要清空老的数据
									signAddresses.clear();
								}
								dividerPage.setCurrentPageCount(addresses.size());
								signAddresses.addAll(addresses);
								indexAdapter.notifyDataSetChanged();

							} else {
								// An empty later page keeps what is loaded; only an empty first
								// page empties the grid.
								dividerPage.setCurrentPageCount(0);
								if(dividerPage.indexIsInit() && signAddresses!=null){//如果是第一页没有数据要清空老的数据
									signAddresses.clear();
									indexAdapter.notifyDataSetChanged();
								}
							}
						} else {
							// A code other than "100", like a network failure below, empties the
							// whole grid whatever page was asked for.
							PromptManager.showToast(context, resultBean.getMsg());
							if(signAddresses!=null){
								signAddresses.clear();
								indexAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);

						pdLog.dismiss();
						refreshComplete();
						PromptManager.showToast(context, "连接服务器失败!");
						if(signAddresses!=null){
							signAddresses.clear();
							indexAdapter.notifyDataSetChanged();
						}
					}
				});
		}
	
	/**
	 * 加载热门分类
	 * */
	private void initHots() {
		// The adapter gets the same list the click handler indexes by position, so a clicked
		// position maps to the cell shown there.
		hotAddressAdapter = new HotAddressAdapter(context,Constants.getHotDatas(),R.layout.fragment_index_categary_item);
		index_hot_address.setAdapter(hotAddressAdapter);
		index_hot_address.setSelection(0);
	}
	

	
	public void  refreshComplete(){
		index_scorll.onRefreshComplete();
	}
	
	/**
	 * Renders each category cell from a HotAddress and marks it selected when its item code equals
	 * the fragment's currentCategaryId.
	 */
	public class HotAddressAdapter extends MyBaseAdapter{
		private List<HotAddress> hotAddresses;
		
		public HotAddressAdapter(Context context, List list, int layoutRes) {
			super(context, list, layoutRes);
			hotAddresses = list;
		}

		@Override
		public void showView(ViewHolder viewHolder, List datas, int position) {
			HotAddress categary = (HotAddress) datas.get(position);
			ImageView hotImg = (ImageView) viewHolder.getView(R.id.categary_img);
			TextView describe = (TextView) viewHolder.getView(R.id.categary_desc);

			hotImg.setBackgroundResource(categary.getImg());
			describe.setText(categary.getDesc());
			// The else branch clears the selected state because a reused cell may still carry the
			// previous highlight.
			if(categary.getItemCode().equals(currentCategaryId)){
				hotImg.setSelected(true); describe.setSelected(true); 
			}else{ hotImg.setSelected(false); describe.setSelected(false);   }
		}
	}
}
