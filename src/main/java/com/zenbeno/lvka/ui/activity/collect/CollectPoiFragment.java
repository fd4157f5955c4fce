package com.zenbeno.lvka.ui.activity.collect;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.wigdet.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 收藏的签到，每页10条，下拉刷新、上拉加载下一页；点开签到详情
 */
public class CollectPoiFragment extends MyFragment {

    private MyGridView gridView;
    private PullToRefreshScrollView index_scroll;
    private List<PoiSignVO> signs;
    private SignAdapter adapter;
    private DividerPage pager;
    private String userid;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_collection_note, null);
        userid = getArguments().getString("userid");
        index_scroll = (PullToRefreshScrollView) findViewById(R.id.index_scorll);
        index_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        gridView = (MyGridView) findViewById(R.id.territory_grid);
        signs = new ArrayList<>();
        adapter = new SignAdapter(context, signs);
        gridView.setAdapter(adapter);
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
                            Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    }, 1000);
                }
            }
        });
    }

    private void loadData() {
        pdLog.show();
        HttpParams params = new HttpParams();
        params.put("userid", userid);
        params.put("currentPage", pager.getIndex());
        params.put("showcount", 10);
        params.put("deviceType", 0);
        HttpAPI.kjHttp.cleanCache();
        HttpAPI.kjHttp.get(HttpAPI.listPageSignCollectsV31, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                pdLog.dismiss();
                index_scroll.onRefreshComplete();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    List<PoiSignVO> list = JSON.parseArray(resultBean.getData(), PoiSignVO.class);
                    if (list != null && list.size() > 0) {
                        pager.setCurrentPageCount(list.size());
                        if (pager.indexIsInit()) {
                            signs.clear();
                        }
                        signs.addAll(list);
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

    class SignAdapter extends MyBaseAdapter {
        public SignAdapter(Context context, List datas) {
            super(context, datas, R.layout.index_adapter_item);
        }

        @Override
        public void showView(ViewHolder holder, List datas, int position) {
            final PoiSignVO sign = (PoiSignVO) datas.get(position);
            ImageView img = (ImageView) holder.getView(R.id.index_item_img);
            if (sign.getType() != null && sign.getType() == 3) {
                ImageLoaderUtils.display(CommonUtil.video2img(HttpAPI.IMAGE + sign.getHrefpath()), img);
            } else {
                ImageLoaderUtils.display(HttpAPI.IMAGE + sign.getHrefpath(), img);
            }
            ((TextView) holder.getView(R.id.index_item_title)).setText(sign.getAddress());
            ((TextView) holder.getView(R.id.index_item_count)).setText(sign.getNickname());
            holder.getView(R.id.index_item_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpService.getInstance().jumpToSignDetail(context, sign.getId());
                }
            });
        }
    }
}
