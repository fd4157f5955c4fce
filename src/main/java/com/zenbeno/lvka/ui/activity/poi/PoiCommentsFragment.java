/*
 * Shows the comments for the place in the "addressid" argument as a two-level list inside a
 * pull-to-refresh scroll view, ten per page. onResume, pull-down, a sent reply and a confirmed
 * delete all reset the pager and call loadComments. Its success handler replaces or extends
 * commentsVOs and rebuilds the adapter through initComments. The adapter's callbacks either open
 * the reply bar through showReply, which stores the target that reply later sends to, or ask for
 * confirmation in deleteComment. The add button opens PoiAddCommentAct for the same address.
 */
package com.zenbeno.lvka.ui.activity.poi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.PoiSignAddressCommentsSecond;
import com.zenbeno.lvka.entity.PoiSignAddressCommentsVO;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.wigdet.ForScrollViewExpendableListView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 地点评论：评论列表（带星级，分页），回复评论或回复，长按删除自己的；写评论进入 PoiAddCommentAct
 */
public class PoiCommentsFragment extends MyFragment {

	private String addressid;
	private PullToRefreshScrollView comment_scroll;
	private ForScrollViewExpendableListView commentList;
	private LinearLayout comment_layout;
	private EditText commentEdit;
	private Button commentButton;
	private DividerPage pager;
	/**
	 * All rows loaded so far, across pages; the adapter is rebuilt over this list after every
	 * successful load.
	 */
	private List<PoiSignAddressCommentsVO> commentsVOs = new ArrayList<PoiSignAddressCommentsVO>();
	/** 回复的一级评论id和被回复者 **/
	private String replyCommentsid;
	private String replyUserid;

