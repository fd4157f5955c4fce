/*
 * Shows a paged, pull-to-refresh list of notes for the current city, with two radio tabs that pick
 * the note type sent to the server (1 or 2). initView builds the adapter, pager and tab listener,
 * and initData checks the starting tab and wires pull-down (restart at the first page) and pull-up
 * (next page). Every request goes through loadData, whose callback replaces or extends the shared
 * notesList and then notifies the adapter.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.Notes;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyNoteHomeAdapterNew;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class NoteHomeFragment extends MyFragment {
	PullToRefreshListView noteList;

	@InjectView(R.id.main_radio)
	RadioGroup mainRadio;
	@InjectView(R.id.rb_note_rot)
	RadioButton rbNoteRot;
	@InjectView(R.id.add_part)
	ImageView addPart;

	@InjectView(R.id.rb_note_new)
	RadioButton rbNoteNew;

	private DividerPage pager;

	private List<Notes> notesList;
	private MyNoteHomeAdapterNew adapter;

	/**
	 * Type sent to the server in loadData; the tab listener sets 1 or 2, and every later page and
	 * refresh reuses it.
	 */
	private int NOTE_TYPE = 1;
	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_note_home, null);
		ButterKnife.inject(this, view);
		noteList = (PullToRefreshListView) findViewById(R.id.note_list);
		noteList.setMode(PullToRefreshBase.Mode.BOTH);
		// The "isShowNew" argument picks the starting tab in initData: a missing bundle or 0 means
		// rb_note_rot, any other value means rb_note_new.
		if(getArguments() != null){
			isShowNew = getArguments().getInt("isShowNew",0);
		}else {
			isShowNew = 0;
		}
		notesList = new ArrayList<>();
		adapter = new MyNoteHomeAdapterNew(context, notesList);
		pager = new DividerPage();
		noteList.setAdapter(adapter);

		mainRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId){
					case R.id.rb_note_rot:
						NOTE_TYPE = 1;
						// Clearing first resets the pager and empties the list, so a tab switch
						// never mixes rows of the two types.
						clearData();
						loadData();
						break;
					case R.id.rb_note_new:
						NOTE_TYPE = 2;
						clearData();
						loadData();
						break;
					default:
						break;
				}
			}
		});

		return view;
	}
	private int isShowNew=0;
	@Override
	public void initData(Bundle savedInstanceState) {
		// The listener registered in initView runs when this changes the checked button, which
		// clears and loads that tab.
		if (isShowNew == 0){
			mainRadio.check(R.id.rb_note_rot);
		}else {
			mainRadio.check(R.id.rb_note_new);
		}

		noteList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pager.initIndex();
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!pager.isEnd()) {
					pager.indexPlus();
					loadData();
				} else {
					// At the last page no request is made, so the refresh is completed after a
					// one-second delay to release the pull-up footer.
					noteList.postDelayed(new Runnable() {
						@Override
						public void run() {
							noteList.onRefreshComplete();
						}
					}, 1000);
				}
			}
		});
	}

	public void clearData() {
		pager.initIndex();
		notesList.clear();
		adapter.notifyDataSetChanged();
	}

	public void loadData() {
		pdLog.show();
		// Requests a page of 10 notes for the current city and type at the pager's index.
		HttpAPI.listPageNodeList("", Constants.CurrentCity.getId(), ""+NOTE_TYPE, pager.getIndex(), 10, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				pdLog.dismiss();
				noteList.onRefreshComplete();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				// Only a response with code "100" changes the list; any other code just ends the
				// dialog and refresh above.
				if ("100".equals(resultBean.getCode())) {
					List<Notes> notes = JSON.parseArray(resultBean.getData(),
							Notes.class);
					if (notes != null && notes.size() > 0) {
						pager.setCurrentPageCount(notes.size());
						// When the index is back at its start (pull-down or tab switch), the new
						// page replaces the rows; otherwise it is appended. On pull-down the old
						// rows stay visible until the response arrives.
						if (pager.indexIsInit()) {
							notesList.clear();
						}
						notesList.addAll(notes);
						adapter.notifyDataSetChanged();
					} else {
						// An empty page records a count of zero and leaves the shown rows
						// untouched.
						pager.setCurrentPageCount(0);
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				pdLog.dismiss();
				noteList.onRefreshComplete();
			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}
}
