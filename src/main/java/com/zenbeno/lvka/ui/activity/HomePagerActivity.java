/*
 * Runs the app's home screen. A radio group swaps fragments into home_content, and onCreate also
 * starts a single AMap location fix, hooks Rong IM listeners, registers a broadcast receiver and
 * asks the server for a newer app version. The location result is written into static Constants
 * fields and announced with a MESSAGE_RECEIVED_ACTION broadcast. The activity's own
 * MessageReceiver turns that broadcast into a failure toast or an unread-badge refresh. JPush
 * alias registration goes through mHandler, and its callback stores success in shared preferences
 * so onResume keeps asking until it succeeds. The update path downloads an APK, checks that its
 * package name and signature set match the installed app, then starts the installer and kills the
 * process.
 */
package com.zenbeno.lvka.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.AppVersion;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.cities.CityModel;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.entity.poi.PoiAttributes;
import com.zenbeno.lvka.ui.activity.journey.MessageActivity;
import com.zenbeno.lvka.ui.activity.journey.TrackActivity;
import com.zenbeno.lvka.ui.activity.login.LoginSignButtonActivity;
import com.zenbeno.lvka.ui.fragment.home.IndexFragment;
import com.zenbeno.lvka.ui.fragment.home.MessageFragment;
import com.zenbeno.lvka.ui.fragment.home3.HomeFindFragment;
import com.zenbeno.lvka.ui.fragment.home3.HomeTripFragment;
import com.zenbeno.lvka.ui.fragment.home3.UserInfoFragment;
import com.zenbeno.lvka.util.CityFactory;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.LKApp;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.RongInit;
import com.zenbeno.lvka.util.SharedPreferenceUtil;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.util.getImages.ImageLoader;
import com.zenbeno.lvka.util.photo.ImageCompress;
import com.zenbeno.lvka.wigdet.popupwindow.PopCreateAdress;
import com.zenbeno.lvka.wigdet.video.VideoPlayController;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * Implements Rong's ConnectionStatusListener so that onChanged receives connection changes once
 * onCreate registers this activity through RongIMClientWrapper.
 */
