/*
 * Builds a home discovery screen inside a pull-to-refresh scroll view: an ad carousel, a
 * horizontal gallery of users ranked for the current area, shortcut tiles that open other screens,
 * and two paged feeds of location signs (a "choice" feed and a "friend" feed) that share one list
 * area. initView binds the views and creates adapters over lists that later loads clear and refill
 * in place. initData then wires the listeners and loads the choice feed, while onResume and
 * location callbacks reload the user gallery. Each feed has its own DividerPage cursor, and
 * stateType decides which feed the pull-down and pull-up gestures act on. Area-dependent requests
 * read the shared Constants.COUNTRY and Constants.CITY, which onActivityResult rewrites after the
 * city picker returns.
 */
package com.zenbeno.lvka.ui.fragment.home3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.IndexEngine;
import com.zenbeno.lvka.entity.CarouselVO;
import com.zenbeno.lvka.entity.GoodsVO;
import com.zenbeno.lvka.entity.PoiGroupBl;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.User;
import com.zenbeno.lvka.entity.UserFootMarkVO;
import com.zenbeno.lvka.entity.cities.CityModel;
import com.zenbeno.lvka.entity.index.IndexTopEntity;
import com.zenbeno.lvka.entity.poi.BaseEntity;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.ui.activity.Arts.MyArts;
import com.zenbeno.lvka.ui.activity.Arts.MyVIPArts;
import com.zenbeno.lvka.ui.activity.HomePagerActivity;
import com.zenbeno.lvka.ui.activity.HotActivity.ActExerciseList;
import com.zenbeno.lvka.ui.activity.MateActivity;
import com.zenbeno.lvka.ui.activity.cpWorkShop.CpRoomListAct;
import com.zenbeno.lvka.ui.activity.facescore.FaceScoreMainAct;
import com.zenbeno.lvka.ui.activity.goodstravel.FloatPointList;
import com.zenbeno.lvka.ui.activity.journey.CitySelectorActivity;
import com.zenbeno.lvka.ui.activity.journey.TrackActivity;
import com.zenbeno.lvka.ui.activity.meet.MeetLocationAct;
import com.zenbeno.lvka.ui.activity.mine.MyActivity;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;
import com.zenbeno.lvka.ui.activity.search.SearchUserAct;
import com.zenbeno.lvka.ui.activity.tribe.TribeActivity1;
import com.zenbeno.lvka.ui.adapter.home.IndexAdapterNew;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.GsonUtils;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.RollViewPager;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.wigdet.ForScrollListView;
import com.zenbeno.lvka.wigdet.GalleryFlow;
import com.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * Receives location callbacks from HomePagerActivity through OnLocationSuccess. Clicks on the
 * search box, the address label, the tribe tile and the two tab labels are routed to this
 * fragment's onClick.
 */
public class HomeFindFragment extends MyFragment implements HomePagerActivity.LocationCallBack {

	private DividerPage pageChoice;
	private DividerPage pageFriend;
	public static boolean isLocationSuccessed=false;
	/**
	 * Index of the gallery item currently selected. onItemSelected in getUsers sets it; the
	 * gallery adapter reads it to enlarge that avatar, and the left touch area reads it to open
	 * that user's info.
	 */
	public int selectNum = 0;	// 表示位置
	
	/**
	 * Which feed is showing: STATE_TYPE_CHOICE (1) or STATE_TYPE_FRIEND (2). The same two values
	 * are passed as the type argument of listPageSignInfoV33.
	 */
	private int stateType=1;
	private int STATE_TYPE_CHOICE=1;
	private int STATE_TYPE_FRIEND=2;
	private View select_choice;
	private View select_friend;
	private List<PoiSignVO> choiceData;
	private List<PoiSignVO> friendData;
	private IndexAdapterNew  choiceAdapter;
	private IndexAdapterNew  friendAdapter;
	private RelativeLayout un_attention_tip;

	private GalleryFlow home_pager_head = null;
	private PullToRefreshScrollView index_scorll;
	private GalleryImageAdapter adapter=null;
	private ForScrollListView index_sign_list_choice;
	private ForScrollListView index_sign_list_friend;
	private TextView search_hint;
	private TextView choice_state;
	private TextView friend_state;
	private LinearLayout ll_friend_state;
	
