/*
 * Shows a paged list of the users that a given user follows, loading more pages when the user
 * pulls up at the end of the list. init(LinearLayout) inflates the layout and reads the user id
 * from the intent, then init() wires row taps and loads page 1. Each pull advances thisPage and
 * calls getData, which appends results to the shared list behind the adapter. The adapter reports
 * row controls through click; when the list belongs to the signed-in user, setRelationShip posts
 * the change and removes that row on success.
 */
package com.zenbeno.lvka.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ItemMessage;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.UserFans;
import com.zenbeno.lvka.ui.CallBack;
import com.zenbeno.lvka.ui.activity.HomePagerActivity;
import com.zenbeno.lvka.ui.activity.TopTemplate;
import com.zenbeno.lvka.ui.adapter.AttentionAdapter;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Uses title, progressDialog and releaseBitmap inherited through TopTemplate, and acts as the
 * CallBack the adapter invokes for controls inside a row.
 */
public class AttentionActivity extends TopTemplate implements CallBack {
    /**
     * Shared backing list: getData appends each loaded page to it, the adapter reads from it, and
     * setRelationShip removes rows from it by index.
     */
    private List<UserFans> list = null;
    String uri = "http://img3.imgtn.bdimg.com/it/u=616198942,365775407&fm=21&gp=0" +
            ".jpg";
    /**
     * 1-based index of the last page requested; the rollback checks in getData never step it below
     * 1.
     */
    private int thisPage = 1;
    private PullToRefreshListView pullToRefreshLv;
    private AttentionAdapter mAdapter;
    /**
     * Id of the user whose follow list is shown, taken from the "userid" extra; it is passed to
     * the adapter and compared with Constants.userId to decide whether rows may be edited.
     */
    private String userId;
    /**
     * The page number is advanced before the fetch. If that page comes back empty or is not
     * loaded, getData steps it back, so the next pull asks for the same page again.
     */
    PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new
            PullToRefreshBase
            .OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            thisPage++;
            getData(userId, thisPage, 20);
        }
    };

    /**
     * Order matters: the layout must be added before init() looks up R.id.attention_list, and
     * init() starts the first fetch before the refresh listener is attached.
     */
    @Override
    protected void init(LinearLayout parent) {
        View contentView = getLayoutInflater().inflate(R.layout.attention_layout, null);
        parent.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        title.setText("关注人列表");
        userId = getIntent().getStringExtra("userid");
        init();
        // Only a pull-up at the end of the list fires onRefresh, so this screen only appends pages
        // and has no pull-down reload.
        pullToRefreshLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshLv.setOnRefreshListener(onRefreshListener);
    }

    private void init() {
        // A new list on each init, so page 1 is always appended to an empty list.
        list = new ArrayList<>();
        pullToRefreshLv = (PullToRefreshListView) findViewById(R.id.attention_list);
        pullToRefreshLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                // the pull-to-refresh list adds a header row, so positions start at 1
                String userId = list.get(position - 1).getUserid();
                Intent intent = new Intent(AttentionActivity.this, PersonalInfoActivity
                        .class);
                // For example, tapping the row whose id equals the signed-in user's id opens
                // HomePagerActivity instead of a profile; either screen receives the id under
                // "userid".
                if (Constants.userId.equals(userId)) {
                    intent = new Intent(AttentionActivity.this, HomePagerActivity.class);
                }
                intent.putExtra("userid", userId);
                startActivity(intent);
                // A "flag" extra of 1 closes this screen after navigating, so Back does not return
                // here; any other value, or no extra (default -1), keeps it open.
                if (getIntent().getIntExtra("flag", -1) == 1) {
                    AttentionActivity.this.finish();
                }
            }
        });
        getData(userId, thisPage, 20);
    }

    /**
     * Fetches one page and appends it to list. The adapter is created on the first non-empty page
     * and only notified after that. The dialog and the refresh indicator are cleared on success,
     * on failure and without a network; a page not loaded steps thisPage back.
     */
    private void getData(String userid, int currentPage, int showcount) {
        // Shown before the network check, so the no-network branch below must cancel it too.
        progressDialog.show();
        if (Utility.isNetworkAvailable(this)) {
            HttpAPI.getAttentionList(userid, currentPage, showcount, new HttpCallBack()
            {
                @Override
                public void onSuccess(String t) {
                    ResultBean bean = JSON.parseObject(t, ResultBean.class);
                    // Only code "100" counts as success; any other code is logged and steps the
                    // page back.
                    if ("100".equals(bean.getCode())) {
                        ArrayList<UserFans> arrayList = (ArrayList<UserFans>) JSON
                                .parseArray(bean.getData(), UserFans.class);
                        // Example: pulling to page 3 and getting an empty array returns thisPage
                        // to 2, so the next pull asks for page 3 again.
                        if (arrayList.size() == 0) {
                            if (thisPage != 1)
                                thisPage--;
                        } else {
                            list.addAll(arrayList);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // init creates no adapter, so the first non-empty page builds it
                                // here over the shared list; later pages only need addAll followed
                                // by a notify.
                                mAdapter = new AttentionAdapter(AttentionActivity.this,
                                        list, AttentionActivity.this, userId,
                                        releaseBitmap);
                                pullToRefreshLv.setAdapter(mAdapter);
                            }
                        }
                    } else {
                        Logs.e("返回信息错误，返回码--->" + bean.getCode());
                        if (thisPage != 1)
                            thisPage--;
                    }
                    super.onSuccess(t);
                    progressDialog.cancel();
                    pullToRefreshLv.onRefreshComplete();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    if (thisPage != 1)
                        thisPage--;
                    progressDialog.cancel();
                    pullToRefreshLv.onRefreshComplete();
                }
            });
        } else {
            Toasts.makeText(this, getResources().getString(R.string.no_net));
            if (thisPage != 1)
                thisPage--;
            progressDialog.cancel();
            pullToRefreshLv.onRefreshComplete();
        }
    }

    /**
     * Only the relationship control acts, and only on the signed-in user's own follow list; taps
     * on other control ids are ignored.
     */
    @Override
    public void click(View v, ItemMessage im) {
        int position = im.position;
        UserFans userFans = im.userFans;
        switch (v.getId()) {
            case R.id.relat_relationship:
                if (Constants.userId.equals(userId)) {
                    setRelationShip(userFans, position);
                }
                break;
        }
    }

    /**
     * Posts the row user's id together with the signed-in user's id through saveUserFans. On code
     * "100" the row at pos is removed and the adapter redrawn; any non-null reply has its message
     * toasted.
     */
    private void setRelationShip(UserFans uf, int pos) {
        // Kept in the position field so the callback can read the row index when the reply
        // arrives.
        position = pos;
        if (Utility.isNetworkAvailable(this)) {
            HttpAPI.saveUserFans(uf.getUserid(), Constants.userId, new HttpCallBack() {

                @Override
                public void onSuccess(String t) {
                    if (t != null) {
                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                        if ("100".equals(resultBean.getCode())) {
                            list.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                        Toasts.makeText(AttentionActivity.this, resultBean.getMsg());
                    }
                    super.onSuccess(t);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    Logs.e(strMsg);
                    super.onFailure(errorNo, strMsg);
                }
            });
        } else {
            Toasts.makeText(this, getResources().getString(R.string.no_net));
        }
    }

    /**
     * Row index of the most recent setRelationShip call, read by its callback.
     */
    private int position = 0;
}
