/*
 * Shows a Mapbox map of the current city's drift-item points and lets the user open each point's
 * detail list or create a new point. onCreate starts the account manager, inflates the layout and
 * requests the map asynchronously. Once the map is ready it moves the camera, and drawMarks hands
 * off to loadData, which fetches the points and adds one marker per point. Each marker's title
 * holds its index in floatAddresses, and PopTip parses that title back to build the popup, so the
 * list and the marker order must stay aligned. The activity forwards its lifecycle callbacks to
 * the MapView.
 */
package com.zenbeno.lvka.ui.activity.goodstravel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.floatgoods.GtAddress;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.wigdet.RoundImageView;
import com.mapbox.mapboxsdk.MapboxAccountManager;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class FloatPointList extends BaseActivity {

    private ImageView float_point_create;
    private LinearLayout back_layout;
    private MapView mapView;
    /**
     * Set only after a successful response with at least one point; until then it is null and
     * PopTip returns an empty popup.
     */
    private List<GtAddress> floatAddresses;//漂流宝贝点数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account manager is started before setContentView so that the MapView inflated from
        // the layout already has the access token.
        MapboxAccountManager.start(this, getString(R.string.access_token));
        setContentView(R.layout.activity_float_point_list);
        float_point_create = (ImageView) findViewById(R.id.float_point_create);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMapAsync is called; the
        // later lifecycle methods continue this forwarding.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                // The camera goes to fixed coordinates at zoom level 8 before the network request,
                // so the map is shown without waiting for data.
                mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.90960456049752, 116.3972282409668), 8));
                // Markers can only be added once the MapboxMap instance exists, which is why
                // loading starts inside this callback.
                drawMarks(mapboxMap);
            }
        });
        float_point_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this activity reloads the points when the user comes back from the
                // create screen.
                JumpService.getInstance().jumpToTarget(FloatPointList.this, FloatPointCreateAct.class);
            }
        });
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 加载网络数据绘制默认点
     *
     * @param mapboxMap
     */
    private void loadData(final MapboxMap mapboxMap) {
        // The inherited progress dialog is dismissed in both onSuccess and onFailure.
        progressDialog.show();
        // Only the first page, with a page size of 200, is requested for the current city's id; no
        // further pages are fetched.
        HttpAPI.listPageGtAddressInfo(Constants.CurrentCity.getId(), 1, 200, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Only code "100" is handled; any other code leaves the map without markers and
                // floatAddresses unchanged.
                if ("100".equals(resultBean.getCode())) {
                    ArrayList<GtAddress> addresses = (ArrayList<GtAddress>) JSON.parseArray(resultBean.getData(), GtAddress.class);
                    if (addresses != null && addresses.size() > 0) {
                        // Kept so that PopTip can map a marker's index title back to its address
                        // entry.
                        floatAddresses = addresses;
                        for (int i = 0; i < addresses.size(); i++) {
                            GtAddress address = addresses.get(i);
                            //添加大头针
                            IconFactory iconFactory = IconFactory.getInstance(FloatPointList.this);
                            Drawable iconDrawable = ContextCompat.getDrawable(FloatPointList.this, R.drawable.icon_box_travel_found);// 大头针图标制作
                            Icon icon = iconFactory.fromDrawable(iconDrawable);
                            // An anchor of 0.5, 0.5 centres the icon on the coordinate. The title
                            // stores the loop index, e.g. the third address gets "2", which
                            // getInfoWindow parses back to 2.
                            mapboxMap.addMarker(
                                    new MarkerViewOptions()
                                            .position(new LatLng(address.getLat(), address.getLng()))
                                            .icon(icon)
                                            .anchor(0.5f, 0.5f)
                                            .title(i + ""));
                        }
                        // The popup adapter is installed only when at least one marker was added.
                        mapboxMap.setInfoWindowAdapter(new PopTip());
                    }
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
     * Builds the popup for a tapped marker from the address whose index is stored in the marker's
     * title.
     */
    class PopTip implements MapboxMap.InfoWindowAdapter {

        @Nullable
        @Override
        public View getInfoWindow(@NonNull Marker marker) {
            int index = Integer.parseInt(marker.getTitle());
            View contentView = LayoutInflater.from(FloatPointList.this).inflate(R.layout.activity_float_point_popup, null);
            RoundImageView index_img = (RoundImageView) contentView.findViewById(R.id.index_img);
            TextView tvadrress = (TextView) contentView.findViewById(R.id.tvadrress);
            // If the list is null or shorter than the index, the inflated view is returned without
            // an image or text.
            if (floatAddresses != null && floatAddresses.size() > index) {
                final GtAddress address = floatAddresses.get(index);
                ImageLoaderUtils.display(HttpAPI.IMAGE + address.getHrefpath(), index_img, null);
                tvadrress.setText(address.getAddress() + "");
                index_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The id and address are turned into strings with + "", so a null value
                        // arrives as the text "null" in FloatDetailListAct.
                        bundle.putString("addressid", address.getId() + "");
                        bundle.putString("addressname", address.getAddress() + "");
                        bundle.putDouble("addressLat", address.getLat());
                        bundle.putDouble("addressLng", address.getLng());
                        JumpService.getInstance().jumpToTarget(FloatPointList.this, FloatDetailListAct.class, bundle);
                    }
                });
            }
            return contentView;
        }

    }

    /**
     * 描绘绘制点
     */
    private void drawMarks(final MapboxMap mapboxMap) {
        // Only delegates to loadData, which adds the markers once the response arrives.
        loadData(mapboxMap);
    }

    // Add the mapView's own lifecycle methods to the activity's lifecycle methods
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
        // Lets the MapView write its own state into the bundle that is later passed to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

}
