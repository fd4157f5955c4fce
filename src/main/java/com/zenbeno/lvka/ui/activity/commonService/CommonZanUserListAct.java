package com.zenbeno.lvka.ui.activity.commonService;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.makeramen.RoundedImageView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.UserCollects;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 功能描述：点赞的用户列表(Constants.KEY_YW_ID 为游记id)
 */
public class CommonZanUserListAct extends BaseActivity {

	private PullToRefreshListView userHeadList;
	private String ywid;
	private DividerPage pager;
	private List<UserCollects> userlists;
	private MyUserAdapter adapter;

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
		ywid = getIntent().getStringExtra(Constants.KEY_YW_ID);
		pager = new DividerPage();
		userlists = new ArrayList<UserCollects>();
		adapter = new MyUserAdapter(this, userlists, R.layout.activity_user_head_list_item);
		userHeadList = (PullToRefreshListView) findViewById(R.id.user_head_list);
		userHeadList.setMode(PullToRefreshBase.Mode.BOTH);
		userHeadList.setAdapter(adapter);
		userHeadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表头部占第0行
				JumpService.getInstance().jumpToUserInfo(CommonZanUserListAct.this, userlists.get(position - 1).getUserid());
			}
		});
		userHeadList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pager.initIndex();
				loadUserList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!pager.isEnd()) {
					pager.indexPlus();
					loadUserList();
				} else {
					userHeadList.postDelayed(new Runnable() {
						@Override
						public void run() {
							userHeadList.onRefreshComplete();
							Toast.makeText(CommonZanUserListAct.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
						}
					}, 1000);
				}
			}
		});
		loadUserList();
	}

	protected String getTitleText() {
		return "点赞列表";
	}

	protected void listPage(String ywid, int currentPage, HttpCallBack callBack) {
		HttpAPI.listPageZans(ywid, currentPage, 10, callBack);
	}

	public void loadUserList() {
		progressDialog.show();
		listPage(ywid, pager.getIndex(), new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.dismiss();
				userHeadList.onRefreshComplete();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					List<UserCollects> userlist = JSON.parseArray(resultBean.getData(), UserCollects.class);
					if (userlist != null && userlist.size() > 0) {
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
			ImageLoaderUtils.displayHead(Utility.getHeadThImage(HttpAPI.IMAGE + user.getHeadimg()), like_item_user_img);
			mate_chat_item_name.setText(user.getNickname());
			if (user.getCreatetime() != null) {
				like_item_date.setText(Utility.getCommentTime(Utility.ConverToString(user.getCreatetime())));
			}
		}
	}
}
