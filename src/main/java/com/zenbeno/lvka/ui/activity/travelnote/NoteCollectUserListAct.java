/*
 * Shows the users who collected a travel note in a pull-to-refresh list and opens a user's profile
 * when a row is tapped. onResume reads the note id from the intent, builds a fresh pager, list and
 * adapter, and loads the first page. Pull-down resets the pager and reloads; pull-up advances the
 * pager while pager.isEnd() is false. loadCollectList posts the request and, on success, either
 * replaces or extends userlists before notifying MyUserAdapter, which draws the avatar, nickname
 * and time of each row.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.UserCollects;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Utility;
import com.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 功能描述：游记收藏列表信息
 */
public class NoteCollectUserListAct extends BaseActivity {

	/**
	 * These fields are package-private because NoteCollectUserListAct$$ViewInjector assigns them
	 * directly.
	 */
	@InjectView(R.id.left_img)
	ImageView leftImg;
	@InjectView(R.id.back_layout)
	LinearLayout backLayout;
	@InjectView(R.id.title_tv)
	TextView titleTv;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.ll_right)
	LinearLayout llRight;
	@InjectView(R.id.titl_rl)
	LinearLayout titlRl;
	@InjectView(R.id.user_head_list)
	PullToRefreshListView userHeadList;
	
	/**
	 * Note id read from the intent under Constants.KEY_YW_ID and sent with every page request.
	 */
	private String ywid;
	private DividerPage pager;
	private List<UserCollects> userlists; // 游记收藏的用户头像列表
	private MyUserAdapter adapter;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_head_list);
		ButterKnife.inject(this);
		titleTv.setText("收藏列表");
		// BOTH enables pull-down and pull-up, which drive the two callbacks of the
		// OnRefreshListener2 below.
		userHeadList.setMode(PullToRefreshBase.Mode.BOTH);
		userHeadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The click position runs one ahead of userlists, so position 1 reads element 0.
				UserCollects headListModel = userlists.get(position-1);
				JumpService.getInstance().jumpToUserInfo(NoteCollectUserListAct.this, headListModel.getUserid());
			}
		});
		userHeadList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// initIndex runs before the load; loadCollectList clears userlists only when
				// pager.indexIsInit() is true, and otherwise appends the new page.
				pager.initIndex();
				loadCollectList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page is requested only while pager.isEnd() is false; otherwise no
				// request is made.
				if (!pager.isEnd()) {
					pager.indexPlus();
					loadCollectList();
				} else {
					// No request is made on this path, so nothing else would end the refresh
					// indicator; it is closed here after 1000 ms, together with a "no more data"
					// toast.
					userHeadList.postDelayed(new Runnable() {
						@Override
						public void run() {
							userHeadList.onRefreshComplete();
							Toast.makeText(NoteCollectUserListAct.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
						}
					}, 1000);
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// All list state is rebuilt on every resume, so returning to this screen starts again from
		// an empty list and the first page.
		ywid = getIntent().getStringExtra(Constants.KEY_YW_ID);
		pager = new DividerPage();
		userlists = new ArrayList<UserCollects>();
		adapter = new MyUserAdapter(NoteCollectUserListAct.this, userlists, R.layout.activity_user_head_list_item);
		userHeadList.setAdapter(adapter);

		loadCollectList();
	}
	
	@OnClick(R.id.back_layout)
	public void onClick() {
		finish();
	}
	
	/**
	 * 查询收藏列表信息
	 */
	public void loadCollectList(){
		progressDialog.show();
		// Requests the page at the pager's current index for ywid, with a page size of 10.
		HttpAPI.listPageNotsInfo(ywid, pager.getIndex(), 10, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Both callbacks dismiss the dialog and end the pull-to-refresh indicator, so
				// neither a success nor a failure leaves them showing.
				progressDialog.dismiss();
				userHeadList.onRefreshComplete();
				ResultBean resultBean = JSON.parseObject(t,ResultBean.class);
				// Only a code of "100" touches the list and pager; any other code leaves the rows
				// and pager as they were.
				if("100".equals(resultBean.getCode())){
					@SuppressWarnings("unchecked")
					ArrayList<UserCollects> userlist = (ArrayList<UserCollects>) JSON.parseArray(resultBean.getData(), UserCollects.class);
					if (userlist != null && userlist.size() > 0) {
						// The size of the page just received goes to the pager, and a null or
						// empty page reports 0.
						pager.setCurrentPageCount(userlist.size());
						if (pager.indexIsInit()) {
							userlists.clear();
						}	
						userlists.addAll(userlist);
						adapter.notifyDataSetChanged();
					} else {
						pager.setCurrentPageCount(0);
					}
				}
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				progressDialog.dismiss();
				userHeadList.onRefreshComplete();
			}			
		});
	}
	
	/**
	 * Binds each UserCollects row into the item layout through the ViewHolder that MyBaseAdapter
	 * passes to showView.
	 */
	class MyUserAdapter extends MyBaseAdapter{
		public MyUserAdapter(Context context, List list, int layoutRes) {
			super(context, list, layoutRes);
		}
		
		@Override
		public void showView(ViewHolder viewHolder, List datas, int position) {
			UserCollects userSiLike = (UserCollects) datas.get(position);
			RoundedImageView like_item_user_img = (RoundedImageView) viewHolder.getView(R.id.like_item_user_img);
			TextView mate_chat_item_name = (TextView) viewHolder.getView(R.id.mate_chat_item_name);
			TextView like_item_date = (TextView) viewHolder.getView(R.id.like_item_date);
			TextView like_item_user_content = (TextView) viewHolder.getView(R.id.like_item_item_content);
 
			// Caps the nickname at three quarters of the screen width using integer division; for
			// example, 1080 px gives 1080 / 4 * 3 = 810.
			mate_chat_item_name.setMaxWidth(CommonUtil.getScreenWidth(NoteCollectUserListAct.this) / 4 * 3);
			// The avatar URL is HttpAPI.IMAGE followed by the stored head image path, passed
			// through Utility.getHeadThImage before loading.
			ImageLoaderUtils.displayHead(Utility.getHeadThImage(HttpAPI.IMAGE + userSiLike.getHeadimg()), like_item_user_img);
			mate_chat_item_name.setText(userSiLike.getNickname());
 
			// The time text is set only when a creation time is present.
			if (userSiLike.getCreatetime() != null) {
				like_item_date.setText(Utility.getCommentTime(Utility.ConverToString(userSiLike.getCreatetime())));
			}
		}
	}
 
}
