/*
 * Lists the users who liked an item, whose id comes in the KEY_YW_ID extra, in a pull-to-refresh
 * list paged ten at a time. onCreate builds a PagedList whose load hook delegates to listPage.
 * Subclasses can therefore change the request, and the heading through getTitleText, without
 * touching the list setup. MyUserAdapter draws the avatar, nickname and relative time from the
 * rows the PagedList fills, and tapping a row opens that user's profile.
 */
package com.zenbeno.lvka.ui.activity.commonService;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.makeramen.RoundedImageView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.UserCollects;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PagedList;
import com.zenbeno.lvka.util.Utility;

import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 功能描述：点赞的用户列表(Constants.KEY_YW_ID 为游记id)
 */
public class CommonZanUserListAct extends BaseActivity {

	private PagedList<UserCollects> userlists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_head_list);
		((TextView) findViewById(R.id.title_tv)).setText(getTitleText());
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final String ywid = getIntent().getStringExtra(Constants.KEY_YW_ID);
		PullToRefreshListView userHeadList = (PullToRefreshListView) findViewById(R.id.user_head_list);
		userlists = new PagedList<UserCollects>(UserCollects.class, userHeadList, progressDialog, "没有更多数据了") {
			@Override
			protected void load(int currentPage, HttpCallBack callBack) {
				// This calls the overridable listPage, so a subclass's endpoint is used for every
				// page, refreshes included.
				listPage(ywid, currentPage, callBack);
			}
		};
		// The adapter wraps userlists.rows, the same list the PagedList appends pages to.
		userlists.adapter = new MyUserAdapter(this, userlists.rows, R.layout.activity_user_head_list_item);
		userHeadList.setAdapter(userlists.adapter);
		// For example, tapping the first user gives position 1, which reads rows.get(0).
		userHeadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表头部占第0行
				JumpService.getInstance().jumpToUserInfo(CommonZanUserListAct.this, userlists.rows.get(position - 1).getUserid());
			}
		});
		// The first page is requested only after the adapter is attached, so the results have a
		// list to land in.
		userlists.load();
	}

	protected String getTitleText() {
		return "点赞列表";
	}

	/**
	 * Subclasses override this to fetch a different user list for the same id. The page size is
	 * fixed at 10.
	 */
	protected void listPage(String ywid, int currentPage, HttpCallBack callBack) {
		HttpAPI.listPageZans(ywid, currentPage, 10, callBack);
	}

	class MyUserAdapter extends MyBaseAdapter {
		public MyUserAdapter(Context context, List list, int layoutRes) {
			super(context, list, layoutRes);
		}

		@Override
		public void showView(ViewHolder viewHolder, List datas, int position) {
			UserCollects user = (UserCollects) datas.get(position);
			RoundedImageView like_item_user_img = (RoundedImageView) viewHolder.getView(R.id.like_item_user_img);
			TextView mate_chat_item_name = (TextView) viewHolder.getView(R.id.mate_chat_item_name);
			TextView like_item_date = (TextView) viewHolder.getView(R.id.like_item_date);
			// The avatar uses the thumbnail variant that Utility.getHeadThImage builds from the
			// full image URL.
			ImageLoaderUtils.displayHead(Utility.getHeadThImage(HttpAPI.IMAGE + user.getHeadimg()), like_item_user_img);
			mate_chat_item_name.setText(user.getNickname());
			// Rows without a creation time leave the date view untouched.
			if (user.getCreatetime() != null) {
				like_item_date.setText(Utility.getCommentTime(Utility.ConverToString(user.getCreatetime())));
			}
		}
	}
}
