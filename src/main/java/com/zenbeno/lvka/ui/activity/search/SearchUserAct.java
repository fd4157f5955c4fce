/*
 * Shows a user search screen that starts on two suggestion panels, a recommended-friends card
 * pager and a "people you may follow" list, and switches to a pull-to-refresh result list once a
 * query is searched. Search results are paged through dividerPage: Enter or pull-down resets the
 * index, pull-up advances it, and searchUser's callbacks append into the shared users list or step
 * back on failure. The two suggestion panels each keep their own page counter. Their buttons bump
 * the counter, and an empty reply on a later page resets it to 1 and fetches again, so paging
 * wraps around. The adapters are rebuilt over the lists they share with the activity, and follow
 * actions edit entries of unAttenedUsers in place.
 */
package com.zenbeno.lvka.ui.activity.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.IndexEngine;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.User;
import com.zenbeno.lvka.entity.UserVO;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.activity.mine.MyActivity;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;
import com.zenbeno.lvka.ui.activity.users.FindAndInviteAct;
import com.zenbeno.lvka.ui.activity.users.UserKnowVO;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.util.photo.AnimationUtils;
import com.zenbeno.lvka.wigdet.ListViewForScrollView;
import com.zenbeno.lvka.wigdet.myviewpagercard.mate.MyTransformer;
import com.zenbeno.lvka.wigdet.myviewpagercard.search.MySearchPagerAdapter;
import com.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 查找用户
 */
public class SearchUserAct extends BaseActivity {
	
	/**
	 * Hidden until a non-empty query is searched, when it replaces attention_rl.
	 */
	private PullToRefreshScrollView index_scroll;

	private EditText search_content;
	private ListViewForScrollView search_user_list;
	/**
	 * The same list instance is given to every SearchUserAdapter, so it is only cleared and
	 * appended to, never replaced.
	 */
	private ArrayList<UserVO> users;
	private SearchUserAdapter searchUserAdapter;
	
	private ScrollView attention_rl;
	private ListViewForScrollView user_attention;
	private TextView btn_next_attention;
	
	private DividerPage dividerPage;
	
	private Button btn_all_attention;
	
    private ProgressDialog loading;
    
	@InjectView(R.id.left_img)
	ImageView leftImg;
	@InjectView(R.id.back_layout)
	LinearLayout backLayout;
	
	private ViewPager mViewPager;
	private MyTransformer transformer;
	private MySearchPagerAdapter fragmentPagerAdapter;
	/**
	 * Handed to MySearchPagerAdapter once; getRecommandFriend refills it in place and notifies the
	 * adapter.
	 */
	private List<RecommanFragmentItem> mateFragments;
	
