/*
 * Shows a planned trip: it takes the chosen places, leg distances, route name and total distance
 * from the previous screen. It lists them through TripsDetailsAadapter and draws them as numbered
 * markers joined by a line on a Mapbox map. An AMap driving-route search over the same points
 * fills durationTime in the background. The first press of the optimise button reorders
 * selectAddresses in place through CalculateSmartRoute, then rebuilds the map, the list rows and
 * the duration. A second press, or the save button, opens a naming dialog whose confirm posts the
 * route and its legs to the server.
 */
package com.zenbeno.lvka.ui.activity.Routeplanning;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.util.getImages.ImageLoader;
import com.mapbox.mapboxsdk.MapboxAccountManager;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 行程详情
 */
public class RouteCreateNextDetailAct extends BaseActivity {
    private SupportMapFragment mapFragment;
    /**
     * LatLng copy of selectAddresses in the same order, rebuilt by initMap; the markers and
     * polyline are drawn from it, and it is passed to ActMapBox on a map click.
     */
    private List<LatLng>list;
    private FragmentTransaction transaction;
    //创建优化路线上面文字显示
    private TextView tv_titl;
    private TripsDetailsAadapter adapter;
    private List<PoiSignAddress>selectAddresses;//上一个界面得到的数据
    private List<PoiSignAddress> smartRoutItems;
    private PullToRefreshListView pullToRefreshLv;
    private Dialog dialog;
    /**
     * Leg distances indexed like selectAddresses; the ten-slot array is replaced in onCreate by
     * the intent extra and again after optimising. saveTripRoute reads distances[i] for every
     * address, so it needs at least as many entries as there are addresses.
     */
    private float[] distances = new float[10]; // 两点之间的距离
    /**
     * Overwritten by optimisation and again by setDialogChoice, which sums distances;
     * saveTripRoute sends it truncated to an int.
     */
    private float Totaldistance;//上一个界面得到的总距离
    private String ed_address;//路线名称
    private Boolean isInCity = false;
    private Boolean isTrueTime = false;
    /**
     * Set on the first onMapReady; while it is null, initMap leaves all drawing to the async
     * callback.
     */
    private MapboxMap mapMap;
    private float DistancesNum =0;
    /**
     * Whole hours as text from the last successful drive search; it stays "0" if no search has
     * finished before saving.
     */
    private String durationTime = "0"; //规划路线时间
    /** 是否可以优化路线还是已经是最优路线*/
    private boolean isOK = false;
    //mapbox
    private int[]drawbles = new int[]{R.drawable.icon_mapbox_loaction_1,R.drawable.icon_mapbox_loaction_2,
            R.drawable.icon_mapbox_loaction_3,R.drawable.icon_mapbox_loaction_4,R.drawable.icon_mapbox_loaction_5,
            R.drawable.icon_mapbox_loaction_6,R.drawable.icon_mapbox_loaction_7,R.drawable.icon_mapbox_loaction_8};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Mapbox account is started with the access token before the layout and the map
        // fragment built in init are created.
        MapboxAccountManager.start(this, getString(R.string.access_token));
        setContentView(R.layout.act_trips_details);
        // The unchecked cast relies on the previous screen putting a List of PoiSignAddress under
        // this key; init reads its first element, so the list must not be empty.
        selectAddresses = (List<PoiSignAddress>) getIntent().getSerializableExtra("selectAddresses");
        distances = getIntent().getFloatArrayExtra("distances");
        ed_address = getIntent().getStringExtra("ed_address");
        Totaldistance = getIntent().getFloatExtra("Totaldistance",0f);
        init();
    }
    /**
     * On the first call mapMap is still null, so only the onMapReady callback draws; on later
     * calls the map is cleared and redrawn at once, before the callback registered here runs.
     */
    private void initMap(final List<PoiSignAddress>selectAddresses,boolean isClear) {
        list = new ArrayList<>();
        for (int i = 0;i<selectAddresses.size();i++){
            LatLng lat = new LatLng(selectAddresses.get(i).getLat(),selectAddresses.get(i).getLng());
            list.add(lat);
        }
        if (mapMap!=null){
            mapMap.removeAnnotations();
            drawPointAndLine(mapMap);
        }

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                mapMap = mapboxMap;
                // Called back again on every initMap, after the direct redraw above, so it also
                // starts from an empty map.
                mapboxMap.removeAnnotations();
                drawPointAndLine(mapboxMap);
            }
        });
    }
    /**
     * Each point i gets marker icon drawbles[i], so point 1 shows the first numbered icon; with
     * eight icons the list can hold at most eight points. The yellow polyline joins the points in
     * list order, so after optimisation it follows the new order.
     */
    public void drawPointAndLine(MapboxMap mapboxMap){
        for (int i = 0;i<list.size();i++){
            IconFactory iconFactory = IconFactory.getInstance(this);
            Drawable iconDrawable = ContextCompat.getDrawable(this, drawbles[i]);
            Icon icon = iconFactory.fromDrawable(iconDrawable);
            mapboxMap.addMarker(new MarkerViewOptions()
                    .position(list.get(i))
                    .icon(icon)
                    .anchor(0.5f,0.5f));
        }
        //加线条
        mapboxMap.addPolyline(new PolylineOptions()
                .addAll(list)
                .color(getResources().getColor(R.color.color_yellow))
                .width(2));

        //点击地图
        mapboxMap.setOnMapClickListener(new MapboxMap.OnMapClickListener() {
            @Override
            public void onMapClick(@NonNull LatLng point) {
                Intent intent = new Intent(RouteCreateNextDetailAct.this,ActMapBox.class);
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("selectAddresses", (Serializable) selectAddresses);
                startActivity(intent);
            }
        });
    }
    private void init() {
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        title_tv.setText(ed_address);
        tv_right.setText("保存");
        tv_titl = (TextView) findViewById(R.id.tv_titl);
        findViewById(R.id.titl_rl).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);//一键优化路线
        findViewById(R.id.no).setOnClickListener(this);//不优化
        findViewById(R.id.ll_right).setOnClickListener(this);//保存
        pullToRefreshLv = (PullToRefreshListView) findViewById(R.id.list);
        adapter = new TripsDetailsAadapter(this);
        adapter.getDate(selectAddresses, distances);
        pullToRefreshLv.setAdapter(adapter);
        // The progress dialog stays up until the drive-route search started below reports back.
        progressDialog.show();
        getDistanceTime(selectAddresses);
        transaction = getSupportFragmentManager().beginTransaction();
        MapboxMapOptions options = new MapboxMapOptions();
        options.styleUrl("mapbox://styles/mapbox/dark-v9");
        options.logoEnabled(false);
        options.attributionEnabled(false);
        // The camera starts on the first address at zoom 11; later redraws do not move it.
        options.camera(new CameraPosition.Builder()
                        .target(new LatLng(selectAddresses.get(0).getLat(),selectAddresses.get(0).getLng()))
                        .zoom(11)
                        .build());
        mapFragment = SupportMapFragment.newInstance(options);
        transaction.add(R.id.container,mapFragment,"com.mapbox.map");
        transaction.commit();
        initMap(selectAddresses,false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titl_rl:
                finish();
                break;
            case R.id.ll_right:
                // Saving needs at least three places; with two or fewer only a toast is shown.
                if (selectAddresses.size()>2){
                    setDialogChoice();
                }else {
                    Toasts.makeText(this,"至少选择三个地点");
                }
                break;
            case R.id.ok://一键优化路线
                if (!isOK){//未计算过
                    // First press: CalculateSmartRoute yields the new order, leg distances and
                    // total. selectAddresses is cleared and refilled rather than replaced, so the
                    // field keeps the same list object. The map, the list rows and the drive time
                    // are then rebuilt for the new order.
                    CalculateSmartRoute calcul = new CalculateSmartRoute(selectAddresses);
                    calcul.routeYouHuaLuXian();
                    selectAddresses.clear();
                    selectAddresses.addAll(calcul.get_models_hou_Array());
                    Totaldistance = calcul.get_sumDistance();
                    initMap(selectAddresses,true);
                    //计算两两点之间的距离
                    distances = calcul.get_sendSub();
                    adapter.getDate(selectAddresses, distances);
                    getDistanceTime(selectAddresses);
                    tv_titl.setText("该路线已是最优路线,是否保存？");
                    // Marks the route as optimised, so the next press of the same button opens the
                    // save dialog instead.
                    isOK = true;
                }else {//不优化，保存当前路线
                    setDialogChoice();
                }
                break;
            case R.id.no:
                // Declining only hides the bottom bar; the places keep their order.
                findViewById(R.id.rl_bottom).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the naming dialog at 70% of screen width. Totaldistance is recomputed as the sum of
     * distances, so the shown and saved totals match the legs: legs of 1200 and 3400 give 4600,
     * shown as "4.6km". Confirming with a non-empty name saves and closes the dialog; an empty
     * name only shows a toast.
     */
    public void setDialogChoice() {
        dialog = new Dialog(this, R.style.CustomProgressDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.trip_dialog, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(contentView, params);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置宽度
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (ImageLoader.getDeviceSize(this).x * 0.7); // 宽度设置为屏幕宽度的0.7
        dialog.onWindowAttributesChanged(wl);
        Totaldistance = 0;
        for (int i=0;i<distances.length;i++){
            Totaldistance+=distances[i];
        }
        DecimalFormat df = new DecimalFormat("######0.0");
        double Distances = Totaldistance/1000;
       ((TextView)contentView.findViewById(R.id.tv_distance)).
               setText(df.format(Distances) + "km");
        final EditText ed_address = (EditText) contentView.findViewById(R.id.ed_address);
        contentView.findViewById(R.id.btn_finish_date_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ed_address.getText().toString().equals("")){
                    saveTripRoute(ed_address.getText().toString());
                    dialog.cancel();
                }else {
                    Toasts.makeText(RouteCreateNextDetailAct.this,"请输入地点名称");
                }
            }
        });
        dialog.show();
    }
    /**
     * Posts the route as JSON {"addressList":[{"addressid","num","distance"},...]}, with num
     * counting from 1 in the current order and each distance as text. Code "100" returns RESULT_OK
     * to the caller and closes; "101" shows the server message; other codes only close the
     * progress dialog. Without a network it shows a toast and sends nothing.
     */
    private void saveTripRoute(String title){
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < selectAddresses.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("addressid", selectAddresses.get(i).getId());
            map.put("num", i + 1 + "");
            map.put("distance", distances[i] + "");
            list.add(map);
        }
        Map<String, List<Map<String, String>>> map = new HashMap<>();
        map.put("addressList", list);
        String addressList = JSONObject.toJSONString(map);
        if (Utility.isNetworkAvailable(this)) {
            progressDialog.show();
            // Totaldistance is sent truncated to an int, and durationTime as the latest whole-hour
            // string.
            HttpAPI.saveTripRoute(title, (int) Totaldistance, durationTime, addressList, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    if (t != null) {
                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                        if ("100".equals(resultBean.getCode())) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if ("101".equals(resultBean.getCode())) {
                            Toasts.makeText(RouteCreateNextDetailAct.this, resultBean.getMsg());
                        }
                        progressDialog.cancel();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    progressDialog.cancel();
                }
            });
        } else {
            progressDialog.cancel();
            Toasts.makeText(this, getResources().getString(R.string.no_net));
        }
    }
    /**
     * Asks AMap for a driving route from the first address to the last, with every address in
     * between as a waypoint; it needs at least two addresses. When the search returns rCode 0, the
     * first path's duration is divided by 3600 with long division, so 5400 becomes "1". The
     * progress dialog closes on drive or walk results, whether or not the search succeeded.
     */
    public void getDistanceTime(List<PoiSignAddress>selectAddresses){
        List<LatLonPoint>list = getLonPoint(selectAddresses);
        RouteSearch routeSearch = new RouteSearch(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(list.get(0),list.get(list.size()-1));
        // The endpoints are removed only after fromAndTo has been built, so only the middle points
        // stay as waypoints; with two addresses none remain.
        list.remove(0);
        list.remove(list.size() - 1);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 1, list, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                long time = 0;
                if (rCode == 0) {
                    time = (driveRouteResult.getPaths().get(0).getDuration());
                    durationTime = time/3600 + "";
                }
                progressDialog.cancel();

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                progressDialog.cancel();
            }
        });
    }
    private List<LatLonPoint>getLonPoint(List<PoiSignAddress>selectAddresses){
        List<LatLonPoint> lonPointlist = new ArrayList<>();
        for (int i = 0; i < selectAddresses.size(); i++) {
            LatLonPoint latlngA = new LatLonPoint(selectAddresses.get(i).getLat(), selectAddresses.get(i).getLng());
            lonPointlist.add(latlngA);
        }
        return lonPointlist;
    }
}
