/*
 * Shows on a Mapbox map the addresses returned for one user, with a popup for each marker.
 * onCreate starts Mapbox with the access token before inflating the layout, reads the user id from
 * the intent and, once the map is ready, centres it and requests the address list through
 * UserEngine. Each address becomes a marker whose title is its index in floatAddresses, and PopTip
 * parses that index back to build the popup. The lifecycle overrides pass each event on to the
 * MapView, which needs them to run and release its map.
 */
package com.zenbeno.lvka.ui.activity.users;

import com.zenbeno.lvka.util.HttpAPI;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.UserEngine;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.wigdet.RoundImageView;
import com.mapbox.mapboxsdk.MapboxAccountManager;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class UserSignListAct extends BaseActivity {

    private MapView mapView;
    /**
     * Kept so PopTip can map a marker's title back to its address; null until the first successful
     * load.
     */
    private List<PoiSignAddress> floatAddresses;
    /**
     * Read from the intent extra "userid" and passed to the list request.
     */
    private String userid;
    private LinearLayout back_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the layout inflates a MapView that needs Mapbox
        // already started.
        MapboxAccountManager.start(this, getString(R.string.access_token));
        setContentView(R.layout.activity_user_sign_list_on_map);

        userid=getIntent().getStringExtra("userid");
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView has to receive onCreate with the saved state; the overrides below pass on
        // the later lifecycle calls.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                LatLng point=null;
                // Centres on the stored address when one exists, otherwise on a fixed default
                // point; zoom 3 shows a wide area around it.
                if (Constants.address != null) {
                    point=new LatLng(Constants.address.getLat(), Constants.address.getLng());
                }else{
                    point=new LatLng(39.90960456049752, 116.3972282409668);
                }
                CameraUpdate cameraLocationBuilder = CameraUpdateFactory.newLatLngZoom(point, 3);
                mapboxMap.moveCamera(cameraLocationBuilder);
                // Markers can only be added once the map is ready, because loadData needs the
                // MapboxMap instance.
                drawMarks(mapboxMap);
            }
        });

        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    private void loadData(final MapboxMap mapboxMap) {
        // The dialog shown here is dismissed in both the success and failure callbacks.
        progressDialog.show();
        BeanFactory.getImpl(UserEngine.class).getTerritoryList(this, userid, "2", 1, 50, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                Logs.i(tag, t);
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    List<PoiSignAddress> addresses = JSON.parseArray(resultBean.getData(), PoiSignAddress.class);
                    if (null != addresses && addresses.size() > 0) {
                        // Replaced only by a non-empty result, so an empty response keeps any
                        // earlier list.
                        floatAddresses = addresses;
                        for (int i = 0; i < addresses.size(); i++) {
                            PoiSignAddress address = addresses.get(i);
                            IconFactory iconFactory = IconFactory.getInstance(UserSignListAct.this);
                            Drawable iconDrawable = ContextCompat.getDrawable(UserSignListAct.this, R.drawable.icon_position_map_user);
                            Icon icon = iconFactory.fromDrawable(iconDrawable);
                            MarkerViewOptions markerViewOptions = new MarkerViewOptions()
                                    .position(new LatLng(address.getLat(), address.getLng()))
                                    .icon(icon)
                                    .anchor(0.5f, 0.5f)
                                    .title(i + "");
                            mapboxMap.addMarker(markerViewOptions);
                        }
                        // Set after the markers are added, so every marker's popup is built by
                        // PopTip.
                        mapboxMap.setInfoWindowAdapter(new PopTip());
                    }
                } else {
                    PromptManager.showToast(UserSignListAct.this, resultBean.getMsg());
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
     * Only delegates to loadData, so drawing the markers again means another network request.
     */
    private void drawMarks(MapboxMap mapboxMap) {

        loadData(mapboxMap);

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    class PopTip implements MapboxMap.InfoWindowAdapter {
        @Nullable
        @Override
        public View getInfoWindow(@NonNull Marker marker) {
            // 标记的标题保存的是地址列表中的下标
            int index = Integer.parseInt(marker.getTitle());
            View contentView = LayoutInflater.from(UserSignListAct.this).inflate(R.layout.activity_float_point_popup, null);
            RoundImageView index_img = (RoundImageView) contentView.findViewById(R.id.index_img);
            TextView tvadrress = (TextView) contentView.findViewById(R.id.tvadrress);
            TextView tv_tip = (TextView) contentView.findViewById(R.id.tv_tip);
            tv_tip.setVisibility(View.GONE);
            // An index past the end of the list leaves the popup without an image or address.
            if (floatAddresses != null && floatAddresses.size() > index) {
                final PoiSignAddress address = floatAddresses.get(index);
                // The popup image comes from the first entry of the address's sign list.
                ImageLoaderUtils.display(HttpAPI.IMAGE + address.getPoiSignList().get(0).getHrefpath(), index_img, null);
                tvadrress.setText(address.getAddress() + "");

                index_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image opens the detail screen for this address's id.
                        JumpService.getInstance().jumpToPoiDetail(UserSignListAct.this, address.getId());
                    }
                });
            }
            return contentView;
        }
    }
}
