/*
 * Shows a paged list of a user's fans with the follow list's layout, loading more pages when the
 * user pulls up at the end of the list. init(LinearLayout) reads the "userid" extra, and init()
 * creates the adapter over the shared list before fetching page 1, so getData normally only
 * appends and notifies. Tapping a row opens that fan's profile, except for the signed-in user's
 * own row. On the signed-in user's own fan list, the adapter's relation control calls click, and
 * setRelationShip posts the change and stores the returned follow state on that fan.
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
import com.zenbeno.lvka.ui.activity.TopTemplate;
import com.zenbeno.lvka.ui.adapter.FansAdapter;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class FansActivity extends TopTemplate implements CallBack {
    /**
     * Shared backing list, filled page by page by getData and read by the adapter created in init.
     */
    private List<UserFans> list = null;
    String uri = "http://img3.imgtn.bdimg.com/it/u=616198942,365775407&fm=21&gp=0" +
            ".jpg";
    /**
     * 1-based page index; each pull increments it, and any failed or empty load steps it back,
     * never below 1.
     */
    private int thisPage = 1;
    private PullToRefreshListView pullToRefreshLv;
    private FansAdapter mAdapter;
    /**
     * Id of the user whose fans are listed; it is passed to the adapter and compared with
     * Constants.userId to allow relation changes.
     */
    private String userId;
    /**
     * The page number is advanced before the fetch. If that page comes back empty or is not
     * loaded, getData steps it back, so the next pull repeats the same page.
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

    @Override
    protected void init(LinearLayout parent) {
        // Reuses attention_layout, so the list view here is also R.id.attention_list.
        View contentView = getLayoutInflater().inflate(R.layout.attention_layout, null);
        parent.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        title.setText("粉丝");
        userId = getIntent().getStringExtra("userid");
        init();
        // Pull-up at the end only: new pages are appended and earlier ones are never reloaded.
        pullToRefreshLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshLv.setOnRefreshListener(onRefreshListener);
    }

    private void init() {
        list = new ArrayList<>();
        pullToRefreshLv = (PullToRefreshListView) findViewById(R.id.attention_list);
        pullToRefreshLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                // the pull-to-refresh list adds a header row, so positions start at 1
                String user_id = list.get(position - 1).getGzzUserid();
                // Tapping the signed-in user's own row does nothing; any other row opens
                // PersonalInfoActivity with the fan's id.
                if (!Constants.userId.equals(user_id)) {
                    Intent intent = new Intent(FansActivity.this, PersonalInfoActivity
                            .class);
                    intent.putExtra("userid", user_id);
                    startActivity(intent);
                    // With a "flag" extra of 1 this screen finishes after opening the profile; the
                    // default -1 keeps it open.
                    if (getIntent().getIntExtra("flag", -1) == 1) {
                        FansActivity.this.finish();
                    }
                }
            }
        });
        // Created before the first fetch over the same list instance getData fills, so each loaded
        // page appears after notifyDataSetChanged.
        mAdapter = new FansAdapter(this, list, this, userId, releaseBitmap);
        pullToRefreshLv.setAdapter(mAdapter);
        getData(userId, thisPage, 20);
    }

    /**
     * The dialog is shown only when the network is available. A missing network toasts the
     * message, closes the refresh indicator and steps the page back.
     */
    private void getData(String userid, int currentPage, int showcount) {
        if (Utility.isNetworkAvailable(this)) {
            progressDialog.show();
            HttpAPI.getFansList(userid, currentPage, showcount, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                    // Code "100" with an empty array, or any other code, steps a page above 1
                    // back; for example, page 2 coming back empty returns thisPage to 1, and the
                    // next pull asks for page 2 again.
                    if ("100".equals(resultBean.getCode())) {
                        ArrayList<UserFans> arrayList = (ArrayList<UserFans>) JSON
                                .parseArray(resultBean.getData(), UserFans.class);
                        if (arrayList.size() == 0) {
                            if (thisPage != 1)
                                thisPage--;
                        } else {
                            list.addAll(arrayList);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter = new FansAdapter(FansActivity.this, list,
                                        FansActivity.this, userId, releaseBitmap);
                                pullToRefreshLv.setAdapter(mAdapter);
                            }
                        }
                    } else if (thisPage != 1) {
                        thisPage--;
                    }
                    // Closes the refresh indicator on every success path, including empty and
                    // error-code replies, so the list can be pulled again.
                    pullToRefreshLv.onRefreshComplete();
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    if (thisPage != 1)
                        thisPage--;
                    pullToRefreshLv.onRefreshComplete();
                    progressDialog.cancel();
                    super.onFailure(errorNo, strMsg);
                }
            });
        } else {
            if (thisPage != 1)
                thisPage--;
            pullToRefreshLv.onRefreshComplete();
            progressDialog.cancel();
            Toasts.makeText(this, getResources().getString(R.string.no_net));
        }
    }

    /**
     * Only the relation control acts, and only when the list belongs to the signed-in user; the
     * change is applied to the UserFans object itself, so no row is removed.
     */
    @Override
    public void click(View v, ItemMessage im) {
        UserFans uf = im.userFans;
        int position = im.position;
        switch (v.getId()) {
            case R.id.relat_relation:
                if (Constants.userId.equals(userId)) {
                    setRelationShip(uf);
                }
                break;
        }
    }

    /**
     * Keeps uf in the userFans field for the callback and posts its id with the signed-in user's
     * id. On code "100" the reply data is parsed as an integer follow state, set on that fan and
     * redrawn; the data must be a decimal integer string, or Integer.parseInt throws
     * NumberFormatException. Any non-null reply has its message toasted.
     */
    private void setRelationShip(UserFans uf) {
        userFans = uf;
        if (Utility.isNetworkAvailable(this)) {
            HttpAPI.saveUserFans(userFans.getGzzUserid(), Constants.userId, new
                    HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    if (t != null) {
                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                        if ("100".equals(resultBean.getCode())) {
                            String gzstate = resultBean.getData();
                            userFans.setGzstate(Integer.parseInt(gzstate));
                            mAdapter.notifyDataSetChanged();
                        }
                        Toasts.makeText(FansActivity.this, resultBean.getMsg());
                    }
                    super.onSuccess(t);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }
            });
        } else {
            Toasts.makeText(this, getResources().getString(R.string.no_net));
        }
    }

    /**
     * Fan whose relation is being changed, set by setRelationShip and read in its callback.
     */
    private UserFans userFans = null;
}
