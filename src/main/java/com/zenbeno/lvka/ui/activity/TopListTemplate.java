/*
 * Base for paged lists under a title bar. init inflates the list into the layout TopTemplate
 * gives, sets a pull from the end to load the next page, and builds rows from JSON objects.
 * Subclasses supply the page request and the row text, and may react to row taps. headKey and
 * nameKey name the fields that hold the avatar and the name. Each non-empty page is appended, and
 * an empty page steps the page counter back so the next pull asks for it again.
 */
package com.zenbeno.lvka.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 标题栏下一个分页列表（与FansActivity相同：每页20条，上拉加载下一页），
 * 子类给出标题、请求和每行的说明文字
 */
public abstract class TopListTemplate extends TopTemplate {
	/**
	 * Grows only by appending, so the rows of every page loaded so far stay in it.
	 */
	protected List<JSONObject> list = new ArrayList<>();
	protected PullToRefreshListView pullToRefreshLv;
	private MyBaseAdapter mAdapter;
	/**
	 * The page last requested, starting at 1. It goes up before each pull and goes back down when
	 * a later page comes back empty.
	 */
	private int thisPage = 1;
	/** 行内头像、昵称所在的字段 */
	protected String headKey = "headimgPath";
	protected String nameKey = "nickname";

	@Override
	protected void init(LinearLayout parent) {
		View contentView = getLayoutInflater().inflate(R.layout.attention_layout, null);
		parent.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pullToRefreshLv = (PullToRefreshListView) findViewById(R.id.attention_list);
		// Only pulling up from the end triggers a load. There is no pull-down refresh.
		pullToRefreshLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				thisPage++;
				getData();
			}
		});
		mAdapter = new MyBaseAdapter(this, list, R.layout.people_list_item) {
			@Override
			public void showView(ViewHolder holder, List datas, int position) {
				JSONObject row = (JSONObject) datas.get(position);
				ImageView head = (ImageView) holder.getView(R.id.item_head);
				String headimgPath = row.getString(headKey);
				// A row without an avatar field hides the image.
				head.setVisibility(headimgPath == null ? View.GONE : View.VISIBLE);
				if (headimgPath != null) {
					ImageLoaderUtils.displayHead(Utility.getHeadThImage(HttpAPI.IMAGE + headimgPath), head);
				}
				((TextView) holder.getView(R.id.item_name)).setText(row.getString(nameKey));
				((TextView) holder.getView(R.id.item_text)).setText(rowText(row));
				((TextView) holder.getView(R.id.item_time)).setText(Utility.getCommentTime(Utility.ConverToString(row.getDate("createtime"))));
			}
		};
		pullToRefreshLv.setAdapter(mAdapter);
		pullToRefreshLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the pull-to-refresh list adds a header row, so positions start at 1
				onRowClick(list.get(position - 1));
			}
		});
		// initList runs after the list and adapter exist and before the first request, so
		// subclasses can set the title or change headKey and nameKey first.
		initList();
		getData();
	}

	/** 标题等 */
	protected abstract void initList();

	/** 请求第 currentPage 页 */
	protected abstract void load(int currentPage, HttpCallBack callBack);

	/** 行内的说明文字；头像、昵称取自 headKey、nameKey，时间取自 createtime */
	protected abstract String rowText(JSONObject row);

	protected void onRowClick(JSONObject row) {
	}

	private void getData() {
		// The dialog and the pull indicator are both closed in each callback.
		progressDialog.show();
		load(thisPage, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.cancel();
				pullToRefreshLv.onRefreshComplete();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					JSONArray rows = JSON.parseArray(resultBean.getData());
					if (rows == null || rows.size() == 0) {
						// For example, an empty page 3 sets thisPage back to 2, and the next pull
						// asks for 3 again. An empty page 1 stays at 1.
						if (thisPage != 1)
							thisPage--;
					} else {
						for (int i = 0; i < rows.size(); i++) {
							list.add(rows.getJSONObject(i));
						}
						// Only a page with rows refreshes the adapter.
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// On any other code the message is shown and the page counter is kept.
					PromptManager.showToast(TopListTemplate.this, resultBean.getMsg());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// On failure the page counter is kept, so the next pull asks for the page after
				// it.
				super.onFailure(errorNo, strMsg);
				progressDialog.cancel();
				pullToRefreshLv.onRefreshComplete();
			}
		});
	}
}
