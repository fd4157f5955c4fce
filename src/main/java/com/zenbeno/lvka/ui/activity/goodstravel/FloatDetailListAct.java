/*
 * Shows the goods left at one location as a paged, pull-to-refresh list, with route, intro and
 * group-chat actions for that location. onCreate reads the location id, name and coordinates from
 * the Intent and wires the adapter and pull handlers. onResume and pull-down reset the page index
 * and call loadData; pull-up advances the index first. loadData's callbacks replace or extend
 * goodsList on success and step the index back when a request fails, so page, goodsList and
 * adapter are shared between the handlers and the network callbacks. Clicks finish the screen,
 * start route planning, show an intro popup or open the location's group chat.
 */
package com.zenbeno.lvka.ui.activity.goodstravel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.floatgoods.GtGoods;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.routeplan.RoutePlanModel;
import com.zenbeno.lvka.util.routeplan.RoutePlanUtils;
import com.zenbeno.lvka.wigdet.popupwindow.PopPoiIntroduction;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

public class FloatDetailListAct extends BaseActivity {


    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.sign_detail_collect)
    ImageView signDetailCollect;
    @InjectView(R.id.sign_detail_share)
    ImageView signDetailShare;
    @InjectView(R.id.title)
    RelativeLayout title;
    @InjectView(R.id.float_list)
    PullToRefreshListView floatList;
    @InjectView(R.id.goods_group)
    ImageView goodsGroup;
    /**
     * Holds the page index and end-of-list state; the pull handlers move the index, and loadData
     * reads it and its callbacks correct it.
     */
    private DividerPage page;
    /**
     * The same list instance is handed to the adapter, so it is only ever changed in place and
     * then announced with notifyDataSetChanged.
     */
    private List<GtGoods> goodsList;
    private MyFloatDetailAdapter adapter;
    /**
     * The location id is sent with both server requests and passed on to the create screen.
     */
    private String addressid;
    private String addressname;
    private double addressLat;
    private double addressLng;
    private RoutePlanUtils planUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_detail_list);
        ButterKnife.inject(this);
        // BOTH enables pull-down and pull-up, which the listener below maps to a reload from the
        // first page and to the next page.
        floatList.setMode(PullToRefreshBase.Mode.BOTH);
        addressid = getIntent().getStringExtra("addressid");
        addressname = getIntent().getStringExtra("addressname");
        // A missing coordinate falls back to the same fixed pair that onClick uses as the start
        // point when Constants.address is null.
        addressLat = getIntent().getDoubleExtra("addressLat", 39.90960456049752);
        addressLng = getIntent().getDoubleExtra("addressLng", 116.3972282409668);
        page = new DividerPage();
        goodsList = new ArrayList<>();
        // The adapter's add callback opens FloatGoodsCreateAct with this location's id; coming
        // back triggers onResume, which reloads the list from the first page.
        adapter = new MyFloatDetailAdapter(this, goodsList, new MyFloatDetailAdapter.OnAddClick() {
            @Override
            public void onAdd() {
                Bundle bundle = new Bundle();
                bundle.putString("addressid", addressid);
                JumpService.getInstance().jumpToTarget(FloatDetailListAct.this, FloatGoodsCreateAct.class, bundle);
            }
        });
        floatList.setAdapter(adapter);
        titleTv.setText(addressname + "漂流点");
        floatList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the index first makes onSuccess clear the old rows before adding the
                // new ones.
                page.initIndex();
                loadData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // At the last page no request is sent, so the refresh indicator is stopped here
                // after a second, since no callback will stop it.
                if (!page.isEnd()) {
                    page.indexPlus();
                    loadData();
                } else
                    floatList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            floatList.onRefreshComplete();

                        }
                    }, 1000);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, the first one after onCreate included, reloads from the first page; this
        // is what fills the list initially.
        page.initIndex();
        loadData();
    }

    private void loadData() {
        progressDialog.show();

        // Requests the page at the current index, with 10 items per page.
        HttpAPI.listPageGtGoodsInfo(addressid, page.getIndex(), 10, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                // Both indicators are stopped before the result is checked, whatever code the
                // server returns.
                progressDialog.dismiss();
                floatList.onRefreshComplete();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Only code "100" counts as success; its data is parsed as a JSON array of
                // GtGoods.
                if ("100".equals(resultBean.getCode())) {
                    ArrayList<GtGoods> goods = (ArrayList<GtGoods>) JSON.parseArray(resultBean.getData(), GtGoods.class);
                    if (goods != null && goods.size() > 0) {
                        // An empty or missing array records a count of 0; on the first page it
                        // also clears the rows.
                        page.setCurrentPageCount(goods.size());
                        // Replacing on the first page and appending otherwise keeps the list equal
                        // to all pages loaded so far: after a first page of 10 and a second of 4
                        // it holds 14 rows, and a pull-down brings it back to the new first page's
                        // rows.
                        if (page.indexIsInit()) {
                            goodsList.clear();
                        }
                        goodsList.addAll(goods);
                        adapter.notifyDataSetChanged();
                    } else {
                        page.setCurrentPageCount(0);
                        if (page.indexIsInit()) {
                            goodsList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A refused later page steps the index back, so the next pull-up asks for it
                    // again.
                    page.indexMinus();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                floatList.onRefreshComplete();
                progressDialog.dismiss();
                // A network failure also steps the index back, undoing the indexPlus of a pull-up,
                // while the rows already shown stay as they are.
                page.indexMinus();
            }
        });

    }


    @Override
    @OnClick({R.id.title_back, R.id.sign_detail_collect, R.id.sign_detail_share, R.id.goods_group})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.sign_detail_collect:
                RoutePlanModel planModel = new RoutePlanModel();
                // The start point is the app-wide Constants.address when it is set, otherwise the
                // same fixed pair used as the default destination.
                if (Constants.address != null) {
                    planModel.setsLat(Constants.address.getLat());
                    planModel.setSlng(Constants.address.getLng());
                } else {
                    planModel.setsLat(39.90960456049752);
                    planModel.setSlng(116.3972282409668);
                }
                planModel.setsName("起点");
                planModel.setdLat(addressLat);
                planModel.setdLng(addressLng);
                planModel.setdName(addressname);
                // A new RoutePlanUtils is built on every tap and kept in planUtils, the field
                // onDestroy clears.
                planUtils = new RoutePlanUtils(this);
                planUtils.startMapfromCur(planModel);
                break;
            case R.id.sign_detail_share:
                // The popup is built fresh on each tap with a fixed introduction text, title and
                // image.
                PopPoiIntroduction poiIntroduction = new PopPoiIntroduction(this);
                poiIntroduction.setInduction("漂流：心愿漂流的初衷是希望在每个城市设置100个心愿漂流点，如果你有一个不大不小的心愿可以前往离你最近的漂流点写下你的心愿，同在一条漂流线上的人会努力帮你实现心愿，也希望你能帮助自己所在漂流线上的人实现心愿。每一条漂流线上大部分的人应该都离得不远，这样也更容易帮对方实现心愿。");
                poiIntroduction.setTitle("漂流玩法详情");
                poiIntroduction.setImageResource(R.drawable.icon_box_popup_travel);
                poiIntroduction.show();
                break;
            case R.id.goods_group:
                checkGroup();
                break;


        }
    }


    /**
     * Asks the server for this location's chat group. With code "100" and a data object, it opens
     * a RongIM group chat using that object's groupid and groupname. With a null data it shows a
     * toast saying the user has not posted here and cannot join. Any other code only dismisses the
     * dialog.
     */
    private void checkGroup() {
        progressDialog.show();
        HttpAPI.getGtAddressGroup(addressid, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.getString("code").equals("100")) {
                        // JSONObject.get returns JSONObject.NULL for a JSON null, and its toString
                        // is "null", which is how a missing group is detected.
                        if (!jsonObject.get("data").toString().equals("null")) {
                            JSONObject groupinfo = jsonObject.getJSONObject("data");
                            String groupid = groupinfo.getString("groupid");
                            String groupname = groupinfo.getString("groupname");
                            RongIM.getInstance().startGroupChat(FloatDetailListAct.this, groupid, groupname);
                        } else {
                            PromptManager.showToast(FloatDetailListAct.this, "您还没有在该漂流点发布漂流,不能进入群聊");
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed to the log; the user sees nothing, and
                    // the dialog has already been dismissed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Builds a geo: URI from the coordinates, zoom and address text and starts an ACTION_VIEW
     * intent for whichever app handles that scheme.
     */
    private void navigation(double latitude, double longitude, int zoom, String addr) {
        StringBuffer sb = new StringBuffer();
        sb.append("geo:").append(latitude).append(",").append(longitude).append("?");
        sb.append("z=").append(zoom).append("?");
        sb.append("q=").append(addr);
        Uri mUri = Uri.parse(sb.toString());
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the route planner created in onClick; it stays null if the route button was never
        // tapped.
        if (planUtils != null) {
            planUtils = null;
        }
    }


}
