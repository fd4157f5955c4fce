/*
 * Searches notes of the current city by title text and lists them page by page, ten at a time, in
 * a pull-to-refresh list. Pressing Enter or pulling down resets the shared DividerPage to its
 * first index and loads a fresh page, while pulling up advances the index and appends, unless the
 * pager reports its end. The callback in loadData records each page's size in the pager and uses
 * indexIsInit to choose between replacing and appending, so the pager has to be moved before
 * loadData is called.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.Notes;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyNoteHomeAdapterNew;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * @description：手帐搜索界面
 */
public class NoteSearchActivity extends BaseActivity {

    @InjectView(R.id.left_img)
    ImageView leftImg;
    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    @InjectView(R.id.search_content)
    EditText searchContent;

    @InjectView(R.id.note_list)
    PullToRefreshListView noteList;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged so the list view stays in step.
     */
    private List<Notes> notesList;
    private MyNoteHomeAdapterNew adapter;

    private DividerPage pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_search);
        ButterKnife.inject(this);

        // BOTH enables pull-down for a fresh first page and pull-up for the next page.
        noteList.setMode(PullToRefreshBase.Mode.BOTH);

        notesList = new ArrayList<Notes>();
        adapter = new MyNoteHomeAdapterNew(this, notesList);
        pager = new DividerPage();
        noteList.setAdapter(adapter);

        searchContent.setHint("搜索手帐");

        init();
    }

    private void search() {
        // Text is trimmed, so input of only spaces counts as empty and shows the prompt instead of
        // sending a request.
        String content = searchContent.getText().toString().trim();
        if (!StringUtils.isEmpty(content)) {
            loadData(content);
        } else {
            PromptManager.showToast(NoteSearchActivity.this, "请输入内容!");
        }
    }

    private void init() {
        searchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Resetting the index first makes a new query start at the first page, so its
                    // results replace the old list.
                    pager.initIndex();
                    search();
                }
                // Returning false leaves the key to the EditText's normal handling.
                return false;
            }
        });
        noteList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pager.initIndex();

                String str = searchContent.getText().toString().trim();
                if (!StringUtils.isEmpty(str)) {
                    loadData(str);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after a first page of 10, the index moves to the next page and its rows
                // are appended below those 10.
                if (!pager.isEnd()) {
                    pager.indexPlus();

                    String str = searchContent.getText().toString().trim();
                    if (!StringUtils.isEmpty(str)) {
                        loadData(str);
                    }
                } else {
                    // With nothing more to load no request is made, and the indicator is closed
                    // after one second so the pull still gives brief feedback.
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

    @OnClick(R.id.back_layout)
    public void onClick() {
        finish();
    }

    /**
     * Returns the pager to its first index and empties the visible list.
     */
    public void clearData() {
        pager.initIndex();
        notesList.clear();
        adapter.notifyDataSetChanged();
    }

    public void loadData(String title) {
        progressDialog.show();
        // Sends the pager's current index and a fixed page size of 10; Constants.CurrentCity has
        // to be set before a search runs.
        HttpAPI.listPageNodeListSearch(title, Constants.CurrentCity.getId(), pager.getIndex(), 10,
                new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                // Both callbacks end the refresh, so the pull indicator does not stay open after a
                // reply.
                noteList.onRefreshComplete();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Any code other than "100" leaves the list as it was.
                if ("100".equals(resultBean.getCode())) {
                    ArrayList<Notes> notes = (ArrayList) JSON.parseArray(resultBean.getData(), Notes.class);
                    if (notes != null && notes.size() > 0) {
                        pager.setCurrentPageCount(notes.size());

                        // On the first page the list is cleared before adding, so a new query
                        // replaces the results; later pages are appended.
                        if (pager.indexIsInit()) {
                            notesList.clear();
                        }
                        notesList.addAll(notes);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page records a count of 0, and on the first page it also clears
                        // stale rows from an earlier query.
                        pager.setCurrentPageCount(0);
                        if (pager.indexIsInit()) { notesList.clear(); adapter.notifyDataSetChanged(); }
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
                noteList.onRefreshComplete();
            }
        });
    }
}
