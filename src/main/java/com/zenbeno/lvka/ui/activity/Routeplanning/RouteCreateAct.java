/*
 * Lets the user pick up to eight places from a paged, category-filtered grid of recommended places
 * to build a trip of at least three stops. The grid list signAddresses and the pick list
 * selectAddresses are kept in step: picks sit at the head of the grid in pick order. The
 * straight-line legs between consecutive picks are held in distances, with their sum in
 * Totaldistance. initRecommand loads grid pages through the index engine, while onAddItemClick and
 * onActivityResult change the picks, after which updateSelectInfo refreshes the count, distance
 * and time labels. The next button passes picks, legs and total on to the detail screen.
 */
package com.zenbeno.lvka.ui.activity.Routeplanning;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.IndexEngine;
import com.zenbeno.lvka.entity.HotAddress;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.getImages.ImageLoader;
import com.zenbeno.lvka.wigdet.MyGridView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class RouteCreateAct extends BaseActivity {
    private PullToRefreshScrollView index_scorll;
    private MyGridView sign_in_list;
    private RouteCreateAdapter indexAdapter;
    /**
     * Places shown in the grid. Picked places are kept at its head, ahead of the loaded
     * recommendations.
     */
    private List<PoiSignAddress> signAddresses;
    /**
     * Places picked for the route, in visiting order. Each has isShow() set to true while it is
     * picked.
     */
    private List<PoiSignAddress> selectAddresses;
    private TextView select_address_count, select_address_distance, select_address_time;
    /**
     * Holds the page index used for grid requests and the end-of-pages state checked on pull-up.
     */
    private DividerPage dividerPage;
    /**
     * Category code sent with grid requests. It is empty until a category is chosen, and "nearby"
     * makes the request use the stored current address.
     */
    private String currentCategaryId = "";
    /**
     * Number of places asked for per grid request.
     */
    private int showCount = 10;
    private RelativeLayout rl_classify;
    private LinearLayout ll_distance_info;
    private int screenW;
    /**
     * Sum of the legs in metres, as returned by AMapUtils.calculateLineDistance. It must stay
     * below 100000 for a new pick to be kept.
     */
    private float Totaldistance = 0;
    /**
     * Leg lengths in metres: slot k is the distance from pick k-1 to pick k, and slot 0 is 0. The
     * eight slots match the eight-pick limit.
     */
    private float[] distances = new float[8];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_route_create);
        screenW = CommonUtil.getScreenWidth(this);
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.title_tv)).setText("规划您的行程");
        ((TextView) findViewById(R.id.tv_right)).setBackgroundResource(R.drawable.icon_path_map_a);
       findViewById(R.id.titl_rl).setOnClickListener(this);
       findViewById(R.id.ll_right).setOnClickListener(this);
       findViewById(R.id.tv_next).setOnClickListener(this);
       findViewById(R.id.rl_search).setOnClickListener(this);


        index_scorll = (PullToRefreshScrollView) findViewById(R.id.index_scorll);
        index_scorll.setMode(PullToRefreshBase.Mode.BOTH);
        rl_classify = (RelativeLayout) findViewById(R.id.rl_classify);
        ll_distance_info = (LinearLayout) findViewById(R.id.ll_distance_info);
        select_address_count = (TextView) findViewById(R.id.select_address_count);
        select_address_time = (TextView) findViewById(R.id.select_address_time);
        select_address_distance = (TextView) findViewById(R.id.select_address_distance);
        sign_in_list = (MyGridView) findViewById(R.id.sign_in_list);
        sign_in_list.setFocusable(false);
        signAddresses = new ArrayList<>();
        selectAddresses = new ArrayList<>();
        dividerPage = new DividerPage();
        dividerPage.setPerpagercount(5);
        // The add button reports the grid position, which onAddItemClick looks up in
        // signAddresses.
        indexAdapter = new RouteCreateAdapter(RouteCreateAct.this, signAddresses, new RouteCreateAdapter.OnAddClick() {
            @Override
            public void onAddClick(RouteCreateAdapter.ImgHolder holder, int position) {
                onAddItemClick(position);
            }
        });
        sign_in_list.setAdapter(indexAdapter);
        rl_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteCreateClassifySelectPop classifySelectPop = new RouteCreateClassifySelectPop(RouteCreateAct.this, new RouteCreateClassifySelectPop.OnClassifyClick() {
                    @Override
                    public void onSelect(HotAddress hotAddress) {
                        // A new category restarts at the first page, so initRecommand replaces the
                        // grid and puts the picks back at its head.
                        currentCategaryId = hotAddress.getItemCode();
                        dividerPage.initIndex();
                        initRecommand();
                    }
                });
                classifySelectPop.show();
            }
        });
        index_scorll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                dividerPage.initIndex();
                initRecommand();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // When the last page is reached no request is made, but the refresh footer still
                // has to be closed, here after one second.
                if (!dividerPage.isEnd()) {
                    dividerPage.indexPlus();
                    initRecommand();
                } else {
                    index_scorll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshComplete();
                        }
                    }, 1000);
                }
            }
        });
        initRecommand();
    }

    /**
     * Toggles a place in or out of the pick. notPicked is true when no picked place shares its id.
     * Adding needs fewer than 8 picks and a total under 100 km. Removing is allowed even at the
     * limit.
     */
    public void onAddItemClick(int position) {
        boolean notPicked = true;
        float distance = 0;
        PoiSignAddress bean = signAddresses.get(position);
        for (PoiSignAddress picked : selectAddresses) {
            if (picked.getId().equals(bean.getId())) {
                notPicked = false;
            }
        }
        if (selectAddresses.size() < 8) {
            if (notPicked) {
                if (selectAddresses.size() > 0) {
                    PoiSignAddress lastPick = selectAddresses.get(selectAddresses.size() - 1);
                    LatLng latLng1 = new LatLng(lastPick.getLat(), lastPick.getLng());
                    LatLng latLng2 = new LatLng(bean.getLat(), bean.getLng());
                    // 获取两点间的距离
                    distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
                    // The leg is added before the limit check and taken back out below if the
                    // total reaches 100 km.
                    Totaldistance += distance;
                } else {
                    distances[0] = 0;
                }

                // Example: picks totalling 95000 m and a new place 7000 m from the last pick give
                // 102000 m. The place is refused, the dialog shows 102.0 km, and the total drops
                // back to 95000 m.
                if (Totaldistance < 100000) {
                    if (!bean.isShow()) {
                        // The place is moved, not copied: it leaves its grid slot and is inserted
                        // right after the earlier picks, so the grid's head mirrors
                        // selectAddresses. Its leg goes in the slot matching its pick index.
                        signAddresses.remove(bean);

                        bean.setShow(true);
                        selectAddresses.add(bean);
                        distances[selectAddresses.size() - 1 < 0 ? 0 : selectAddresses.size() - 1] = distance;
                        signAddresses.add(selectAddresses.size() - 1 >= 0 ? selectAddresses.size() - 1 : 0, bean);

                    }
                } else {
                    setDialogdistance(distance);
                    Totaldistance -= distance;
                }
            } else {
                // A place already picked is unpicked and all legs are recomputed, because removing
                // a middle pick joins its neighbours with a new leg.
                if (bean.isShow()) {
                    bean.setShow(false);
                    selectAddresses.remove(bean);
                    resetDistances();
                } else {
                    Toasts.makeText(this, "重复选择");
                }
            }
        } else {
            // At eight picks only unpicking is allowed.
            if (bean.isShow() && !notPicked) {
                bean.setShow(false);
                selectAddresses.remove(bean);
                resetDistances();
            } else {
                Toasts.makeText(this, "已到达上限");
            }

        }
        // Runs after every branch to redraw the labels and the grid's picked marks.
        updateSelectInfo();
        indexAdapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds the legs and their total from the picks in their order, after a pick is taken out
     * or the picks are replaced.
     */
    private void resetDistances() {
        Arrays.fill(distances, 0);
        Totaldistance = 0;
        // Example: picks A, B, C give distances {0, AB, BC, 0, ...} and Totaldistance AB + BC.
        // With fewer than two picks everything stays 0.
        for (int k = 1; k < selectAddresses.size(); k++) {
            distances[k] = AMapUtils.calculateLineDistance(
                    new LatLng(selectAddresses.get(k - 1).getLat(), selectAddresses.get(k - 1).getLng()),
                    new LatLng(selectAddresses.get(k).getLat(), selectAddresses.get(k).getLng()));
            Totaldistance += distances[k];
        }
    }

    /**
     * Puts the picks at the head of the grid once each. Any grid entry with a picked id is removed
     * first, then all picks are inserted at index 0 in pick order.
     */
    public void changeAdapterInfo() {
        removeSelectAddress();
        signAddresses.addAll(0, selectAddresses);
    }

    /**
     * Matches by id rather than by object, so entries from a fresh page that describe an
     * already-picked place are dropped too.
     */
    public void removeSelectAddress() {
        for (PoiSignAddress selectAddress : selectAddresses) {
            Iterator<PoiSignAddress> iterator = signAddresses.iterator();
            while (iterator.hasNext()) {
                PoiSignAddress signAddress = iterator.next();
                if (selectAddress.getId().equals(signAddress.getId())) {
                    iterator.remove();
                }
            }
        }
    }

    public void updateSelectInfo() {
        if (selectAddresses != null && selectAddresses.size() > 0) {
            // Example: a Totaldistance of 12000 m shows 12.0 km and 1.5 h, since time is the
            // distance divided by 8000 m per hour, both to one decimal.
            DecimalFormat fnum = new DecimalFormat("##0.0");
            ll_distance_info.setVisibility(View.VISIBLE);
            select_address_count.setText("景点:" + selectAddresses.size() + "个");
            float distance = Totaldistance / 1000;
            String selectDistance = fnum.format(distance);
            select_address_distance.setText("距离:" + selectDistance + "km");
            float time = Totaldistance / 8000;
            String selectTime = fnum.format(time);
            select_address_time.setText("时间:" + selectTime + "h");
        } else {
            // With no picks the total is forced to 0 and the labels show zeros. The panel stays
            // visible in both branches.
            Totaldistance = 0;
            ll_distance_info.setVisibility(View.VISIBLE);
            select_address_count.setText("景点:0个");
            select_address_distance.setText("距离: 0km");
            select_address_time.setText("时间:0h");
        }
    }

    /**
     * Shows the progress dialog and requests page dividerPage.getIndex() of up to showCount places
     * for the current category. The nearby category uses the stored current address when there is
     * one, and otherwise the configured city and country are sent.
     */
    public void initRecommand() {
        progressDialog.show();
        PoiAddress address;
        if (currentCategaryId.equals("nearby") && Constants.address != null) {
            address = Constants.address;
        } else {
            address = new PoiAddress();
            address.setCity(Constants.CITY);
            address.setCountry(Constants.COUNTRY);
        }
        BeanFactory.getImpl(IndexEngine.class).getIndexBottom(this, address, currentCategaryId, "", dividerPage.getIndex(), showCount, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                refreshComplete();
                List<PoiSignAddress> addresses;
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    addresses = JSON.parseArray(resultBean.getData(), PoiSignAddress.class);
                    if (addresses != null && addresses.size() > 0) {
                        // At the initial page index the grid is replaced rather than appended to.
                        // The page's count is recorded in dividerPage either way.
                        if (dividerPage.indexIsInit() && signAddresses != null) {
                            signAddresses.clear();
                        }
                        dividerPage.setCurrentPageCount(addresses.size());
                        signAddresses.addAll(addresses);
                    } else {
                        dividerPage.setCurrentPageCount(0);
                        if (dividerPage.indexIsInit() && signAddresses != null) {
                            signAddresses.clear();
                        }
                    }
                    // Picks are put back at the top of page 1, once each, so they stay visible
                    // after a refresh or a category change.
                    if (dividerPage.getIndex() == 1) {
                        changeAdapterInfo();
                    }
                    indexAdapter.notifyDataSetChanged();

                } else {
                    // A code other than "100" empties the grid, as a failure does below. The picks
                    // stay in selectAddresses but leave the grid until the next page-1 load.
                    PromptManager.showToast(RouteCreateAct.this, resultBean.getMsg());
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
                refreshComplete();
                PromptManager.showToast(RouteCreateAct.this, "连接服务器失败!");
                if (signAddresses != null) {
                    signAddresses.clear();
                    indexAdapter.notifyDataSetChanged();
                }

            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns the full new pick list. The old picks are taken out of the
        // grid and the returned ones are placed at its head, once each.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            signAddresses.removeAll(selectAddresses);
            selectAddresses = (List<PoiSignAddress>) data.getSerializableExtra("selectAddresses");
            changeAdapterInfo();
            // Must follow the replacement so that distances and Totaldistance match the new picks
            // before the labels are drawn.
            resetDistances();
            updateSelectInfo();
            indexAdapter.notifyDataSetChanged();

        }
        // publishnext is the request code for the detail screen. When that screen returns OK, this
        // screen closes too.
        if (requestCode == publishnext && resultCode == RESULT_OK) {
            finish();
        }
    }

    public int publishnext=4;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titl_rl:
                finish();
                break;
            case R.id.ll_right:
                Intent intent1=new Intent(this,ActEstabiusMap.class);
                startActivity(intent1);

                break;
            // The search screen gets the current picks and returns the edited list under the same
            // key, which onActivityResult handles with request code 1.
            case R.id.rl_search:
                Intent intent=new Intent(this,ActTripSearch.class);
                intent.putExtra("selectAddresses", (Serializable) selectAddresses);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_next:
                // At least three picks are needed. The legs array and total are passed along with
                // the picks.
                if (selectAddresses.size() > 2) {
                    Intent createNextIntent = new Intent(RouteCreateAct.this, RouteCreateNextDetailAct.class);
                    createNextIntent.putExtra("selectAddresses", (Serializable) selectAddresses);
                    createNextIntent.putExtra("distances", distances);
                    createNextIntent.putExtra("Totaldistance", Totaldistance);
                    createNextIntent.putExtra("ed_address", "规划您的行程");
                    startActivityForResult(createNextIntent, publishnext);
                } else {
                    Toasts.makeText(RouteCreateAct.this, "至少选择三个地点");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a dialog 70% of the screen wide with the current Totaldistance in km to one decimal.
     * onAddItemClick calls it before subtracting the refused leg, so the figure includes that leg.
     */
    public void setDialogdistance(float distance) {
        final Dialog dialog = new Dialog(this, R.style.CustomProgressDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.trip_distance, null);  //获取自定义布局
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(contentView, params);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (ImageLoader.getDeviceSize(this).x * 0.7); // 设置宽度
        dialog.onWindowAttributesChanged(wl);

        DecimalFormat df = new DecimalFormat("######0.0");
        double totalKm = Totaldistance / 1000;
        TextView tv_distance = (TextView) contentView.findViewById(R.id.tv_distance);
        tv_distance.setText(df.format(totalKm) + "km");

        contentView.findViewById(R.id.btn_finish_date_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();

            }
        });

        dialog.show();
    }

    public void refreshComplete() {
        index_scorll.onRefreshComplete();
    }

    /**
     * Grid adapter for category entries. It is an inner class so it can compare each item's code
     * with currentCategaryId and draw the current category as selected.
     */
    public class HotAddressAdapter extends MyBaseAdapter {
        private List<HotAddress> hotAddresses;

        public HotAddressAdapter(Context context, List list, int layoutRes) {
            super(context, list, layoutRes);
            hotAddresses = list;

        }

        @Override
        public void showView(ViewHolder viewHolder, List datas, int position) {
            HotAddress address = (HotAddress) datas.get(position);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.categary_img);
            TextView textView = (TextView) viewHolder.getView(R.id.categary_desc);
            imageView.setBackgroundResource(address.getImg());
            textView.setText(address.getDesc());
            if (address.getItemCode().equals(currentCategaryId)) {
                imageView.setSelected(true);
                textView.setSelected(true);
            } else {
                imageView.setSelected(false);
                textView.setSelected(false);
            }
        }
    }
}