public class HomePagerActivity extends BaseActivity implements
        RongIMClient.ConnectionStatusListener {
    /**
     * 显示首页标题布局
     */
    private TextView home_address;
    private TextView trip_layout;
    /**
     * 四个布局界面切换按钮
     */
    private ImageView search_layout;
    private ImageView home_layout;
    /**
     * 消息布局
     */
    private ImageView journey_message;
    private TextView home_message_count;
    private ImageView me_img;
    /**
     * 四个布局
     */
    private RelativeLayout home_2;
    private RadioGroup main_radio;
    private RelativeLayout home_search;
    private RelativeLayout home_message;
    private RelativeLayout home_trip;
    private RelativeLayout home_me;

    PoiAddress poiAddress;
    PoiAttributes poiAttributes;
    private PopCreateAdress createAdress;
    private Button address_add;

    /**
     * Action string shared by the location broadcast sent from getLocation and the filter built in
     * registerMessageReceiver; the receiver reads the KEY_* extras below from intents carrying it.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * 设置别名的消息
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * 设置标签的消息
     */
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Static so other classes can read it without an instance; onResume sets it true and onPause
     * sets it false.
     */
    public static boolean isForeground = false;
    public static boolean isConnect = false;

    /**
     * Guards the radio listener so that a tab change only swaps fragments after switchTo has run
     * once; it starts false and init's first switchTo makes it true.
     */
    private boolean isFragmentStatOk;

    private TextView tvTribe;

    /**
     * Created while the activity is built on the main thread, so JPush calls and their delayed
     * retries run on the main looper; msg.obj carries the alias string for MSG_SET_ALIAS and the
     * tag set for MSG_SET_TAGS.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_SET_ALIAS:
                // Sets only the alias (tags null); the result goes to mAliasCallback, which may
                // post this same message again after a minute.
                JPushInterface.setAliasAndTags(getApplicationContext(),
                        (String) msg.obj, null, mAliasCallback);
                break;
            case MSG_SET_TAGS:
                // Sets only the tags (alias null); msg.obj is cast unchecked to Set<String>, so a
                // sender must put a string set there.
                JPushInterface.setAliasAndTags(getApplicationContext(), null,
                        (Set<String>) msg.obj, mTagsCallback);
                break;
            }
        }
    };

    int unreadcount = 0;

    private MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home_pager);
        /**
         * 初始化控件
         */
        home_address = (TextView) findViewById(R.id.home_address);
        trip_layout = (TextView) findViewById(R.id.trip_layout);
        search_layout = (ImageView) findViewById(R.id.search_layout);
        home_layout = (ImageView) findViewById(R.id.home_layout);
        journey_message = (ImageView) findViewById(R.id.journey_message);
        me_img = (ImageView) findViewById(R.id.me_img);
        home_search = (RelativeLayout) findViewById(R.id.home_search);
        home_message = (RelativeLayout) findViewById(R.id.home_message);
        home_trip = (RelativeLayout) findViewById(R.id.home_trip);
        home_me = (RelativeLayout) findViewById(R.id.home_me);
        home_message_count = (TextView) findViewById(R.id.home_message_count);
        home_address.setOnClickListener(this);
        home_2 = (RelativeLayout) findViewById(R.id.home_2);
        main_radio = (RadioGroup) findViewById(R.id.main_radio);
        /**
         * 获取定位位置
         */
        getLocation();
        // The location request above is asynchronous, so init shows the first fragment without
        // waiting for a fix.
        init();
        home_search.setOnClickListener(this);
        home_message.setOnClickListener(this);
        home_me.setOnClickListener(this);
        home_trip.setOnClickListener(this);
        home_2.setOnClickListener(this);

        RongIM.getInstance().getRongIMClient();
        // Needed for onChanged to receive KICKED_OFFLINE_BY_OTHER_CLIENT and send the user back to
        // login.
        RongIMClientWrapper.setConnectionStatusListener(this);

        // Incoming Rong messages are not processed here; the listener only returns false.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int i) {
                return false;
            }
        });

        // 初始化融云
        RongInit ronginit = new RongInit(this, null, null, null);
        ronginit.getInfo();
        ronginit.getToken();
        // 消息收发器
        registerMessageReceiver();
        getNewVersion();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)

    {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * 显示消息提示
     */
    public void addTip() {
        home_message_count.setVisibility(View.VISIBLE);
    }

    /**
     * The badge follows the static MessageActivity.hasNotification flag rather than a count;
     * selectTab(3) clears that flag and hides the badge.
     */
    public void isaddTip() {
        if (MessageActivity.hasNotification) {
            addTip();
        } else {
            home_message_count.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so that setAlias uses the latest stored user id; it falls back
        // to "" when nothing was saved.
        Constants.userId = (String) SharedPreferenceUtil.getParam(this,
                "userid", "");
        MobclickAgent.onResume(this);
        isForeground = true;
        // hasAlias only turns true after mAliasCallback gets code 0, so until then each resume
        // posts another alias request.
        if (!hasAlias())
            setAlias();
        isaddTip();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isForeground = false;
    }

    /**
     * 定位初始化
     */
    private void getLocation() {
        // The client is a final local so the anonymous listener can stop it after the first good
        // fix; no field keeps a reference to it.
        final AMapLocationClient mLocationClient;
        AMapLocationClientOption mLocationOption;
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否单次定位
        mLocationOption.setOnceLocation(true);
        // Allows active Wi-Fi scanning to improve the fix, and mock locations are refused.
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);

        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
        // Error code 0 is success; any other code, or a null location, takes the failure branch
        // further down.
        mLocationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // 可在其中解析amapLocation获取相应内容。
                if (aMapLocation != null
                        && aMapLocation.getErrorCode() == 0) {
                    // 一次定位成功，就停止定位。
                    mLocationClient.stopLocation();
                    // Stops both normal and assistant location once a fix has arrived, in addition
                    // to the once-only option set above.
                    mLocationClient.stopAssistantLocation();

                    SimpleDateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");// 设置日期格式
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);

                    // Country, province and city are filled in because setNeedAddress(true) was
                    // requested.
                    String country = aMapLocation.getCountry();
                    String province = aMapLocation.getProvince();

                    String city = aMapLocation.getCity();
                    double lng = aMapLocation.getLongitude();
                    double lat = aMapLocation.getLatitude();

                    // Province is not stored on the PoiAddress; it lives only in
                    // Constants.PROVINCE.
                    PoiAddress address = new PoiAddress();
                    address.setCountry(country);
                    address.setCity(city);
                    address.setLng(lng);
                    address.setLat(lat);

                    // CITY and CITY_New both get the located city; a later city-picker result in
                    // onActivityResult can overwrite CITY but not CITY_New.
                    Constants.CITY = city;
                    Constants.CITY_New = city;
                    Constants.COUNTRY = country;
                    Constants.PROVINCE = province;
                    Constants.address = address;
                    Intent msgIntent = new Intent(
                            HomePagerActivity.MESSAGE_RECEIVED_ACTION);
                    // Value 0 tells MessageReceiver the fix succeeded, so no toast is shown.
                    msgIntent.putExtra(Constants.KEY_LOCATION_SUCCESS, 0);
                    HomePagerActivity.this.sendBroadcast(msgIntent);
                    // 查找当前城市，找不到时使用空城市
                    new Thread(new Runnable() {
                        public void run() {
                            // Runs off the main thread and writes Constants.CurrentCity from
                            // there; getCurrentCity is called twice when a match exists, and with
                            // no match the city becomes a CityModel whose id is empty.
                            if (CityFactory.getInstance().getCurrentCity(
                                    Constants.CITY) != null) {
                                Constants.CurrentCity = CityFactory
                                        .getInstance().getCurrentCity(
                                                Constants.CITY);
                            } else {
                                CityModel cityModel = new CityModel();
                                cityModel.setId("");
                                Constants.CurrentCity = cityModel;
                            }
                        }
                    }).start();
                } else {
                    Intent msgIntent = new Intent(
                            HomePagerActivity.MESSAGE_RECEIVED_ACTION);
                    // Value 1 makes MessageReceiver show the 定位失败 toast.
                    msgIntent.putExtra(Constants.KEY_LOCATION_SUCCESS, 1);
                    HomePagerActivity.this.sendBroadcast(msgIntent);
                    // 北京市
                    if (Constants.CITY.equals("北京市")) {
                        // Reached only when Constants.CITY already holds 北京市 from an earlier
                        // value; the current city is then replaced with a fixed model whose id is
                        // "25".
                        CityModel cityModel = new CityModel();
                        cityModel.setId("25");
                        cityModel.setName("北京市");
                        cityModel.setPy("beijing");
                        cityModel.setCode("beijing");
                        Constants.CurrentCity = cityModel;
                    }

                    // Only the failure branch writes the header here; on success it is left as it
                    // was.
                    home_address.setText(Constants.CITY);
                }
            }
        });
    }

    /**
     * 使用RadioButton方式切换fragment
     */
    private void init() {
        main_radio
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The earth button is never stored as lastCheckId, so lastCheckId always
                        // names a fragment tab.
                        if (checkedId != R.id.rb_home_earth)
                            lastCheckId = checkedId;
                        switch (checkedId) {
                        case R.id.rb_home_main:
                            if (isFragmentStatOk) {
                                // Each selection builds a new fragment instance, and replace
                                // discards the previous one, so tab state is not kept between
                                // switches.
                                switchTo(new HomeTripFragment());
                            }
                            break;
                        case R.id.rb_home_find:
                            if (isFragmentStatOk) {
                                switchTo(new HomeFindFragment());
                            }
                            break;
                        case R.id.rb_home_earth:
                            // Checking lastCheckId again fires this listener for that tab. For
                            // example, on the find tab, tapping earth re-checks rb_home_find,
                            // which swaps in a fresh HomeFindFragment, and then TrackActivity
                            // opens.
                            main_radio.check(lastCheckId);
                            Intent intent = new Intent(HomePagerActivity.this,
                                    TrackActivity.class);
                            intent.putExtra("userid", Constants.userId);
                            startActivity(intent);
                            break;
                        case R.id.rb_home_msg:
                            if (isFragmentStatOk) {
                                switchTo(new MessageFragment());
                            }
                            break;
                        case R.id.rb_home_mine:
                            if (isFragmentStatOk) {
                                switchTo(new UserInfoFragment());
                            }
                            break;
                        }
                    }
                });
        // The initial tab; this call is also what first sets isFragmentStatOk to true.
        switchTo(new HomeTripFragment());
    }

    /**
     * 切换fragment
     *
     * @param fragment
     */
    public void switchTo(Fragment fragment) {
        // commit() only schedules the transaction, so the flag is true again by the time this
        // method returns.
        isFragmentStatOk = false;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_content, fragment).commit();

        isFragmentStatOk = true;
    }

    /**
     * 改变切换界面图标颜色
     *
     * @param checkedId
     */
    private void selectTab(int checkedId) {
        // Indexes 0 to 4 give exactly one indicator view the bg_h_line background and set the rest
        // to translate; any other value changes nothing. Index 3 also clears the notification flag
        // and hides the badge.
        if (checkedId == 0) {
            me_img.setBackgroundResource(R.drawable.translate);
            search_layout.setBackgroundResource(R.drawable.translate);
            journey_message.setBackgroundResource(R.drawable.translate);
            home_layout.setBackgroundResource(R.drawable.translate);
            trip_layout.setBackgroundResource(R.drawable.bg_h_line);
        } else if (checkedId == 1) {
            home_layout.setBackgroundResource(R.drawable.bg_h_line);
            search_layout.setBackgroundResource(R.drawable.translate);
            journey_message.setBackgroundResource(R.drawable.translate);
            me_img.setBackgroundResource(R.drawable.translate);
            trip_layout.setBackgroundResource(R.drawable.translate);
        } else if (checkedId == 2) {
            home_layout.setBackgroundResource(R.drawable.translate);
            journey_message.setBackgroundResource(R.drawable.translate);
            me_img.setBackgroundResource(R.drawable.translate);
            search_layout.setBackgroundResource(R.drawable.bg_h_line);
            trip_layout.setBackgroundResource(R.drawable.translate);
        } else if (checkedId == 3) {
            home_layout.setBackgroundResource(R.drawable.translate);
            search_layout.setBackgroundResource(R.drawable.translate);
            me_img.setBackgroundResource(R.drawable.translate);
            journey_message.setBackgroundResource(R.drawable.bg_h_line);
            MessageActivity.hasNotification = false;
            home_message_count.setVisibility(View.GONE);
            trip_layout.setBackgroundResource(R.drawable.translate);
        } else if (checkedId == 4) {
            home_layout.setBackgroundResource(R.drawable.translate);
            search_layout.setBackgroundResource(R.drawable.translate);
            journey_message.setBackgroundResource(R.drawable.translate);
            me_img.setBackgroundResource(R.drawable.bg_h_line);
            trip_layout.setBackgroundResource(R.drawable.translate);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code CODE_GET_POI_ADDRESS returns an address, CODE_GET_POI_ATTRIBUTE returns a
        // category and CODE_CITY_SELECT returns the city picker result. Each one is used only with
        // RESULT_OK and non-null data.
        if (resultCode == RESULT_OK && requestCode == Constants.CODE_GET_POI_ADDRESS && data != null) {
            poiAddress = (PoiAddress) data.getSerializableExtra("poi_address");

            // The address chosen in the POI picker is shown in the popup's address field and kept
            // in poiAddress.
            createAdress.address.setText(poiAddress.getAddress());
        }
        if (resultCode == RESULT_OK && requestCode == Constants.CODE_GET_POI_ATTRIBUTE && data != null) {
            poiAttributes = (PoiAttributes) data
                    .getSerializableExtra("poi_attribute");
            // The chosen category's item name is shown in the popup's attribute field and kept in
            // poiAttributes.
            createAdress.attribute.setText(poiAttributes.getItemname());
        }
        // 城市选择器
        if (resultCode == RESULT_OK && requestCode == Constants.CODE_CITY_SELECT && data != null) {
            // "area" holds the city and "chiorfor" the country; either may be null or empty
            // depending on what the picker returned.
            String city = data.getStringExtra("area");
            String country = data.getStringExtra("chiorfor");
            CityModel cityModel = (CityModel) data
                    .getSerializableExtra("cityOrcountry");

            // The current city is replaced by the picker's model even when the extra is missing,
            // in which case it becomes null.
            Constants.CurrentCity = cityModel;
            // The header and CITY change only for a non-empty city.
            if (city != null && !city.equals("")) {
                home_address.setText(city);
                Constants.CITY = city;

            }
            // When a country is chosen, the header shows it only if the city is empty, and CITY is
            // overwritten with the city value. For example, city "" with a country selected sets
            // the header to the country and CITY to "".
            if (country != null && !country.equals("")) {
                if (StringUtils.isEmpty(city)) {
                    home_address.setText(country);
                }
                Constants.COUNTRY = country;
                Constants.CITY = city;
            }

        }
    }

    /**
     * Keeps fragments alive by hiding the previous one and adding or showing the target, instead
     * of replacing it.
     */
    public void switchContent(Fragment target) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // On the first call nothing is shown yet, so the target is simply added; passing the
        // current fragment again does nothing.
        if (lastFragment != null) {
            if (lastFragment != target) {
                if (!target.isAdded()) { // 先判断是否被add过
                    transaction.hide(lastFragment)
                            .add(R.id.home_content, target).commit();
                } else {
                    transaction.hide(lastFragment).show(target).commit();
                }
            }
        } else {
            transaction.add(R.id.home_content, target).commit();
        }
        // Recorded after the transaction so the next call knows which fragment to hide.
        lastFragment = target;
    }

    private Fragment lastFragment;
    private int lastCheckId = R.id.rb_home_main;

    /**
     * Pager adapter over a fixed fragment list that hides and shows pages instead of destroying
     * them, so every fragment stays in the FragmentManager.
     */
    class MyFragmentPager extends FragmentPagerAdapter {
        private List<Fragment> listFragments;
        private FragmentManager fm;

        public MyFragmentPager(FragmentManager fm, List<Fragment> list) {
            super(fm);
            listFragments = list;
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragments.get(position);
        }

        @Override
        public int getCount() {
            return listFragments.size();
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // The parent adapter attaches or reuses the fragment, and the extra transaction shows
            // it in case destroyItem hid it earlier.
            Fragment fragment = (Fragment) super.instantiateItem(container,
                    position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = listFragments.get(position);
            // Leaving any page other than an IndexFragment stops the shared video controller.
            if (!(fragment instanceof IndexFragment)) {
                VideoPlayController.getInstance().stop();
            }
            // Hides the page instead of detaching it, as the parent adapter would, so the view and
            // its state stay in memory.
            fm.beginTransaction().hide(fragment).commit();
        }
    }

    // 当前界面退出
    private long exitTime = 0;

    /**
     * The back key never reaches super and returns false; exit() decides between the warning toast
     * and a real exit.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    public void exit() {
        // Presses more than 2000 ms apart only warn. For example, a press at 10000 shows the toast
        // and stores 10000; a press at 11500 (1500 later) exits, while one at 12500 (2500 later)
        // warns again. Because exitTime starts at 0, the first press always warns.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            exitTime = System.currentTimeMillis();
        } else {
            // Order on exit: clear the image cache, let LKApp close its activities, drop the Rong
            // connection, then finish this activity.
            ImageCompress.clearCache();
            LKApp.getInstance().exit();
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().disconnect();
            }
            finish();
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy; the filter admits only
     * MESSAGE_RECEIVED_ACTION, so every check in onReceive sees intents with that action.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Assembles the title, message and, when not blank, the extras into one text.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String title = intent.getStringExtra(KEY_TITLE);
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_TITLE + ":" + title + "--");
                showMsg.append(KEY_MESSAGE + " : " + messge + "--");
                if (!isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras);
                }
            }
            // unreadmsg == 1 only triggers a refresh; the badge itself still follows
            // MessageActivity.hasNotification.
            int unreadmsg = intent.getIntExtra("unreadmsg", 0);
            if (unreadmsg == 1) {
                isaddTip();
            }
            // Defaults to 2 when the extra is absent, so intents without a location result give no
            // toast; only 1 shows 定位失败, and 0 stays silent.
            int islocation = intent.getIntExtra(Constants.KEY_LOCATION_SUCCESS,
                    2);
            if (islocation != 0) {
                if (islocation == 1) {
                    PromptManager.showToast(context, "定位失败");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * Returns true for null, "" and whitespace-only text; for example "  " trims to length 0 and
     * gives true, while " a " gives false.
     */
    public static boolean isEmpty(String s) {
        if (null == s)
            return true;
        if (s.length() == 0)
            return true;
        if (s.trim().length() == 0)
            return true;
        return false;
    }

    /**
     * Lets fragments see every touch on the activity before normal dispatch; the boolean each
     * listener returns is ignored.
     */
    public interface MyOnTouchListener {
        public boolean onTouch(MotionEvent ev);
    }

    /**
     * 10 is only the starting capacity, not a limit on listeners.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(
            10);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners are called in the order they registered, and the event is then dispatched
        // normally whatever they return.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        // Duplicates are allowed; registering the same listener twice makes it run twice per
        // event.
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        // Removes only the first matching entry, so a listener added twice needs two calls.
        onTouchListeners.remove(myOnTouchListener);
    }

    /**
     * Code 0 stores Alias = true so later resumes stop asking. Code 6002 stores false and, if the
     * network is up, posts the same alias again after 60000 ms. Any other code stores false and
     * leaves the retry to the next onResume.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    SharedPreferenceUtil.setParam(HomePagerActivity.this,
                            "Alias", true);
                    break;
                case 6002:
                    // 设置超时，60s后重试
                    SharedPreferenceUtil.setParam(HomePagerActivity.this,
                            "Alias", false);
                    if (Utility.isNetworkAvailable(HomePagerActivity.this))
                        mHandler.sendMessageDelayed(
                                mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                                1000 * 60);
                    break;
                default:
                    SharedPreferenceUtil.setParam(HomePagerActivity.this,
                            "Alias", false);
                    break;
            }
        }
    };

    /**
     * Only code 6002 with the network up schedules a retry; nothing is stored in preferences for
     * tags.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    if (Utility.isNetworkAvailable(HomePagerActivity.this))
                        mHandler.sendMessageDelayed(
                                mHandler.obtainMessage(MSG_SET_TAGS, tags),
                                1000 * 60);
                    break;
                default:
                    break;
            }
        }
    };

    // 设置别名
    private void setAlias() {
        // Goes through mHandler instead of calling JPush directly, so the first attempt and the
        // delayed retries share one path; the alias is Constants.userId as loaded in onResume.
        Logs.i(Constants.userId);
        mHandler.sendMessage(
                mHandler.obtainMessage(MSG_SET_ALIAS, Constants.userId));
    }

    public boolean hasAlias() {
        // Reads false when the preference was never written, for example after cleanShare in
        // onChanged.
        return (Boolean) SharedPreferenceUtil.getParam(this, "Alias", false);
    }

    public interface LocationCallBack {
        void OnLocationSuccess();
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Only being kicked offline by another client is handled; every other status is ignored.
        switch (connectionStatus) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                Intent intent = new Intent(this, LoginSignButtonActivity.class);
                // CLEAR_TOP together with LKApp's exit below returns the user to a single login
                // screen that shows the info text.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("info", "您的帐号已在其他设备登陆，您已被迫下线");
                // Push and stored preferences are cleared before Rong logs out, so the next login
                // starts from empty settings.
                JPushInterface.stopPush(getApplicationContext());
                SharedPreferenceUtil.cleanShare(this);
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().disconnect();
                    RongIM.getInstance().logout();
                }
                startActivity(intent);
                LKApp.getInstance().exit();
                break;

            default:
                break;
        }

    }

    /**
     * 获取服务器最新的版本
     */
    private void getNewVersion() {
        // With no network, the request is skipped and only the no_net text is shown.
        if (Utility.isNetworkAvailable(HomePagerActivity.this)) {
            progressDialog.show();
            HttpAPI.getNewVersion(new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    // The loading dialog is cancelled on both success and failure.
                    progressDialog.cancel();
                    if (t != null) {
                        Logs.e(t);
                        ResultBean rb = JSON.parseObject(t, ResultBean.class);
                        // Code "100" marks success, and its data field is parsed again as an
                        // AppVersion.
                        if ("100".equals(rb.getCode())) {
                            AppVersion av = JSON.parseObject(rb.getData(),
                                    AppVersion.class);
                            // The dialog opens only when the installed versionCode is lower. For
                            // example, installed 12 against server 13 shows it, and 13 against 13
                            // does not.
                            if (getVersionCode() < av.getVersionNum()) {
                                showUpdataDialog(av.getDownloadPath(), av);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    progressDialog.cancel();

                    super.onFailure(errorNo, strMsg);
                }
            });
        } else {
            Toasts.makeText(HomePagerActivity.this,
                    getResources().getString(R.string.no_net));
        }
    }

    protected void showUpdataDialog(final String url,
                                    final AppVersion appVersion) {
        // A separate dialog that shows download progress after the user accepts the update.
        final ProgressDialog downloadDialog = new ProgressDialog(this);
        // 升级说明按全角分号分行
        String[] lines = new String[]{appVersion.getBeizhu()};
        // Without a full-width semicolon the whole note stays on one line. String.split drops
        // trailing empty pieces, so "A；B；" gives the lines A and B.
        if (appVersion.getBeizhu().contains("；")) {
            lines = appVersion.getBeizhu().split("；");
        }

        StringBuffer stringBuffer = new StringBuffer();
        // Joins the lines with newlines and adds none after the last; for example "A；B；C" becomes
        // "A\nB\nC".
        for (int i = 0; i < lines.length; i++) {
            if (i == lines.length - 1) {
                stringBuffer.append(lines[i]);
            } else {
                stringBuffer.append(lines[i]).append("\n");
            }
        }

        @SuppressWarnings("deprecation")
        final Dialog dialog = new Dialog(this, R.style.CustomProgressDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.index_dialog,
                null);
        ViewGroup.LayoutParams paramsd = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(view, paramsd);
        // isForce 0 allows back-key dismissal and shows the cancel button; any other value removes
        // both, so the user can only update.
        if (appVersion.getIsForce() == 0) {
            dialog.setCancelable(true);
            view.findViewById(R.id.cancel_btn).setVisibility(View.VISIBLE);
        } else {
            dialog.setCancelable(false);
            view.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        }
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The dialog is 80% of the screen width; for example a width of 1080 gives 864.
        wl.width = (int) (ImageLoader.getDeviceSize(this).x * 0.8);
        dialog.onWindowAttributesChanged(wl);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
        tv_title.setText("版本升级");
        tv_context.setText(stringBuffer.toString());
        view.findViewById(R.id.middle_btn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        downloadDialog.show();
                        // Saves to a fixed path under Constants.LKFile, replacing any earlier
                        // download there.
                        HttpAPI.kjHttp.download(Constants.LKFile + "/lvka.apk",
                                url, new HttpCallBack() {
                                    @Override
                                    public void onLoading(long count,
                                                          long current) {
                                        super.onLoading(count, current);
                                        // The long byte counts are cast to int to fit the progress
                                        // dialog's range.
                                        downloadDialog.setMax((int) count);
                                        downloadDialog.setProgress((int) current);
                                    }

                                    @Override
                                    public void onFailure(int errorNo,
                                                          String strMsg) {
                                        Toasts.makeText(HomePagerActivity.this,
                                                "下载失败");
                                    }

                                    @Override
                                    public void onFinish() {
                                        // The downloaded file is passed to installApk, whose
                                        // signature check decides whether it gets installed or
                                        // deleted.
                                        downloadDialog.cancel();
                                        installApk(new File(Constants.LKFile
                                                + "/lvka.apk"));
                                        super.onFinish();
                                    }
                                });
                        // The choice dialog closes as soon as the download starts, leaving only
                        // the progress dialog.
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.cancel_btn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    protected void installApk(File file) {
        // A file whose package or signatures differ is deleted and reported as 下载失败, and the
        // installer is never started.
        if (!hasSameSignature(file)) {
            file.delete();
            Toasts.makeText(HomePagerActivity.this, "下载失败");
            return;
        }
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK plus the package-archive MIME type hands the file to the system installer; the
        // process is killed right after startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
        // 关闭当前应用程序
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 安装包的包名与签名须与当前应用一致
     */
    @SuppressWarnings("deprecation")
    private boolean hasSameSignature(File file) {
        try {
            // Reads the package name and signatures straight from the APK file without installing
            // it.
            PackageManager manager = this.getPackageManager();
            PackageInfo archive = manager.getPackageArchiveInfo(
                    file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Rejects an archive that cannot be parsed, one with no signatures, or one whose
            // package name differs from this app's.
            if (archive == null || archive.signatures == null
                    || archive.signatures.length == 0
                    || !this.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = manager.getPackageInfo(
                    this.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Compares the signatures as sets, so their order does not matter; Signature.equals
            // compares the raw bytes.
            return new HashSet<Object>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Object>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            // Any exception, for example an unreadable file, counts as a mismatch.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public int getVersionCode() {
        // Stays 0 if the lookup throws, so any positive server versionNum then opens the update
        // dialog.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);

            versionCode = info.versionCode;
            Logs.i("版本----" + "》" + versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
