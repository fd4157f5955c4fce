/*
 * Shows the user's collected trip routes in a grid inside a pull-to-refresh scroll view, loading
 * them page by page over HTTP. initView inflates the layout, reads the user id and binds the
 * views. initData puts an adapter over tripLines and starts the first load. Pull-down resets the
 * pager and reloads, and pull-up moves it on unless it reports the end. Every load goes through
 * loadData, whose callback fills or replaces tripLines and closes the refresh indicator and the
 * progress dialog.
 */
package com.zenbeno.lvka.ui.activity.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.TripRouteVO;
import com.zenbeno.lvka.ui.adapter.userinfo.MineTripsListAdapter;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.wigdet.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class CollectLineFragment extends MyFragment {


    @InjectView(R.id.collect_line_grid)
    MyGridView collectLineGrid;
    @InjectView(R.id.activity_collection)
    LinearLayout activityCollection;
    PullToRefreshScrollView indexScorll;
    private String userid;
    private DividerPage pager;
    private List<TripRouteVO> tripLines;
    private MineTripsListAdapter adapter;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_collection_line, null);

        // The fragment must be created with an arguments Bundle holding "userid", as
        // CollectionActivity does; without one, getArguments() returns null and this line throws.
        userid = getArguments().getString("userid");

        pager = new DividerPage();
        indexScorll = (PullToRefreshScrollView) findViewById(R.id.index_scorll);
        // Binds the @InjectView fields from the inflated view; collectLineGrid is null until this
        // runs, and initData uses it.
        ButterKnife.inject(this,view);
        // BOTH turns on pull-down and pull-up, which the listener in initData maps to reload and
        // next page.
        indexScorll.setMode(PullToRefreshBase.Mode.BOTH);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tripLines = new ArrayList<>();
        // The adapter is handed tripLines; loadData changes this same list in place and then
        // notifies the adapter, and never assigns a new list.
        adapter = new MineTripsListAdapter(getActivity(),tripLines,false);
        collectLineGrid.setAdapter(adapter);

        loadData();
        indexScorll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Back to the first index, so the response replaces the list instead of adding to
                // it (see indexIsInit in loadData).
                pager.initIndex();
                loadData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (!pager.isEnd()) {
                    pager.indexPlus();
                    loadData();
                } else {
                    // No request runs on this branch, so no callback would close the pull-up
                    // indicator; it is closed here after one second. The toast takes context, as
                    // the fragment may have left its activity by then.
                    indexScorll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            indexScorll.onRefreshComplete();
                            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    }, 1000);
                }

            }
        });

    }

    /**
     * Shows the progress dialog and requests the page at the pager's current index, passing 10
     * with it. Example: 10 routes are shown and a pull-up moves the index on once; the 10 routes
     * that come back are appended, giving 20. A pull-down that returns 7 routes first clears the
     * list, leaving 7.
     */
    private void loadData() {
        pdLog.show();
        HttpAPI.listPageRouteCollectsV33(userid, "1", pager.getIndex(), 10, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The dialog and the refresh indicator are closed before parsing, so they close
                // even when the code is not "100" or the page is empty.
                pdLog.dismiss();
                indexScorll.onRefreshComplete();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    ArrayList<TripRouteVO> trips = (ArrayList<TripRouteVO>) JSON.parseArray(resultBean.getData(), TripRouteVO.class);
                    if (trips != null && trips.size() > 0){
                        // Records how many routes this page held before the list changes; the
                        // pull-up branch asks the pager isEnd before it requests more.
                        pager.setCurrentPageCount(trips.size());
                        if (pager.indexIsInit()){
                            tripLines.clear();
                        }
                        tripLines.addAll(trips);
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty page counts as zero. On the first index the grid is also
                        // cleared, so a user with no collected routes sees an empty grid, not old
                        // rows.
                        pager.setCurrentPageCount(0);
                        if (pager.indexIsInit()){
                            tripLines.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Steps the pager back, the counterpart of the indexPlus done before a pull-up
                // request.
                pager.indexMinus();
                pdLog.dismiss();
                indexScorll.onRefreshComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields once the fragment's view is gone.
        ButterKnife.reset(this);
    }
}
