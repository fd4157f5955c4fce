/*
 * Shows a home tab of trip routes: one featured route card filled by setDate, and below it a paged
 * list that initRecommand fills from the same listPageTripRouteInfo request. Two tab labels switch
 * the list between two query types. init, called from initView, binds the views; initData then
 * wires pull-to-refresh and starts both requests, so initView must run first. Paging state lives
 * in dividerPage: pull-down, a tab switch and the first load start from the first page, pull-up
 * moves to the next, and each reply is merged into signAddresses, which backs indexAdapter.
 */
package com.zenbeno.lvka.ui.fragment.home3;

import com.zenbeno.lvka.util.HttpAPI;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.IndexEngine;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.TripRouteVO;
import com.zenbeno.lvka.ui.activity.Routeplanning.ActRouteSearch;
import com.zenbeno.lvka.ui.activity.Routeplanning.ActRoutedetails;
import com.zenbeno.lvka.ui.activity.Routeplanning.RouteCreateAct;
import com.zenbeno.lvka.ui.activity.Routeplanning.RouteItem;
import com.zenbeno.lvka.ui.adapter.userinfo.MineRouteItem;
import com.zenbeno.lvka.ui.adapter.userinfo.MineTripsListAdapter;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.wigdet.ListViewForScrollView;
import com.zenbeno.lvka.wigdet.MyGridView;
import com.zenbeno.lvka.wigdet.RoundImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class HomeTripRouteFragment extends MyFragment {

	private PullToRefreshScrollView index_scorll;
	private ListViewForScrollView sign_in_list;
	private List<TripRouteVO> signAddresses;
	private DividerPage dividerPage;
	private MineTripsListAdapter indexAdapter;
	private RouteItem routeItem;
	private LinearLayout item_trip_list;
     RoundImageView item_grida_image;
     TextView tv_NewestAdress,tv_hot_address,tv_recommended,tv_adrressName,  tv_Name, tv_time,   tvNumber, tvZan,   tvComment,   tvShou, tvBean;
	private MyGridView gv_recommend;
	/**
	 * Id of the featured route, set by setDate and passed to the details screen; it stays null
	 * until a route arrives, while the card is still hidden.
	 */
	private String id;
	/**
	 * Page size sent by initRecommand; 5, the same count given to dividerPage in init.
	 */
	private  int showCount = 5;
	/**
	 * Query type sent with the list request: "2" for the hot tab, which is also the starting
	 * value, and "3" for the newest tab; onClick switches it.
	 */
	private String queryType = "2";
	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.act_trip_list, null);
		init();
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		index_scorll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
					// Pull-down goes back to the first page, so the success handler clears the old
					// items before adding the new ones.
					dividerPage.initIndex();
					initRecommand();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-up loads the next page only while dividerPage reports more; otherwise no
				// request is sent, so nothing else would close the pull indicator, and it is
				// closed after one second.
				if(!dividerPage.isEnd()){
					dividerPage.indexPlus();
					initRecommand();
				}
				else{//没有更多数据
					index_scorll.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshComplete();
						}
					}, 1000L);
				}
			}
		});
		setDate();
		initRecommand();
	}

	private void init() {
		findViewById(R.id.address_add).setOnClickListener(this);
		item_trip_list= (LinearLayout) findViewById(R.id.item_trip_list);
		item_trip_list.setOnClickListener(this);
		findViewById(R.id.rl_search).setOnClickListener(this);
		item_grida_image=(RoundImageView) findViewById(R.id.item_grida_image);
		tv_Name= (TextView) findViewById(R.id.tv_Name);
		tv_time= (TextView) findViewById(R.id.tv_time);
		tvNumber= (TextView) findViewById(R.id.tvNumber);
		tvZan= (TextView) findViewById(R.id.tvZan);
		tvComment= (TextView) findViewById(R.id.tvComment);
		tvShou= (TextView) findViewById(R.id.tvShou);
		tvBean= (TextView) findViewById(R.id.tvBean);
		tv_adrressName= (TextView) findViewById(R.id.tv_adrressName);
		tv_NewestAdress=(TextView) findViewById(R.id.tv_NewestAdress);
		tv_hot_address=(TextView) findViewById(R.id.tv_hot_address);
		// tv_recommended is bound to the tv_hot_address3 view.
		tv_recommended=(TextView) findViewById(R.id.tv_hot_address3);
		tv_NewestAdress.setOnClickListener(this);
		tv_hot_address.setOnClickListener(this);
		index_scorll = (PullToRefreshScrollView) findViewById(R.id.index_scorll);
		// BOTH enables pull-down and pull-up, which initData maps to reload and next page.
		index_scorll.setMode(PullToRefreshBase.Mode.BOTH);
		sign_in_list = (ListViewForScrollView) findViewById(R.id.list);
		gv_recommend=(MyGridView) findViewById(R.id.gv_recommend);
		gv_recommend.setFocusable(false);
		signAddresses = new ArrayList<TripRouteVO>();
		dividerPage = new DividerPage();
		dividerPage.setPerpagercount(5);
		indexAdapter = new MineTripsListAdapter(getActivity(),signAddresses,false);
		sign_in_list.setAdapter(indexAdapter);
		sign_in_list.setFocusable(false);
		// The featured card and its label start hidden and are shown only when setDate gets at
		// least one route, so the card cannot be clicked while id is still null.
		item_trip_list.setVisibility(View.GONE);
		tv_recommended.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_search: {
				Intent intent2 = new Intent(getActivity(), ActRouteSearch.class);
				startActivity(intent2);
			}
			break;
			case R.id.item_trip_list: {
				Intent intent1 = new Intent(getActivity(), ActRoutedetails.class);
				intent1.putExtra("id",id);
				startActivity(intent1);
			}
				break;
			case R.id.tv_hot_address: {
				queryType="2";
				// The chosen tab gets the line background and yellow text, the other black with
				// white text; the list then restarts from page one for the new query type.
				tv_NewestAdress.setBackgroundResource(R.color.black);
				tv_NewestAdress.setTextColor(getResources().getColor(R.color.white));
				tv_hot_address.setBackgroundResource(R.drawable.bg_h_line_index);
				tv_hot_address.setTextColor(getResources().getColor(R.color.color_yellow));
				dividerPage.initIndex();
				initRecommand();
			}
			break;
			case R.id.tv_NewestAdress: {
				queryType="3";
				tv_hot_address.setBackgroundResource(R.color.black);
				tv_hot_address.setTextColor(getResources().getColor(R.color.white));
				tv_NewestAdress.setBackgroundResource(R.drawable.bg_h_line_index);
				tv_NewestAdress.setTextColor(getResources().getColor(R.color.color_yellow));
				dividerPage.initIndex();
				initRecommand();

			}
			break;
			case R.id.address_add: {
				Intent intent = new Intent(getActivity(), RouteCreateAct.class);
				startActivity(intent);
			}
				break;
			default:
				break;
		}
	}

	/**
	 * Loads the featured card: it passes "1" where initRecommand passes queryType, and 1 and 1
	 * where it passes the page index and showCount, then shows the first route returned. A null
	 * body, a code other than "100" or null data leave the card as it was; an empty list hides it.
	 */
	private void setDate() {
		BeanFactory.getImpl(IndexEngine.class).listPageTripRouteInfo(getActivity(),"1",1,"",1,1,new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				if (t!=null) {
					ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
					if ("100".equals(resultBean.getCode())) {
						if (resultBean.getData() != null) {
							final List<TripRouteVO> addresses = JSON.parseArray(resultBean.getData(), TripRouteVO.class);
							if (addresses != null && addresses.size() > 0) {
								item_trip_list.setVisibility(View.VISIBLE);
								tv_recommended.setVisibility(View.VISIBLE);
								// Only the first route is used; its address list feeds the image
								// grid and its id the details click.
								final TripRouteVO bean = addresses.get(0);
								id=bean.getId();
								MineRouteItem imageAdapter = new MineRouteItem(getActivity(), addresses.get(0).getTripRouteAddressVOList());
								gv_recommend.setAdapter(imageAdapter);
								imageAdapter.notifyDataSetChanged();
								Glide.with(HomeTripRouteFragment.this).load(Utility.getHeadThImage(HttpAPI.IMAGE + bean.getHeadimgPath())).placeholder(R.drawable.ic_home_min).into(item_grida_image);
								tv_Name.setText(bean.getNickname());
								tv_time.setText(Utility.getCommentTime(Utility.ConverToString(bean.getCreatetime())));
								tvBean.setText(Utility.getKDSum(bean.getKdSumNum().intValue()));
								tvZan.setText(bean.getZanSumNum()+"");
								tvComment.setText(bean.getPlSumNum()+"");
								tvShou.setText(bean.getScSumNum()+"");
								DecimalFormat df = new DecimalFormat("######0.0");
								// The cast makes the division floating-point, so a distance of
								// 1500 shows as "1.5km" and 800 as "0.8km", the 0 before the point
								// in the pattern keeping the leading digit.
								double distance = (double) bean.getDistance()/1000;
								tvNumber.setText(df.format(distance)+"km");
									tv_adrressName.setText(bean.getTitle());
							 // The avatar opens the profile of the route's creator.
							 item_grida_image.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									JumpService.getInstance().jumpToUserInfo(getActivity(), bean.getCreateuserid());
								}
							});
							}else{
								item_trip_list.setVisibility(View.GONE);
								tv_recommended.setVisibility(View.GONE);
						}
						}
					}
				}
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
					// A failed request only shows the message; the card keeps its previous state.
					Toasts.makeText(getActivity(), strMsg);

			}
		});

	}
	/**
	 * Loads one page of routes for queryType at dividerPage's current index and merges it into
	 * signAddresses, so callers reset or advance the index first.
	 */
	public void initRecommand() {
		pdLog.show();
		BeanFactory.getImpl(IndexEngine.class).listPageTripRouteInfo(getActivity(),queryType,1,"",dividerPage.getIndex(),showCount,new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
			super.onSuccess(t);
				Logs.i(tag,t);
				// The progress dialog and pull indicator are closed before parsing, so they end
				// whatever the reply holds.
				pdLog.dismiss();
				refreshComplete();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					List<TripRouteVO> routes = JSON.parseArray(resultBean.getData(), TripRouteVO.class);
					if (routes != null && routes.size() > 0) {
						// Old items are removed only once new ones have arrived, so the list does
						// not go blank while a first-page request is pending.
						if(dividerPage.indexIsInit() && signAddresses!=null){//如果是第一页要清空老的数据
							signAddresses.clear();
						}
						dividerPage.setCurrentPageCount(routes.size());
						signAddresses.addAll(routes);
						indexAdapter.notifyDataSetChanged();
					} else {
						// An empty later page leaves the loaded items in place; only an empty
						// first page empties the list.
						dividerPage.setCurrentPageCount(0);
						if(dividerPage.indexIsInit() && signAddresses!=null){//如果是第一页没有数据要清空老的数据
							signAddresses.clear();
							indexAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// A code other than "100" shows the server message and empties the whole list,
					// even when a later page was being loaded.
					PromptManager.showToast(getActivity(), resultBean.getMsg());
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
				// A network failure likewise empties the list, whatever page was requested.
				PromptManager.showToast(getActivity(), "连接服务器失败!");
				if(signAddresses!=null){
					signAddresses.clear();
					indexAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	/**
	 * Ends the pull animation; each reply path of initRecommand and the no-more-data delay call
	 * it.
	 */
	public void  refreshComplete(){
		index_scorll.onRefreshComplete();
	}
}