	private ForScrollListView user_attention;
	private RelativeLayout user_head_left_touch;
	private RelativeLayout index_friend;
	private List<User> unAttenedUsers;
	/**
	 * Page number sent to listPageNotGzUser. It starts at 1 and is set back to 1 when a later page
	 * comes back empty.
	 */
	private int unAttentedPager=1;
	private HomeUnAttenedUserAdapter  unAttentionedUserAdapter;
	private TextView home_index_nickname;
	private TextView index_count;
	private TextView index_light_address;
	private TextView index_light_time;
	private DividerPage pageUser;
	private int screenW,screenH;
	/**
	 * Ranked users for the gallery. This same list instance is handed to GalleryImageAdapter, so
	 * getUsers clears and appends to it rather than replacing it.
	 */
	List<UserFootMarkVO> users =null;
	private RelativeLayout index_meet;
	private RelativeLayout index_face_score;
	private RelativeLayout index_activity;
	private RelativeLayout index_cp;
	private RelativeLayout index_arts;
	private RelativeLayout index_float;
	private RelativeLayout index_tribe;
	private LinearLayout index_header;
	private LinearLayout index_footer;
	private ImageView earth_img;
	private TextView tv_hot_address;
	private TextView home_address;
	private RelativeLayout rl_ads_area;
	private RelativeLayout rl_search;
	
	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_home_find, null);
		user_head_left_touch = (RelativeLayout) view.findViewById(R.id.user_head_left_touch);
		rl_ads_area = (RelativeLayout) view.findViewById(R.id.rl_ads_area);
		dotll = (LinearLayout) view.findViewById(R.id.dots_ll);
		mViewPagerLay = (LinearLayout) view.findViewById(R.id.ads_viewpager);
		index_scorll = (PullToRefreshScrollView) view.findViewById(R.id.index_scorll);
		// BOTH lets the user pull down to reload the active feed from its first page and pull up
		// to fetch its next page; see the listener in initData.
		index_scorll.setMode(PullToRefreshBase.Mode.BOTH);
		index_footer = (LinearLayout) view.findViewById(R.id.index_footer);
		home_pager_head = (GalleryFlow) findViewById(R.id.home_pager_head);
		home_pager_head.setFocusable(false);
		index_friend = (RelativeLayout) findViewById(R.id.index_friend);
		index_meet = (RelativeLayout) findViewById(R.id.index_meet);
		index_face_score = (RelativeLayout) findViewById(R.id.index_face_score);
		index_activity = (RelativeLayout) findViewById(R.id.index_activity);
		index_cp = (RelativeLayout) findViewById(R.id.index_cp);
		index_arts = (RelativeLayout) findViewById(R.id.index_arts);
		index_float = (RelativeLayout) findViewById(R.id.index_float);
		earth_img = (ImageView) findViewById(R.id.earth_img);
		tv_hot_address = (TextView) findViewById(R.id.tv_hot_address);
		index_count=(TextView) findViewById(R.id.home_index_count);
		index_light_address=(TextView) findViewById(R.id.home_index_light_address);
		index_light_time=(TextView) findViewById(R.id.home_index_light_time);
		home_index_nickname=(TextView) findViewById(R.id.home_index_nickname);
		index_tribe = (RelativeLayout) findViewById(R.id.index_tribe);
		index_sign_list_choice = (ForScrollListView) findViewById(R.id.index_sign_list_choice);
		index_sign_list_choice.setFocusable(false);
		choice_state = (TextView) findViewById(R.id.choice_state);
		friend_state = (TextView) findViewById(R.id.friend_state);
		ll_friend_state = (LinearLayout) findViewById(R.id.ll_friend_state);
		un_attention_tip = (RelativeLayout) findViewById(R.id.un_attention_tip);
		user_attention = (ForScrollListView) findViewById(R.id.user_attention);
		user_attention.setFocusable(false);
		index_sign_list_friend = (ForScrollListView) findViewById(R.id.index_sign_list_friend);
		index_sign_list_friend.setFocusable(false);
		select_choice = findViewById(R.id.select_choice);
		select_friend = findViewById(R.id.select_friend);
		// Each feed owns its own page cursor, list and adapter. The adapters hold these list
		// instances, so every later change is a clear or addAll on them followed by
		// notifyDataSetChanged.
		pageChoice=new DividerPage();
		choiceData = new ArrayList<PoiSignVO>();
		choiceAdapter = new IndexAdapterNew(context, choiceData);
		index_sign_list_choice.setAdapter(choiceAdapter);
		pageFriend=new DividerPage();
		friendData = new ArrayList<PoiSignVO>();
		friendAdapter = new IndexAdapterNew(context, friendData);
		index_sign_list_friend.setAdapter(friendAdapter);
		screenW= CommonUtil.getScreenWidth(context);
		screenH=CommonUtil.getScreenHeight(context);
		pageUser=new DividerPage();
		// The gallery is fetched five users at a time, matching the page size that getUsers passes
		// to getIndexTop.
		pageUser.setPerpagercount(5);
		users = new ArrayList<UserFootMarkVO>();
		adapter = new GalleryImageAdapter(context, users);
		home_pager_head.setAdapter(adapter);
		
		rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
		home_address = (TextView) view.findViewById(R.id.home_address);
		search_hint = (TextView) view.findViewById(R.id.search_hint);
		search_hint.setHint("搜索用户");
		// 点击事件
		rl_search.setOnClickListener(this);
		home_address.setOnClickListener(this);

		// 获取广告数据
		this.getAdsList();
		// The banner request started above answers asynchronously and fills rl_ads_area after the
		// view has been returned.
		return view;
	}

	/**
	 * 获取广告数据
	 */
	private void getAdsList() {
		// 用户头部广告图片
		HttpAPI.getNewBannerList(new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				// Only a "100" code is acted on. A non-empty carousel list shows the ad area and
				// builds the pager, and an empty or missing list hides it; other codes and
				// failures leave the area as laid out.
				if ("100".equals(resultBean.getCode())) {
					ArrayList<CarouselVO> carousels = (ArrayList<CarouselVO>) JSON.parseArray(resultBean.getData(), CarouselVO.class);
					if (carousels != null && carousels.size() > 0) {
						rl_ads_area.setVisibility(View.VISIBLE);
						initAds(carousels);
					} else {
						rl_ads_area.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}
	
	/**
	 * State of the ad carousel, rebuilt by initAds each time banners arrive. dotList holds one
	 * indicator view per banner, in banner order.
	 */
	private ArrayList<String> urlList;
	private ArrayList<String> titleList;
	private RollViewPager mViewPager; // 首页头部图片轮播

	private LinearLayout dotll, mViewPagerLay;
	private ArrayList<View> dotList;

	/**
	 * 初始化广告页面
	 */
	private void initAds(final List<CarouselVO> voLists) {
		// Image paths come from getHrefPath, and initDot makes one dot per banner in the same
		// order, so a click position from the pager indexes straight into voLists.
		urlList = new ArrayList<String>();
		titleList = new ArrayList<>();
		for (int i = 0; i < voLists.size(); i++) {
			urlList.add(voLists.get(i).getHrefPath());
		}
		initDot(voLists.size());

		// RollViewPager gets the dots plus the selected and normal drawables. The click callback
		// opens the banner's redirect path with a VIEW intent and ignores banners whose redirect
		// path is empty.
		mViewPager = new RollViewPager(context, dotList, R.drawable.ads_dot_press, R.drawable.ads_dot_normal, new RollViewPager.OnPagerClickCallback() {
			@Override
			public void onPagerClick(int position) {
				if (!StringUtils.isEmpty(voLists.get(position).getRedictPath())) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(voLists.get(position).getRedictPath());
					intent.setData(content_url);
					startActivity(intent);
				}
			}
		});
		mViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mViewPager.setUriList(urlList);
		mViewPager.startRoll();
		// The old pager is removed before the new one is added, so a second banner load replaces
		// the carousel instead of stacking another one.
		mViewPagerLay.removeAllViews();
		mViewPagerLay.addView(mViewPager);
	}
	
	/**
	 * Rebuilds the indicator row with size dots, each 6dp by 6dp with 5px side margins. The first
	 * dot starts with the pressed drawable, and a size of 0 leaves the row empty.
	 */
	private void initDot(int size) {
		dotList = new ArrayList<View>();
		// 清空圆点容器
		dotll.removeAllViews();
		for (int i = 0; i < size; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil.dip2px(context, 6), CommonUtil.dip2px(context, 6));
			params.setMargins(5, 0, 5, 0);
			View dot = new View(context);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.ads_dot_press);
			} else {
				dot.setBackgroundResource(R.drawable.ads_dot_normal);
			}
			dot.setLayoutParams(params);
			dotll.addView(dot);
			dotList.add(dot);
		}
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		
		// Outside 中国 the address label shows the country, and in 中国 it shows the city. initTop and
		// getUsers apply the same rule to the header address.
		if(!Constants.COUNTRY.equals("中国")){
			home_address.setText(Constants.COUNTRY);
		}else{
			home_address.setText(Constants.CITY);
		}
		user_head_left_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bounds check covers a click before any gallery data has loaded or after the
                // list was cleared.
                if (users != null && selectNum < users.size()) {
                    JumpService.getInstance().jumpToUserInfo(context, users.get(selectNum).getUserid());
                }
            }
        });
		index_scorll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down restarts only the active feed at its first page. The hidden feed keeps
				// its loaded pages until its tab is chosen again, which clears and reloads it.
				if(stateType==STATE_TYPE_CHOICE){
					pageChoice.initIndex();
					loadChoiceData();
				}else {
					pageFriend.initIndex();
					loadFriendData();
				}
				// Here the gallery is reloaded only when it holds no users; otherwise onResume and
				// location callbacks keep it current.
				if (users == null) {
					initUser();    //页面下拉刷新时重新加载个人脚印
				} else if (users.size()<1) {
					initUser();    //页面下拉刷新时重新加载个人脚印
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-up asks for the next page only while the cursor is not at its end. At the
				// end no request is made, so the pull indicator is closed by hand after 1000 ms;
				// in every other case refreshComplete is called from the load callbacks.
				if(stateType==STATE_TYPE_CHOICE){
					if(!pageChoice.isEnd()){
						pageChoice.indexPlus();
						loadChoiceData();
					}else{
						index_scorll.postDelayed(new Runnable() {
							@Override
							public void run() {
								refreshComplete();
							}
						}, 1000);
					}
				}else {
					if(!pageFriend.isEnd()){
						pageFriend.indexPlus();
						loadFriendData();
					}else{
						index_scorll.postDelayed(new Runnable() {
							@Override
							public void run() {
								refreshComplete();
							}
						}, 1000);
					}
				}
				
			}
		});

		// The tribe tile goes through onClick, which calls isGo; most of the tiles below open
		// their screens directly.
		index_tribe.setOnClickListener(this);
		
		index_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, MateActivity.class);
				startActivity(intent);
			}
		});
		
		index_meet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JumpService.getInstance().jumpToTarget(context, MeetLocationAct.class);
			}
		});
		
		index_face_score.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JumpService.getInstance().jumpToTarget(context, FaceScoreMainAct.class);
			}
		});
		
		index_activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JumpService.getInstance().jumpToActivity(context, ActExerciseList.class);
			}
		});
		
		index_cp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JumpService.getInstance().jumpToTarget(context, CpRoomListAct.class);
			}
		});
		
		index_arts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The arts screen to open depends on the membership flag returned by the server;
				// see getGoodsVOInfo.
				getGoodsVOInfo();
			}
		});
		
		index_float.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JumpService.getInstance().jumpToTarget(context, FloatPointList.class);
			}
		});
		
		choice_state.setOnClickListener(this);
		friend_state.setOnClickListener(this);
		
		// Row positions index straight into the list the adapter shows, so a tap opens the sign
		// detail for that row's id.
		index_sign_list_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JumpService.getInstance().jumpToSignDetail(context, choiceData.get(position).getId());
			}
		});
		
		index_sign_list_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JumpService.getInstance().jumpToSignDetail(context, friendData.get(position).getId());
			}
		});
		// Only the choice feed is loaded at start, matching stateType's initial value of
		// STATE_TYPE_CHOICE.
		loadChoiceData();
	}


	/**
	 * 按会员状态进入艺术页面
	 */
	private void getGoodsVOInfo(){
		// Opens MyArts when getIsMember returns 0 and MyVIPArts for any other value. A "101" code
		// shows the server message and other codes do nothing. The loading dialog is cancelled on
		// both success and failure.
		HttpAPI.getGoodsVOInfo(Constants.userId, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
					if (t != null) {
						ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
						if ("100".equals(resultBean.getCode())) {
							GoodsVO goodsVO = JSON.parseObject(resultBean.getData(), GoodsVO.class);
							if (goodsVO.getIsMember()==0){
								Intent intent = new Intent(context, MyArts.class);
								startActivity(intent);
							}else {
								Intent intent = new Intent(context, MyVIPArts.class);
								startActivity(intent);
							}
						}else if("101".equals(resultBean.getCode())) {
							Toasts.makeText(getActivity(),resultBean.getMsg());
						}

					}
					pdLog.cancel();
				super.onSuccess(t);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				pdLog.cancel();
				Toasts.makeText(getActivity(), strMsg);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every resume resets the gallery to its first page and fetches it again.
		initUser();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_address: // 选择城市
			Intent cityselect = new Intent(getActivity(), CitySelectorActivity.class);
			// The request code ties the answer to the branch in onActivityResult that stores the
			// chosen area.
			startActivityForResult(cityselect, Constants.CODE_CITY_SELECT);
			break;
		case R.id.rl_search: // 搜索页面
			JumpService.getInstance().jumpToTarget(getActivity(), SearchUserAct.class);
			break;
		case R.id.index_tribe:
			isGo();
			break;

		// Switching tabs clears the target feed at once, so its old rows are gone while the first
		// page loads. stateType is set before loading, so later pull gestures act on this feed.
		case R.id.choice_state:
			select_friend.setVisibility(View.GONE);
			select_choice.setVisibility(View.VISIBLE);
			stateType=STATE_TYPE_CHOICE;
			index_sign_list_choice.setVisibility(View.VISIBLE);
			ll_friend_state.setVisibility(View.GONE);
			choiceData.clear();
			choiceAdapter.notifyDataSetChanged();
			pageChoice.initIndex();
			loadChoiceData();
			break;
		case R.id.friend_state:
			// The friend tab shows ll_friend_state in place of the choice list. loadFriendData
			// also fetches follow suggestions once its first page answers.
			select_friend.setVisibility(View.VISIBLE);
			select_choice.setVisibility(View.GONE);
			stateType=STATE_TYPE_FRIEND;
			index_sign_list_choice.setVisibility(View.GONE);
			ll_friend_state.setVisibility(View.VISIBLE);
			friendData.clear();
			friendAdapter.notifyDataSetChanged();
			pageFriend.initIndex();
			loadFriendData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reloads the choice feed from its first page, but only while that tab is active and after
	 * initView has created the cursor; on the friend tab it does nothing.
	 */
	public void firstChoiceData(){
		if(stateType==STATE_TYPE_CHOICE && pageChoice!=null){
			choiceData.clear();
			choiceAdapter.notifyDataSetChanged();
			select_friend.setVisibility(View.GONE);
			select_choice.setVisibility(View.VISIBLE);
			stateType=STATE_TYPE_CHOICE;
			index_sign_list_choice.setVisibility(View.VISIBLE);
			ll_friend_state.setVisibility(View.GONE);
			pageChoice.initIndex();
			loadChoiceData();
		}
	}
	
	public void loadChoiceData(){
		pdLog.show();
		PoiAddress poiAddress=new PoiAddress();
		poiAddress.setCountry(Constants.COUNTRY);
		poiAddress.setCity(Constants.CITY);
		// Pages of 10 signs for the current country and city. A non-empty page is merged by
		// DividerPage, and an empty one marks the feed as ended (an empty first page also
		// empties it).
		BeanFactory.getImpl(IndexEngine.class).listPageSignInfoV33(context, poiAddress, STATE_TYPE_CHOICE, pageChoice.getIndex(), 10, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The pull indicator and loading dialog are closed before parsing, so they close
				// even when the body carries a code other than "100".
				refreshComplete();
				pdLog.dismiss();
				ResultBean resultBean=JSON.parseObject(t, ResultBean.class);
				if("100".equals(resultBean.getCode())){
					ArrayList<PoiSignVO> signVOs=(ArrayList<PoiSignVO>) JSON.parseArray(resultBean.getData(), PoiSignVO.class);
					if(signVOs!=null && signVOs.size()>0){
						pageChoice.setCurrentPageCount(signVOs.size());
						if(pageChoice.indexIsInit()){
							choiceData.clear();
						}
						choiceData.addAll(signVOs);
						choiceAdapter.notifyDataSetChanged();
					}else {
						pageChoice.setCurrentPageCount(0);
						// An empty first page empties the feed.
						if(pageChoice.indexIsInit()){
							choiceData.clear();
							choiceAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// On failure the cursor steps back with indexMinus, the counterpart of the
				// indexPlus that a pull-up applies before calling here.
				pageChoice.indexMinus();
				refreshComplete();
				pdLog.dismiss();
			}
		});
	}

	/**
	 * Same request and paging as loadChoiceData, but for STATE_TYPE_FRIEND and over friendData.
	 * The first page also refreshes the follow suggestions shown beside the feed.
	 */
	public void loadFriendData(){
		pdLog.show();
		PoiAddress poiAddress=new PoiAddress();
		poiAddress.setCountry(Constants.COUNTRY);
		poiAddress.setCity(Constants.CITY);
		BeanFactory.getImpl(IndexEngine.class).listPageSignInfoV33(context, poiAddress, STATE_TYPE_FRIEND, pageFriend.getIndex(), 10, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				refreshComplete();
				pdLog.dismiss();
				ResultBean resultBean=JSON.parseObject(t, ResultBean.class);
				if("100".equals(resultBean.getCode())){
					ArrayList<PoiSignVO> signVOs=(ArrayList<PoiSignVO>) JSON.parseArray(resultBean.getData(), PoiSignVO.class);
					if(signVOs!=null && signVOs.size()>0){
						pageFriend.setCurrentPageCount(signVOs.size());
						if(pageFriend.indexIsInit()){
							friendData.clear();
							// The suggestion count depends on the first page: 3 users when it has
							// signs, 6 when it is empty.
							getUnattenedUser(3);
						}
						friendData.addAll(signVOs);
						friendAdapter.notifyDataSetChanged();
					}else {
						pageFriend.setCurrentPageCount(0);
						if(pageFriend.indexIsInit()){
							friendData.clear();
							friendAdapter.notifyDataSetChanged();
							getUnattenedUser(6);
						}
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				pageFriend.indexMinus();
				refreshComplete();
				pdLog.dismiss();
			}
		});
	}

	/**
	 * Fetches up to showcount users from listPageNotGzUser at page unAttentedPager. A non-empty
	 * answer replaces unAttenedUsers and sets a new adapter on user_attention, so the old rows are
	 * replaced rather than appended to.
	 */
	public void getUnattenedUser(int showcount){
		pdLog.show();
		BeanFactory.getImpl(IndexEngine.class).listPageNotGzUser(context, Constants.userId, "" + unAttentedPager, "" + showcount, new HttpCallBack() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				pdLog.dismiss();
				ResultBean bean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(bean.getCode())) {
					ArrayList<User> userVOs = (ArrayList<User>) JSON.parseArray(bean.getData(), User.class);
					if (userVOs != null && userVOs.size() > 0) {
						unAttenedUsers=userVOs;
						unAttentionedUserAdapter=new HomeUnAttenedUserAdapter(context, unAttenedUsers, R.layout.fragment_search_attention_item);
						user_attention.setAdapter(unAttentionedUserAdapter);
					}else {
						// An empty answer on a page other than 1 clears the current list, resets
						// to page 1 and retries with 3. An empty answer on page 1 stops here, so
						// the retry happens at most once per call.
						if(unAttentedPager!=1){
							if(unAttenedUsers!=null && unAttenedUsers.size()>0){
								unAttenedUsers.clear();
							}
							unAttentedPager=1;
							getUnattenedUser(3);
						}
					}
				}

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				pdLog.dismiss();
			}
		});
	}

	/**
	 * For code 100, reads data.footmarkState from the raw body into
	 * Constants.IS_LIGHTED_CURRENT_CITY; any other code shows the server message. Gson parses the
	 * code and org.json parses the nested field. A missing field is only logged and leaves the old
	 * value, and no failure handler is overridden.
	 */
	private void initUserState() {
		BeanFactory.getImpl(IndexEngine.class).getUserState(context, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				BaseEntity entity = GsonUtils.jsonToBean(t, BaseEntity.class);
				if (entity.getCode() == 100) {
					try {
						JSONObject js = new JSONObject(t);
						JSONObject dat = js.getJSONObject("data");
						int isLight = dat.getInt("footmarkState");
						Constants.IS_LIGHTED_CURRENT_CITY = isLight;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					PromptManager.showToast(context, entity.getMsg());
				}
			}
		});
	}

	
	/**
	 * Fills the header with placeholders when no ranked user is shown: a count of "0", the area by
	 * the same 中国 rule as the address label, the text from CommonUtil.formatDate and an empty
	 * nickname.
	 */
	private void initTop() {
		index_count.setText("0");
		if(Constants.COUNTRY.equals("中国")){
			index_light_address.setText(Constants.CITY);
		}else{
			index_light_address.setText(Constants.COUNTRY);
		}
        index_light_time.setText(CommonUtil.formatDate());
        home_index_nickname.setText("");
	}

	public void getUsers(){
		// Requests one page of 5 ranked users at pageUser's index. The area is the city, or the
		// country when the city is null or empty.
		String area="";
		if (Constants.CITY==null||Constants.CITY.equals("")) {
			area=Constants.COUNTRY;
		}else {
			area=Constants.CITY;
		}
		BeanFactory.getImpl(IndexEngine.class).getIndexTop(context, area, pageUser.getIndex(), 5, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				IndexTopEntity base = GsonUtils.jsonToBean(t, IndexTopEntity.class);
				pdLog.dismiss();
				if(base.getCode() == 100){
					if(base.getData()!=null && base.getData().size()>0){
						List<UserFootMarkVO> userFootMarkVOs=base.getData();
						pageUser.setCurrentPageCount(userFootMarkVOs.size());
						// On the first page the old users are dropped before the new ones are
						// appended. Later pages are appended after them, so the gallery grows as
						// the user scrolls through it.
						if(pageUser.indexIsInit()&&users!=null && users.size()>0){
							users.clear();
						}
						users.addAll(userFootMarkVOs);

						// First page only: the gallery moves back to item 0 and the header is
						// filled from users.get(0), which exists because a non-empty page was just
						// added.
						if(pageUser.indexIsInit()){
							home_pager_head.setSelection(0);
							UserFootMarkVO user = users.get(0);
							index_count.setText(""+user.getRanknum());
							if (Constants.COUNTRY.equals("中国")) {
								index_light_address.setText(""+user.getCityname());
							}else {
								index_light_address.setText(Constants.COUNTRY);
							}
							index_light_time.setText(CommonUtil.timeTrim(""+user.getCreatetime()));
							home_index_nickname.setText(""+user.getNickname());
						}
						adapter.notifyDataSetChanged();
					}else {
						// An empty or missing first page clears the gallery and shows the
						// placeholders from initTop. An empty later page only records a count of 0
						// in pageUser.
						if(pageUser.indexIsInit()){
							if(users!=null && users.size()>0){
								users.clear();
								adapter.notifyDataSetChanged();
							}
							initTop();
						}
					}
					// Both gallery listeners are set again on every "100" reply. Each one reads
					// the users field at event time, so it sees pages appended later.
					home_pager_head.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							// selectNum drives the enlarged avatar in getView, which is why the
							// adapter is notified at the end of this handler.
							selectNum = position;
							UserFootMarkVO user = users.get(position);
							index_count.setText(""+user.getRanknum());
							if (Constants.COUNTRY.equals("中国")) {
								index_light_address.setText(""+user.getCityname());
							}else {
								index_light_address.setText(Constants.COUNTRY);
							}
							index_light_time.setText(CommonUtil.timeTrim(""+user.getCreatetime()));
							home_index_nickname.setText(""+user.getNickname());
							// Reaching the second-last item loads the next page ahead of the end.
							// Example: with 5 users, selecting position 3 (5 - 2) requests page 2,
							// whose users are appended at positions 5 to 9. With 2 or fewer users,
							// no further page is requested.
							if (users.size()>2){
								if (position==(users.size()-2)){
									if(!pageUser.isEnd()){
										pageUser.indexPlus();
										pdLog.show();
										getUsers();
										adapter.notifyDataSetChanged();
									}
								}
							}
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

					home_pager_head.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Tapping a side item opens that user's profile, or MyActivity when it
							// is the signed-in user. Tapping the item already selected opens
							// TrackActivity with its userid extra.
							String uid = users.get(position).getUserid();
							if (selectNum != position) {
								if (!uid.equals(Constants.userId)) {
									Intent intent = new Intent(context,PersonalInfoActivity.class);
									intent.putExtra("userid", uid);
									startActivity(intent);
								}else {
									Intent intent = new Intent(context,MyActivity.class);
									startActivity(intent);
								}
							}else {
									Intent intent = new Intent();
									intent.setClass(getActivity(),TrackActivity.class);
									intent.putExtra("userid", users.get(position).getUserid());
									startActivity(intent);
							}
						}
					});
				} else {
					// Any code other than 100 shows the placeholders but leaves users and the
					// gallery as they were.
					initTop();
				}
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				pdLog.dismiss();
			}
		});
	}
	
	/**
	 * Restarts the gallery at its first page. The null check skips the call until initView has
	 * created pageUser.
	 */
	public void initUser(){
		if(pageUser!=null){
			pageUser.initIndex();
			getUsers();
		}
	}

	/**
	 * Draws the ranked users' avatars for the gallery over the fragment's users list, and reads
	 * selectNum to style the selected item.
	 */
	class GalleryImageAdapter extends BaseAdapter {
		public List<UserFootMarkVO> list = null;
		public Context ctx = null;

		class ViewHolder {
			RoundedImageView image;
			ImageView foot_print;
			RelativeLayout imageRel;
			TextView home_index_nickname;
		}

		public GalleryImageAdapter(Context ctx, List<UserFootMarkVO> list) {
			this.list = list;
			this.ctx = ctx;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ctx, R.layout.fragment_home_find_head_item, null);
				holder.image = (RoundedImageView) convertView.findViewById(R.id.image);
				holder.imageRel = (RelativeLayout) convertView.findViewById(R.id.image_rel);
				holder.foot_print = (ImageView) convertView.findViewById(R.id.foot_print);
				holder.home_index_nickname=(TextView) convertView.findViewById(R.id.home_index_nickname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The head image URL is HttpAPI.IMAGE plus the user's path, passed through
			// Utility.getHeadThImage.
			String imgPath = Utility.getHeadThImage(HttpAPI.IMAGE + list.get(position).getHeadImgPath());
			ImageLoaderUtils.displayHead(imgPath, holder.image);
			// The selected item gets a 70dp avatar with a 2dp #FFD600 border, the foot_print icon
			// and its nickname. The others get 60dp, a 1dp #FFFFFF border and an INVISIBLE
			// nickname that still holds its space. Both branches set every styled property because
			// convertView is recycled between positions.
			if (selectNum == position) {
				holder.image.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 70), CommonUtil.dip2px(context, 70)));
				holder.image.setBorderWidth((float) CommonUtil.dip2px(context, 2));
				holder.image.setBorderColor(Color.parseColor("#FFD600"));
				holder.foot_print.setVisibility(View.VISIBLE);
				holder.home_index_nickname.setVisibility(View.VISIBLE);
				holder.home_index_nickname.setText(""+list.get(position).getNickname());
			} else {
				holder.image.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 60), CommonUtil.dip2px(context, 60)));
				holder.image.setBorderWidth((float) CommonUtil.dip2px(context, 1));
				holder.image.setBorderColor(Color.parseColor("#FFFFFF"));
				holder.foot_print.setVisibility(View.GONE);
				holder.home_index_nickname.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Looks up the group for the current country and city and opens TribeActivity1 with its
	 * groupid, its groupname, its mapdictid as addressid and the signed-in userid. A non-100 code
	 * or a failure shows the message instead.
	 */
	private void isGo(){
		pdLog.show();
		HttpAPI.getGroupBlInfo(Constants.COUNTRY, "", Constants.CITY, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				if (t != null) {
					ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
					if ("100".equals(resultBean.getCode())) {
						PoiGroupBl poiGroupSq = JSON.parseObject(resultBean.getData(), PoiGroupBl.class);
						String groupId=poiGroupSq.getGroupid();
						String addressid=String.valueOf(poiGroupSq.getMapdictid());
						Intent intent = new Intent(context, TribeActivity1.class);
						intent.putExtra("groupId", groupId);
                        intent.putExtra("groupname", poiGroupSq.getGroupname());
						intent.putExtra("addressid", addressid);
						intent.putExtra("userid",Constants.userId);
						startActivity(intent);
					} else {
						Toasts.makeText(context, resultBean.getMsg());
					}
					pdLog.dismiss();
				}
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			    Toasts.makeText(context, strMsg);
				pdLog.dismiss();
			}
		});
	}
	
	@Override
	public void OnLocationSuccess() {
		// After a location fix, the gallery, the lighting state and the choice feed are reloaded
		// from their first pages; the friend feed is not touched. The null checks skip each part
		// until initView has created its cursor.
		if(pageUser!=null){
			initUser();
			initUserState();
		}
		if(pageChoice!=null){
			pageChoice.initIndex();
			loadChoiceData();
		}
	}

	/**
	 * Closes the pull indicator. It is called after every feed reply and, when a pull-up makes no
	 * request, after the 1000 ms delay.
	 */
	public void refreshComplete(){
		index_scorll.onRefreshComplete();
	}
	
	/**
	 * Binds follow suggestions through MyBaseAdapter's view holder: an avatar that opens the
	 * user's info, a nickname, and a follow button whose icon and background depend on isGz.
	 */
	class HomeUnAttenedUserAdapter extends MyBaseAdapter{
		private List<User> users;
				
		public HomeUnAttenedUserAdapter(Context context, List list, int layoutRes) {
			super(context, list, layoutRes);
			this.users=list;
		}

		@Override
		public void showView(MyBaseAdapter.ViewHolder viewHolder, List datas, int position) {
			RoundedImageView img=(RoundedImageView) viewHolder.getView(R.id.search_item_user_img);
			TextView text=(TextView) viewHolder.getView(R.id.search_item_user_nickname);
			final ImageView attention=(ImageView) viewHolder.getView(R.id.search_item_user_attention);
			final User user = (User) datas.get(position);
			ImageLoaderUtils.display(Utility.getHeadThImage(HttpAPI.IMAGE + user.getHeadimgPath()), img);
			text.setText(user.getNickname());
			if(user.isGz()){
				attention.setBackgroundResource(R.drawable.search_retangle_btn_bg);
				attention.setImageResource(R.drawable.ic_added_friend);
			}else {
				attention.setBackgroundResource(R.drawable.search_retangle_btn_bg2);
				attention.setImageResource(R.drawable.ic_add_a);
			}
			attention.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// saveUserFans gets the suggested user's id first and the signed-in user's id
					// second.
					HttpAPI.saveUserFans(user.getId(), Constants.userId, new HttpCallBack() {
						
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							ResultBean resultBean=JSON.parseObject(t, ResultBean.class);
							// A successful follow reloads the friend feed from page 1, so the
							// suggestions are fetched again.
							if(resultBean.getCode().equals("100")){
								pageFriend.initIndex();
								loadFriendData();
							}
						}
						
						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
						}
					});
				}
			});
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumpService.getInstance().jumpToUserInfo(context, user.getId());
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code CODE_CITY_SELECT is the city picker started from onClick.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
				case Constants.CODE_CITY_SELECT:
					// Extras from CitySelectorActivity: area is the city, chiorfor is the country,
					// and cityOrcountry is the selected CityModel. The CityModel is stored even
					// when both names are empty.
					String cityName = data.getStringExtra("area");
					String countryName = data.getStringExtra("chiorfor");
					CityModel cityModel = (CityModel) data.getSerializableExtra("cityOrcountry");
					Constants.CurrentCity = cityModel;
					if (cityName != null && !cityName.equals("")) {

						home_address.setText(cityName);
						Constants.CITY = cityName;
					}
					// A non-empty country also overwrites Constants.CITY with cityName, and the
					// label shows the country only when cityName is empty. Example: area "" with
					// chiorfor set gives the new COUNTRY, a CITY of "" and the country on the
					// label. Nothing is reloaded here; the next request that reads Constants uses
					// the new area.
					if (countryName != null && !countryName.equals("")) {

						if (StringUtils.isEmpty(cityName)) {
							home_address.setText(countryName);
						}

						Constants.COUNTRY = countryName;
						Constants.CITY = cityName;
					}
					break;
			}
		}
	}
}