	@Override
	public View initView(LayoutInflater inflater) {
		// getArguments() must carry "addressid"; it is read once here and then used by every
		// request and by the add-comment screen.
		view = inflater.inflate(R.layout.fragment_poi_comments, null);
		addressid = getArguments().getString("addressid");
		pager = new DividerPage();
		// Ten per page must stay equal to the page size passed to the list request in
		// loadComments.
		pager.setPerpagercount(10);
		comment_scroll = (PullToRefreshScrollView) findViewById(R.id.comment_scroll);
		commentList = (ForScrollViewExpendableListView) findViewById(R.id.commentList);
		commentList.setFocusable(false);
		comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
		commentEdit = (EditText) findViewById(R.id.commentEdit);
		commentButton = (Button) findViewById(R.id.commentButton);
		commentButton.setOnClickListener(this);
		findViewById(R.id.poi_add_comment).setOnClickListener(this);
		// BOTH enables pull-down (reload from the first page) and pull-up (next page).
		comment_scroll.setMode(PullToRefreshBase.Mode.BOTH);
		comment_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pager.initIndex();
				loadComments();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (!pager.isEnd()) {
					pager.indexPlus();
					loadComments();
				} else {
					// At the end the refresh indicator is closed here, because no request is made
					// that would close it in its callback.
					comment_scroll.onRefreshComplete();
				}
			}
		});
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// 从写评论页返回时也刷新
		pager.initIndex();
		loadComments();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poi_add_comment:
			Intent intent = new Intent(getActivity(), PoiAddCommentAct.class);
			intent.putExtra("addressid", addressid);
			startActivity(intent);
			break;
		case R.id.commentButton:
			String content = commentEdit.getText().toString().trim();
			// The text is trimmed first, so input of only spaces counts as empty and is not sent.
			if ("".equals(content)) {
				Toasts.makeText(getActivity(), getResources().getString(R.string.no_comment));
			} else {
				reply(content);
			}
			break;
		default:
			break;
		}
	}

	private void loadComments() {
		// Both callbacks call onRefreshComplete, so the pull indicator closes whether the request
		// succeeds or fails. The current user id is sent with the address id, page index and page
		// size.
		HttpAPI.listPagePoiSignAddressComment(Constants.userId, addressid, pager.getIndex(), 10, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				comment_scroll.onRefreshComplete();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					List<PoiSignAddressCommentsVO> list = JSON.parseArray(resultBean.getData(), PoiSignAddressCommentsVO.class);
					// On the first page the old rows are dropped so a reload replaces the list;
					// after a pull-up's indexPlus the new page's rows are appended to the end of
					// commentsVOs instead.
					if (pager.indexIsInit()) {
						commentsVOs.clear();
					}
					// The pager is told how many rows this page held; pull-up requests another
					// page only while pager.isEnd() is false.
					pager.setCurrentPageCount(list.size());
					commentsVOs.addAll(list);
					initComments();
				} else {
					Toasts.makeText(getActivity(), resultBean.getMsg());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				comment_scroll.onRefreshComplete();
				Toasts.makeText(getActivity(), getResources().getString(R.string.net_failed));
			}
		});
	}

	/**
	 * A fresh adapter is built on every load over the whole commentsVOs list, so all pages loaded
	 * so far are shown again from the top of the data.
	 */
	private void initComments() {
		PoiCommentsAdapter adapter = new PoiCommentsAdapter(commentsVOs, (Activity) context,
				new PoiCommentsAdapter.PoiCommentService() {
					@Override
					public void replyMain(PoiSignAddressCommentsVO comment) {
						showReply(comment.getId(), comment.getTopDiscussUserid(), comment.getTopdiscuss_user_nickname());
					}

					@Override
					public void replyChild(PoiSignAddressCommentsSecond comment) {
						// A child reply passes its getCommentsid(), so the new reply is filed
						// under the same top-level comment while addressed to the child's author.
						showReply(comment.getCommentsid(), comment.getSecondDiscussUserid(), comment.getSecondDiscussUseridNickname());
					}

					@Override
					public void deleteMain(PoiSignAddressCommentsVO comment) {
						deleteComment("1", comment.getId());
					}

					@Override
					public void deletteChild(PoiSignAddressCommentsSecond comment) {
						deleteComment("2", comment.getId());
					}
				});
		commentList.setAdapter(adapter);
		// The groups are expanded one by one after setAdapter, so replies are visible without a
		// tap.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			commentList.expandGroup(i);
		}
	}

	/**
	 * Only stores the target and opens the input bar; nothing is sent until commentButton calls
	 * reply, which reads replyCommentsid and replyUserid.
	 */
	private void showReply(String commentsid, String userid, String nickname) {
		replyCommentsid = commentsid;
		replyUserid = userid;
		comment_layout.setVisibility(View.VISIBLE);
		commentEdit.setHint("@" + nickname);
		commentEdit.requestFocus();
	}

	/**
	 * 回复：type 0，回复者为当前用户
	 */
	private void reply(String content) {
		pdLog.show();
		HttpAPI.savePoiSignAddressComment("0", addressid, "", "", replyCommentsid, replyUserid, Constants.userId,
				content, "", new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						pdLog.dismiss();
						ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
						if ("100".equals(resultBean.getCode())) {
							commentEdit.setText("");
							comment_layout.setVisibility(View.GONE);
							CommonUtil.closeKeyBoard(getActivity(), commentEdit);
							// The list then reloads from the first page so the new reply appears
							// in place.
							pager.initIndex();
							loadComments();
						} else {
							Toasts.makeText(getActivity(), resultBean.getMsg());
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						pdLog.dismiss();
						Toasts.makeText(getActivity(), getResources().getString(R.string.net_failed));
					}
				});
	}

	/**
	 * 删除自己的评论(type 1)或回复(type 2)
	 */
	private void deleteComment(final String type, final String commentsid) {
		// The delete request goes out only from the positive button; the negative button has no
		// listener and just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("温馨提示");
		builder.setMessage("确定删除该条评论？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HttpAPI.deletePoiSignAddressComment(type, addressid, commentsid, new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// Only code "100" reloads the list from the first page; any other result
						// leaves the list as it is shown.
						if ("100".equals(JSON.parseObject(t, ResultBean.class).getCode())) {
							pager.initIndex();
							loadComments();
						}
					}
				});
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
}
