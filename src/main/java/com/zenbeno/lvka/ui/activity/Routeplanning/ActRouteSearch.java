/*
 * Searches trip routes by keyword and shows them in a pull-to-refresh list, ten per page. Typing
 * text, pulling down and pulling up all call searchRoutes with the shared keyword and thisPage.
 * Typing and pulling down reset thisPage to 1 and empty routes first, while pulling up advances
 * the page. searchCallBack parses the reply and either rebuilds the adapter for page 1 or appends
 * to routes for later pages. It then closes the progress dialog and the refresh header.
 */
package com.zenbeno.lvka.ui.activity.Routeplanning;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.impl.IndexEngineImpl;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.TripRouteVO;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.adapter.userinfo.MineTripsListAdapter;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class ActRouteSearch extends BaseActivity {
    private PullToRefreshListView pullToRefreshLv;
    private MineTripsListAdapter adapter;
    private EditText search_content;
    private TextView search_select;
    /**
     * The list the adapter displays. On a page-1 reply this reference is replaced by the parsed
     * page and a new adapter is built on that list.
     */
    private List<TripRouteVO> routes;
    /**
     * Last non-empty text from the search box. Pull-to-refresh reuses it, so before any typing the
     * request is sent with null.
     */
    private String keyword;
    /**
     * 1-based page number sent with the next request, shared by the refresh listener, the text
     * watcher and the callback.
     */
    private int thisPage = 1;
    private PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down restarts at page 1 with an emptied list, the same reset the text watcher
            // does.
            thisPage = 1;
            routes.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            searchRoutes(keyword);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page is advanced before the request, and onSuccess steps it back if that page
            // comes back empty, onFailure if the request fails.
            thisPage += 1;
            searchRoutes(keyword);
        }
    };
    private IndexEngineImpl indexEngine;
    HttpCallBack searchCallBack = new HttpCallBack() {

        @Override
        public void onSuccess(String t) {
            if (t != null) {
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Code "100" carries a page of routes in data and "101" carries a message to show.
                // Any other code only ends the loading state.
                if ("100".equals(resultBean.getCode())) {
                    List<TripRouteVO> pageRoutes = JSON.parseArray(resultBean.getData(),
                            TripRouteVO.class);
                    if (pageRoutes.size() != 0) {

                        routes.addAll(pageRoutes);
                        // On page 1 the parsed page replaces the list and the adapter is cleared,
                        // so the branch below binds a fresh adapter. For example, a first reply of
                        // 10 routes shows exactly those 10 even if routes still held rows.
                        if (thisPage == 1) {
                            routes = pageRoutes;
                            adapter = null;
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new MineTripsListAdapter(ActRouteSearch.this, routes, false);
                            pullToRefreshLv.setAdapter(adapter);
                        }

                    } else {
                        // An empty first page leaves the list as it is. An empty later page moves
                        // thisPage back so the next pull-up asks for the same page again.
                        if (thisPage == 1) {

                        } else {
                            thisPage--;
                        }
                    }
                } else if ("101".equals(resultBean.getCode())) {
                    Toasts.makeText(ActRouteSearch.this, resultBean.getMsg());
                }
            }
            // These run for every reply that reaches onSuccess, including a null body, so the
            // dialog and the refresh header close either way.
            progressDialog.cancel();
            super.onSuccess(t);
            pullToRefreshLv.onRefreshComplete();

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            progressDialog.cancel();
            pullToRefreshLv.onRefreshComplete();
            // A failed later page is asked for again by the next pull-up.
            if (thisPage > 1) {
                thisPage--;
            }
            Toasts.makeText(ActRouteSearch.this, strMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_route_search);
        init();

    }

    private void init() {
        routes = new ArrayList<>();
        indexEngine = new IndexEngineImpl();

        search_content = (EditText) findViewById(R.id.search_content);
        pullToRefreshLv = (PullToRefreshListView) findViewById(R.id.list);
        pullToRefreshLv.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshLv.setOnRefreshListener(listener2);
        pullToRefreshLv.setAdapter(adapter);
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only empties the shown list. It sends no request and leaves keyword
                // and thisPage unchanged.
                routes.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box sends no request, so clearing the text leaves the last results on
                // screen. New text starts again from page 1 with an emptied list.
                if (!s.toString().equals("")) {
                    keyword = s.toString();
                    thisPage = 1;
                    routes.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    searchRoutes(keyword);
                }
            }
        });
    }


    /**
     * Requests page thisPage of up to 10 routes matching keyword, with searchCallBack handling the
     * reply. Without a network it shows a toast instead and no callback runs.
     */
    private void searchRoutes(String keyword) {
        if (Utility.isNetworkAvailable(this)) {

            progressDialog.show();
            indexEngine.listPageTripRouteInfo(this, "", 1, keyword, thisPage, 10, searchCallBack);
        } else {
            progressDialog.cancel();
            Toasts.makeText(this, getResources().getString(R.string.no_net));
        }
    }

}
