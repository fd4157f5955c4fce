/*
 * Shows PoiSignAddress entries for the user id in the fragment arguments as a grid that PagedList
 * fills page by page. initView wraps the layout's pull-to-refresh scroll view in a PagedList whose
 * load asks UserEngine.getTerritoryList for a page, then binds an IndexAdapter over the
 * PagedList's rows. initData requests the first page, and later pages and refreshes come from
 * PagedList's pull handlers.
 */
package com.zenbeno.lvka.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.UserEngine;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.ui.adapter.home.IndexAdapter;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.PagedList;
import com.zenbeno.lvka.wigdet.MyGridView;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 领地：用户签到过的地点，每页10条，下拉刷新、上拉加载下一页
 */
public class TerritoryFragment1 extends MyFragment {

    private PagedList<PoiSignAddress> addresses;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_collection_note, null);
        final String userid = getArguments().getString("userid");
        // noMore is null, so reaching the last page shows no toast.
        addresses = new PagedList<PoiSignAddress>(PoiSignAddress.class,
                (PullToRefreshScrollView) findViewById(R.id.index_scorll), pdLog, null) {
            @Override
            protected void load(int currentPage, HttpCallBack callBack) {
                // A page size of 10 matches DividerPage's default, which isEnd compares against;
                // the "2" is passed through as is.
                BeanFactory.getImpl(UserEngine.class).getTerritoryList(context, userid, "2", currentPage, 10, callBack);
            }
        };
        // The adapter must be set before load() runs, because a non-empty response calls
        // adapter.notifyDataSetChanged.
        addresses.adapter = new IndexAdapter(context, addresses.rows);
        ((MyGridView) findViewById(R.id.territory_grid)).setAdapter(addresses.adapter);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        addresses.load();
    }
}
