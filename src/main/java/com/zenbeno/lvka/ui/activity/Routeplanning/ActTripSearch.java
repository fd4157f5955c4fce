/*
 * Searches places in the current city and builds a list of up to eight picked stops. The picks
 * come from the intent, or start empty. Each non-empty edit of the search box asks the server for
 * the first 20 matches, and matches already picked are marked as shown. A row's add button toggles
 * that place in the picks. It refuses a ninth place, and it refuses one whose straight-line route
 * from the first pick, through the others and on to it, reaches 100 km. The done button returns
 * the picks, and the back button closes without setting a result.
 */
package com.zenbeno.lvka.ui.activity.Routeplanning;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.IndexEngine;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.Toasts;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 搜索地点: places of the city by keyword; a row's add button picks or unpicks it, and 完成 hands
 * the picks back to the route screen under "selectAddresses".
 */
public class ActTripSearch extends BaseActivity {
    /**
     * Picked places in pick order. The search marks its matches against this list, and
     * onAddItemClick adds to it and removes from it.
     */
    private List<PoiSignAddress> selectAddresses;
    /**
     * Rows of the latest search. The list handed to the adapter is cleared and refilled in place,
     * never replaced.
     */
    private List<PoiSignAddress> results = new ArrayList<>();
    private RouteCreateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_trip_search);
        selectAddresses = (List<PoiSignAddress>) getIntent().getSerializableExtra("selectAddresses");
        if (selectAddresses == null) {
            selectAddresses = new ArrayList<>();
        }
        adapter = new RouteCreateAdapter(this, results, new RouteCreateAdapter.OnAddClick() {
            @Override
            public void onAddClick(RouteCreateAdapter.ImgHolder holder, int position) {
                // position indexes results, the list the adapter was built with.
                onAddItemClick(results.get(position));
            }
        });
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.search_select).setOnClickListener(this);
        ((EditText) findViewById(R.id.search_content)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change that leaves text fires a new request. Emptying the box sends nothing
                // and keeps the old rows.
                if (!s.toString().equals("")) {
                    search(s.toString());
                }
            }
        });
    }

    private void onAddItemClick(PoiSignAddress bean) {
        PoiSignAddress picked = null;
        // Matches by id, because a search builds new objects for places already picked. The loop
        // runs to the end, so with duplicate ids the last match is taken.
        for (PoiSignAddress select : selectAddresses) {
            if (select.getId().equals(bean.getId())) {
                picked = select;
            }
        }
        if (picked != null) {
            selectAddresses.remove(picked);
            // Unpicking clears the row's flag so it no longer shows as added.
            bean.setShow(false);
        } else if (selectAddresses.size() < 8) {
            // As on the route screen, a place is refused when its straight-line leg from the
            // last pick takes the route to 100 km or more.
            float total = 0;
            // Sums the legs between consecutive picks, then the leg from the last pick to the new
            // place. For example, picks A and B with new place C give A-B plus B-C. With no picks
            // the loop does not run and total stays 0, so the first place is always accepted.
            for (int k = 1; k <= selectAddresses.size(); k++) {
                PoiSignAddress from = selectAddresses.get(k - 1);
                PoiSignAddress to = k < selectAddresses.size() ? selectAddresses.get(k) : bean;
                total += AMapUtils.calculateLineDistance(new LatLng(from.getLat(), from.getLng()), new LatLng(to.getLat(), to.getLng()));
            }
            // calculateLineDistance returns metres, so 100000 is the 100 km limit.
            if (total < 100000) {
                bean.setShow(true);
                selectAddresses.add(bean);
            } else {
                showOverLimit(total);
            }
        } else {
            // Eight picks already exist, so any further place is refused.
            Toasts.makeText(this, "已到达上限");
        }
        // Redraws the rows so each add button matches the changed flags.
        adapter.notifyDataSetChanged();
    }

    private void showOverLimit(float total) {
        final Dialog dialog = new Dialog(this, R.style.CustomProgressDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.trip_distance, null);
        ((TextView) contentView.findViewById(R.id.tv_distance)).setText(new DecimalFormat("######0.0").format(total / 1000) + "km");
        contentView.findViewById(R.id.btn_finish_date_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    private void search(String keyword) {
        PoiAddress address = new PoiAddress();
        address.setCity(Constants.CITY);
        address.setCountry(Constants.COUNTRY);
        // Asks for page 1 with 20 rows of places in the configured city and country.
        BeanFactory.getImpl(IndexEngine.class).getIndexBottom(this, address, "", keyword, 1, 20, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Old rows are dropped before the code check, so a reply without code 100 leaves
                // the list empty.
                results.clear();
                if ("100".equals(resultBean.getCode())) {
                    for (PoiSignAddress address : JSON.parseArray(resultBean.getData(), PoiSignAddress.class)) {
                        for (PoiSignAddress select : selectAddresses) {
                            // A result already among the picks is flagged so its row shows as
                            // added.
                            if (select.getId().equals(address.getId())) {
                                address.setShow(true);
                            }
                        }
                        results.add(address);
                    }
                } else {
                    Toasts.makeText(ActTripSearch.this, resultBean.getMsg());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failed request keeps the previous rows.
                Toasts.makeText(ActTripSearch.this, "连接服务器失败!");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_select:
                Intent intent = new Intent();
                // The picks go back as a Serializable extra, under the same key the screen was
                // opened with.
                intent.putExtra("selectAddresses", (Serializable) selectAddresses);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.left_img:
                finish();
                break;
        }
    }
}
