/*
 * Shows one saved route. The id from the intent is sent to the server. On result code 100, the
 * route's title fills the title bar and its stop list goes to the adapter behind the list view.
 * With no network nothing is requested and a toast says so, and any other code or a failed request
 * also ends in a toast.
 */
package com.zenbeno.lvka.ui.activity.Routeplanning;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.TripRouteVO;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 行程详情: the stops of a saved route (extra "id"); a stop opens its place.
 */
public class ActRoutedetails extends BaseActivity {
    private RoutedetailsAdapter adapter;
    private TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_route_details);
        title_tv = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.titl_rl).setOnClickListener(this);
        adapter = new RoutedetailsAdapter(this);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        getRouteDetail(getIntent().getStringExtra("id"));
    }

    private void getRouteDetail(String id) {
        if (!Utility.isNetworkAvailable(this)) {
            Toasts.makeText(this, getResources().getString(R.string.no_net));
            return;
        }
        // The dialog is cancelled in both callbacks, so it stays up only while the request runs.
        progressDialog.show();
        HttpAPI.getTripRouteDetail(id, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                progressDialog.cancel();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Only code "100" counts as success. The data field is itself a JSON string,
                // parsed a second time into the route.
                if ("100".equals(resultBean.getCode())) {
                    TripRouteVO route = JSON.parseObject(resultBean.getData(), TripRouteVO.class);
                    title_tv.setText(route.getTitle());
                    // The adapter gets the route's stops and fills the list from them.
                    adapter.getDate(route.getTripRouteAddressVOList());
                } else {
                    Toasts.makeText(ActRoutedetails.this, resultBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                progressDialog.cancel();
                // A failed request leaves the title and list as they were.
                Toasts.makeText(ActRoutedetails.this, getResources().getString(R.string.net_failed));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titl_rl) {
            finish();
        }
    }
}