	/**
	 * Replaced by each successful page of the follow suggestions; stays null until the first one
	 * arrives, which the click and batch code check for.
	 */
	private List<User> unAttenedUsers;
	private UnAttentionedUserAdapter unAttentionedUserAdapter;
	private int recommand_pager = 1; //推荐好友当前编号
	private int unAttentedPager = 1; //可能关注的人当前页
	private TextView recommand_next;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_user);
		// Must follow setContentView so the annotated views can be found in the inflated layout.
		ButterKnife.inject(this);
		index_scroll=(PullToRefreshScrollView) findViewById(R.id.index_scorll);
		// BOTH enables pull-down, which restarts the search at the first page, and pull-up, which
		// loads the next page.
		index_scroll.setMode(PullToRefreshBase.Mode.BOTH);
		search_content=(EditText)findViewById(R.id.search_content);
		search_user_list=(ListViewForScrollView)findViewById(R.id.search_user_list);
		users=new ArrayList<UserVO>();
		dividerPage=new DividerPage();
		searchUserAdapter=new SearchUserAdapter(this, users, R.layout.fragment_search_user_item);
		search_user_list.setAdapter(searchUserAdapter);
		
		attention_rl=(ScrollView)findViewById(R.id.attention_rl);
		user_attention=(ListViewForScrollView) findViewById(R.id.user_attention);
		btn_next_attention=(TextView) findViewById(R.id.btn_next_attention);
		recommand_next=(TextView) findViewById(R.id.recommand_next);

		index_scroll.setVisibility(View.GONE);
		attention_rl.setVisibility(View.VISIBLE);
		// These three views are dispatched by id in onClick(View).
		btn_next_attention.setOnClickListener(this);
		recommand_next.setOnClickListener(this);
		findViewById(R.id.ll_right).setOnClickListener(this);
		loading = new ProgressDialog(this);
		loading.setMessage("正在请求!");
		loading.setCanceledOnTouchOutside(false);
		
		mViewPager=(ViewPager) findViewById(R.id.viewpager_top);
		mateFragments=new ArrayList<RecommanFragmentItem>();

		
		fragmentPagerAdapter=new MySearchPagerAdapter(getSupportFragmentManager(), 30, mateFragments);
		mViewPager.setAdapter(fragmentPagerAdapter);
		
		transformer = new MyTransformer(mViewPager, fragmentPagerAdapter,
				new MyTransformer.PageSelect() {
			
			@Override
			public void pageSelected(int position) {
			}
		});
		
		mViewPager.setPageTransformer(false, transformer);
		mViewPager.setOffscreenPageLimit(3);
		if (mateFragments.size() > 0) 
			mViewPager.setCurrentItem(1);
		initData();
		getRecommandFriend();

	}

	public void initData() {
		getUnattenedUser();

		// Returning false leaves the key to the EditText's normal handling as well.
		search_content.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					dividerPage.initIndex();
					search();
				}
				return false;
			}
		});
		
		search_user_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes users directly because the list's adapter is built over that
				// same list.
				String userid=users.get(position).getId();
				// The signed-in user's own row opens MyActivity instead of a profile page.
				if(!userid.equals(Constants.userId)){
					Intent intent=new Intent(SearchUserAct.this,PersonalInfoActivity.class);
					intent.putExtra("userid", userid);
					startActivity(intent);
				}else{
					Intent intent=new Intent(SearchUserAct.this,MyActivity.class);
					startActivity(intent);
				}

			}
		});

		index_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				dividerPage.initIndex();
				search();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // At the end no request is sent, so the pull indicator is closed by hand after
                // 1000 ms, since no callback will do it.
                if(!dividerPage.isEnd()){
                	dividerPage.indexPlus();
                	search();
                }else{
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
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.recommand_next:
				//更新推荐的人
				recommand_pager++;
				getRecommandFriend();
				break;
			case R.id.btn_next_attention:
				//更新可能关注的人
				if(unAttenedUsers!=null&&unAttenedUsers.size()>0){
					unAttenedUsers.clear();
					if(unAttentionedUserAdapter!=null){
						unAttentionedUserAdapter.notifyDataSetChanged();
					}
				}
				unAttentedPager++;
				getUnattenedUser();
				break;
			case R.id.ll_right:
				JumpService.getInstance().jumpToTarget(this, FindAndInviteAct.class);
				break;
	
			default:
				break;
		}
	}

	/**
	 * Trims the query; an empty one only shows a toast and ends the refresh, so no request is sent
	 * and the panels stay as they are.
	 */
	private void search() {
		String search=search_content.getText().toString().trim();
		if(search!=null&&!search.equals("")){
			search_user_list.setVisibility(View.VISIBLE);
			searchUser(search);
			index_scroll.setVisibility(View.VISIBLE);
			attention_rl.setVisibility(View.GONE);
		}else{
			PromptManager.showToast(this, "输入内容不能为空!");
			index_scroll.onRefreshComplete();
		}
		// On a first-page search the previous query's rows are dropped so new results do not
		// append to them.
		if(dividerPage.indexIsInit()){
			if(users!=null&&users.size()>0){
				users.clear();
				if(searchUserAdapter!=null){
					searchUserAdapter.notifyDataSetChanged();
				}
			}
		}
		CommonUtil.closeKeyBoard(this, search_content);
		
	}

	private void searchUser(String content){
		// Requests 10 rows per page at dividerPage's current index for the signed-in user.
		HttpAPI.findUser(Constants.userId,content,dividerPage.getIndex(),10,new HttpCallBack(){

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The refresh is ended before parsing, so the indicator closes whatever the reply
				// code.
				index_scroll.onRefreshComplete();
				Logs.i(tag, t);
				ResultBean bean=JSON.parseObject(t, ResultBean.class);
				// Only code "100" changes the list; any other code leaves the current results as
				// they are.
				if("100".equals(bean.getCode())){
					ArrayList<UserVO> userVOs=(ArrayList<UserVO>)JSON.parseArray(bean.getData(), UserVO.class);
					if(userVOs!=null&&userVOs.size()>0){
						// Records how many rows this page returned; an empty page records 0 below.
						dividerPage.setCurrentPageCount(userVOs.size());
						if(dividerPage.indexIsInit()&&users.size()>0){
							users.clear();
						}
						users.addAll(userVOs);
						// A fresh adapter over the same users list is set on each page and kept
						// in searchUserAdapter, so search() notifies the one the list shows.
						searchUserAdapter=new SearchUserAdapter(SearchUserAct.this, users, R.layout.fragment_search_user_item);
						search_user_list.setAdapter(searchUserAdapter);
					}else{
						dividerPage.setCurrentPageCount(0);
						// The "nothing found" toast is shown only for a first page; an empty later
						// page passes silently.
						if (dividerPage.indexIsInit())
							PromptManager.showToast(SearchUserAct.this, "没有找到您搜索的数据!");
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Steps the index back, so after a failed pull-up the next pull-up asks for the
				// same page again.
				dividerPage.indexMinus();
				index_scroll.onRefreshComplete();
			}
			
		});
		
	}
	
	private void loadUnattened() {
            // Spins the "next" button with a 500 ms rotation repeated without end, until clearLoad
            // stops it in either callback.
            RotateAnimation rotate = AnimationUtils.getRotateAnimationByCenter(500);
            rotate.setRepeatCount(Animation.INFINITE);
            btn_next_attention.startAnimation(rotate);
    }
 
	 private void clearLoad() {
            btn_next_attention.clearAnimation();
     }
	/**
	 * 可能关注的人
	 */
	public void getUnattenedUser(){
		   
		    loadUnattened();
			BeanFactory.getImpl(IndexEngine.class).listPageNotGzUser(
					SearchUserAct.this, Constants.userId, unAttentedPager+"", "6",new HttpCallBack() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							clearLoad();///结束动画
							ResultBean bean = JSON.parseObject(t, ResultBean.class);
							if ("100".equals(bean.getCode())) {
								ArrayList<User> userVOs = (ArrayList<User>) JSON.parseArray(bean.getData(),
										User.class);
								if (userVOs != null && userVOs.size() > 0) {
									unAttenedUsers = userVOs;
									// A new adapter is needed because unAttenedUsers now points to
									// a different list than the previous adapter holds.
									unAttentionedUserAdapter=new UnAttentionedUserAdapter(SearchUserAct.this, unAttenedUsers, R.layout.fragment_search_attention_item);
									user_attention.setAdapter(unAttentionedUserAdapter);
								}  else if(unAttentedPager!=1){
									if(unAttenedUsers!=null&&unAttenedUsers.size()>0){
										unAttenedUsers.clear();
									}
									unAttentedPager=1;
									getUnattenedUser();
								}
							}
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							clearLoad();///结束动画
						}
					});
			
		}
	
		/**
		 * Draws one search result row: the avatar, from HttpAPI.IMAGE plus the user's path passed
		 * through Utility.getHeadThImage, and the nickname.
		 */
		class SearchUserAdapter extends MyBaseAdapter{
			public SearchUserAdapter(Context mContext, List mDatas,
					int itemLayoutId) {
				super(SearchUserAct.this, mDatas, itemLayoutId);
				users=mDatas;
			}
			private List<UserVO> users;
			@Override
			public void showView(ViewHolder holder, List mDatas,
					int position) {
				RoundedImageView img=(RoundedImageView) holder.getView(R.id.search_item_user_img);
				TextView text=(TextView) holder.getView(R.id.search_item_user_nickname);
				UserVO user=(UserVO) mDatas.get(position);
				ImageLoaderUtils.display(Utility.getHeadThImage(HttpAPI.IMAGE + user.getHeadimgPath()), img);
				text.setText(user.getNickname());
			}

		}
		
		/**
		 * Bound to back_layout by the view injector; closes the screen.
		 */
		@OnClick(R.id.back_layout)
		public void onClick() {
		    this.finish();
		}
		
		/**
		 * Fetches page recommand_pager of 10 recommendations. Each UserKnowVO becomes a
		 * RecommanFragmentItem carrying it under the "user" argument, and these replace the
		 * pager's fragments, with item 1 then selected. An empty later page clears the pager and
		 * starts again from page 1. An empty page 1 leaves it empty.
		 */
		public void getRecommandFriend() {
			progressDialog.show();
			HttpAPI.listPageKnownUserFans(recommand_pager, 10,
					new HttpCallBack() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							progressDialog.dismiss();
							ResultBean resultBean = JSON.parseObject(t,
									ResultBean.class);
							if ("100".equals(resultBean.getCode())) {
								ArrayList<UserKnowVO> pairInfos = (ArrayList<UserKnowVO>) JSON
										.parseArray(resultBean.getData(),
												UserKnowVO.class);
								if (pairInfos != null && pairInfos.size() > 0) {
									mateFragments.clear();
									for (int i = 0; i < pairInfos.size(); i++) {
										UserKnowVO userKnowVO = pairInfos
												.get(i);
										RecommanFragmentItem mateFragmentItem = new RecommanFragmentItem();
										Bundle bundle = new Bundle();
										bundle.putSerializable("user", userKnowVO);

										mateFragmentItem.setArguments(bundle);

										mateFragments.add(mateFragmentItem);
									}
									fragmentPagerAdapter.notifyDataSetChanged();
									if (mateFragments.size() > 0){
										mViewPager.setCurrentItem(1);
									}
								} else {
									mateFragments.clear();
									fragmentPagerAdapter.notifyDataSetChanged();
									if(recommand_pager>1){
										recommand_pager=1;
										getRecommandFriend();
									}
								}
							}

						}
						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							progressDialog.dismiss();
						}
		 
					});
		}
		
		/**
		 * Gathers the ids of the suggested users not yet followed into a "useridList" JSON array
		 * and follows them all in one request. Example: of 6 suggestions, 2 already followed gives
		 * 4 ids. On success every suggestion is marked followed.
		 */
		public void batchGzUserHandle() {
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			if (unAttenedUsers != null && unAttenedUsers.size() > 0) {
				for (User user : unAttenedUsers) {
					if (!user.isGz()) {
						jsonArray.put(user.getId());
					}
				}
				// When every suggestion is already followed there is nothing to send, so the same
				// toast as for an empty list is shown.
				if (jsonArray.length() > 0) {
					try {
						jsonObject.put("useridList", jsonArray);
						loading.show();
						HttpAPI.batchGzUserHandle(Constants.userId,
								jsonObject.toString(), new HttpCallBack(){
								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									loading.dismiss();
									ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
									if(resultBean.getCode().equals("100")){
										for(User user : unAttenedUsers){
											user.setGz(true);
										}
										unAttentionedUserAdapter.notifyDataSetChanged();
									}
								}
								
								@Override
								public void onFailure(int errorNo, String strMsg) {
									super.onFailure(errorNo, strMsg);
									loading.dismiss();
								}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					 PromptManager.showToast(this, "没有需关注的人");
				}
			} else {
				PromptManager.showToast(this, "没有需关注的人");
			}
		}
		
		
		/**
		 * Draws one follow suggestion, with the follow icon and background chosen by isGz. Tapping
		 * the icon sends saveUserFans and, on success, toggles that user's state. Tapping the
		 * avatar opens the profile.
		 */
		class UnAttentionedUserAdapter extends MyBaseAdapter{
			 private List<User> users;
			public UnAttentionedUserAdapter(Context mContext, List mDatas,
					int itemLayoutId) {
				super(SearchUserAct.this, mDatas, itemLayoutId);
				users=mDatas;
			}

			@Override
			public void showView(ViewHolder holder, List mDatas,
					int position) {
				RoundedImageView img=(RoundedImageView) holder.getView(R.id.search_item_user_img);
				TextView text=(TextView) holder.getView(R.id.search_item_user_nickname);
				ImageView attention=(ImageView) holder.getView(R.id.search_item_user_attention);
				final User user=(User) mDatas.get(position);
				ImageLoaderUtils.display(Utility.getHeadThImage(HttpAPI.IMAGE + user.getHeadimgPath()), img);
				text.setText(user.getNickname());
				if (user.isGz()) {
					attention.setBackgroundResource(R.drawable.search_retangle_btn_bg);
					attention.setImageResource(R.drawable.ic_added_friend);
				} else {
					attention.setBackgroundResource(R.drawable.search_retangle_btn_bg2);
					attention.setImageResource(R.drawable.ic_add_a);
				}
				attention.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loading.show();
						HttpAPI.saveUserFans(user.getId(), Constants.userId,
								new HttpCallBack() {
								@Override
								public void onSuccess(String t) {
								super.onSuccess(t);
								loading.dismiss();
								ResultBean resultBean = JSON.parseObject(t,ResultBean.class);
								if(resultBean.getCode().equals("100")){
							        // Success is treated as a toggle: the entry in unAttenedUsers
							        // with the same id gets the opposite of this user's isGz.
							        for(User user1:unAttenedUsers){
							        	if(user.getId().equals(user1.getId())){
							        		user1.setGz(!user.isGz());
							        		break;
							        	}
							        }
							        // Redraws the rows so the changed follow icon shows.
							        notifyDataSetChanged();
								}
							}
							@Override
							public void onFailure(int errorNo, String strMsg) {
								super.onFailure(errorNo, strMsg);
								loading.dismiss();
							}
						});
					}
			});	
				
				img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// As with search results, the user's own entry opens MyActivity instead of
						// PersonalInfoActivity.
						if(!user.getId().equals(Constants.userId)){
							Intent intent=new Intent(SearchUserAct.this,PersonalInfoActivity.class);
							intent.putExtra("userid", user.getId());
							startActivity(intent);
						}else{
							Intent intent=new Intent(SearchUserAct.this,MyActivity.class);
							startActivity(intent);
						}
						
					}
				});
				}
		}
		
}
