package com.zenbeno.lvka.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.UserEngine;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.ui.adapter.home.IndexAdapter;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.wigdet.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 领地：用户签到过的地点，每页10条，下拉刷新、上拉加载下一页
 */
public class TerritoryFragment1 extends MyFragment {

    private String userid;
    private PullToRefreshScrollView index_scroll;
    private List<PoiSignAddress> addresses;
    private IndexAdapter adapter;
    private DividerPage pager;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_collection_note, null);
        userid = getArguments().getString("userid");
        index_scroll = (PullToRefreshScrollView) findViewById(R.id.index_scorll);
        index_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        addresses = new ArrayList<>();
        adapter = new IndexAdapter(context, addresses);
        ((MyGridView) findViewById(R.id.territory_grid)).setAdapter(adapter);
        pager = new DividerPage();
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
        index_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pager.initIndex();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (!pager.isEnd()) {
                    pager.indexPlus();
                    loadData();
                } else {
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

    private void loadData() {
        pdLog.show();
        BeanFactory.getImpl(UserEngine.class).getTerritoryList(context, userid, "2", pager.getIndex(), 10, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                pdLog.dismiss();
                index_scroll.onRefreshComplete();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    List<PoiSignAddress> list = JSON.parseArray(resultBean.getData(), PoiSignAddress.class);
                    if (list != null && list.size() > 0) {
                        pager.setCurrentPageCount(list.size());
                        if (pager.indexIsInit()) {
                            addresses.clear();
                        }
                        addresses.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        pager.setCurrentPageCount(0);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                pdLog.dismiss();
                index_scroll.onRefreshComplete();
            }
        });
    }
}
