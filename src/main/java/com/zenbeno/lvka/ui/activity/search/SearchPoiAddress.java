package com.zenbeno.lvka.ui.activity.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.IndexEngine;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.adapter.home.IndexAdapter;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.wigdet.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Searches sign-in places by keyword and pages the results into a grid inside a pull-to-refresh
 * scroll view. A search starts from the Enter key or a pull-down, both of which reset the
 * DividerPage index, while a pull-up moves to the next page unless DividerPage reports the end.
 * searchPoi asks IndexEngine for ten items per page in Constants.CITY and Constants.COUNTRY. Its
 * callback replaces the list on the first page, appends on later pages, and empties it on a server
 * error or a failed connection. signAddresses is the very list the IndexAdapter shows, so every
 * change is made in place and followed by notifyDataSetChanged.
 */
public class SearchPoiAddress extends BaseActivity {

    private IndexAdapter indexAdapter;
    private List<PoiSignAddress> signAddresses;
    private DividerPage dividerPage;
    private PullToRefreshScrollView index_scroll;
    private MyGridView search_poi_list;
    @InjectView(R.id.left_img)
    ImageView leftImg;
    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    @InjectView(R.id.search_content)
    EditText search_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi_address);
        ButterKnife.inject(this);
        index_scroll = (PullToRefreshScrollView) findViewById(R.id.index_scorll);
        // BOTH enables pull-down, which restarts the search, and pull-up, which loads the next
        // page.
        index_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        search_content = (EditText) findViewById(R.id.search_content);
        search_poi_list = (MyGridView) findViewById(R.id.search_poi_list);

        signAddresses = new ArrayList<PoiSignAddress>();
        dividerPage = new DividerPage();
        // The adapter is handed this list instance, so results must be added to or cleared from it
        // rather than replaced by a new list.
        indexAdapter = new IndexAdapter(this, signAddresses);
        search_poi_list.setAdapter(indexAdapter);
        index_scroll.setVisibility(View.VISIBLE);
        search_content.setHint("搜索签到");
        initData();
    }

    public void initData() {
        search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    dividerPage.initIndex();
                    search();
                }
                // Returning false lets the EditText go on handling the key as well.
                return false;
            }
        });
        index_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                dividerPage.initIndex();
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                if (!dividerPage.isEnd()) {
                    dividerPage.indexPlus();
                    search();
                } else {
                    // With no request to end the pull-up, the indicator is closed here after one
                    // second.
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

    /**
     * 搜索
     */
    private void search() {
        String search = search_content.getText().toString().trim();
        // Because of trim, input made only of spaces counts as empty and no request is sent.
        if (search != null && !search.equals("")) {
                searchPoi(search);
        } else {
            PromptManager.showToast(this, "输入内容不能为空!");
            // No callback will run in this branch, so the refresh indicator is closed here.
            index_scroll.onRefreshComplete();
        }
        //关闭软键盘
        CommonUtil.closeKeyBoard(this, search_content);
    }

    private void searchPoi(String content) {
        progressDialog.show();
        PoiAddress address = new PoiAddress();
        address.setCity(Constants.CITY);
        address.setCountry(Constants.COUNTRY);
        // Sends an empty string as the third argument, the current page index and a page size of
        // 10.
        BeanFactory.getImpl(IndexEngine.class).getIndexBottom(this, address, "", content, dividerPage.getIndex(), 10, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                // Closes the pull indicator on every reply, before the result is looked at.
                index_scroll.onRefreshComplete();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    List<PoiSignAddress> addresses = JSON.parseArray(resultBean.getData(), PoiSignAddress.class);
                    if (addresses != null && addresses.size() > 0) {
                        // A true indexIsInit marks the first page of a fresh search, so old
                        // results are dropped first; on later pages the new items are appended to
                        // the ones already shown.
                        if (dividerPage.indexIsInit()) {
                            if (signAddresses != null)
                                signAddresses.clear();
                        }
                        // Records how many items this page held for DividerPage's paging state.
                        dividerPage.setCurrentPageCount(addresses.size());
                        signAddresses.addAll(addresses);
                        indexAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page sets the count to 0; the not-found toast appears only on
                        // the first page, so an empty later page keeps the items already listed.
                        dividerPage.setCurrentPageCount(0);
                        if (dividerPage.indexIsInit()) {
                            PromptManager.showToast(SearchPoiAddress.this, "没有找到您搜索的数据!");
                        }
                    }
                } else {
                    // On any code other than "100" the server's message is shown and the grid is
                    // emptied.
                    PromptManager.showToast(SearchPoiAddress.this, resultBean.getMsg());
                    if (signAddresses != null) {
                        signAddresses.clear();
                        indexAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
                index_scroll.onRefreshComplete();
                // A failed connection also empties the grid after the toast.
                PromptManager.showToast(SearchPoiAddress.this, "连接服务器失败!");
                if (signAddresses != null) {
                    signAddresses.clear();
                    indexAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reached through the debounced listener the injector sets on back_layout.
     */
    @OnClick(R.id.back_layout)
    public void onClick() {
        this.finish();
    }
}
