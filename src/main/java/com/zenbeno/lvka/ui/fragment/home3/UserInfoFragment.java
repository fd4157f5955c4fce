/*
 * Shows a user's profile page. The header is filled from one personal-page request, a three-tab
 * list (footmarks, trips, notes) pages through server data, and a floating menu offers four social
 * actions. The page is the signed-in user's own when no arguments are given or the "userid"
 * argument equals Constants.userId, and USER_IS_ME then switches the header buttons, adapter flags
 * and menu targets. All three tabs share one ForScrollListView inside a PullToRefreshScrollView;
 * MineType records the active tab so pull gestures reach that tab's pager and loader. Views are
 * bound in initView and nulled in onDestroyView, and some late network callbacks check for this.
 */
package com.zenbeno.lvka.ui.fragment.home3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.UserEngine;
import com.zenbeno.lvka.entity.Notes;
import com.zenbeno.lvka.entity.PersonalInfoVO;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.SignAndFootmarkVO;
import com.zenbeno.lvka.entity.TripRouteVO;
import com.zenbeno.lvka.entity.User;
import com.zenbeno.lvka.ui.activity.GreetActivity;
import com.zenbeno.lvka.ui.activity.MyGreetMsgActivity;
import com.zenbeno.lvka.ui.activity.MyLikesActivity;
import com.zenbeno.lvka.ui.activity.TerritoryActivity;
import com.zenbeno.lvka.ui.activity.collect.CollectionActivity;
import com.zenbeno.lvka.ui.activity.journey.BigImageActivity;
import com.zenbeno.lvka.ui.activity.love.ActRewardLovelist;
import com.zenbeno.lvka.ui.activity.love.ActVoiceList;
import com.zenbeno.lvka.ui.activity.mine.AssociatorActivity;
import com.zenbeno.lvka.ui.activity.mine.AttentionActivity;
import com.zenbeno.lvka.ui.activity.mine.BeanActivity;
import com.zenbeno.lvka.ui.activity.mine.FansActivity;
import com.zenbeno.lvka.ui.activity.mine.GradeActivity;
import com.zenbeno.lvka.ui.activity.mine.SettingActivity;
import com.zenbeno.lvka.ui.activity.mine.VisitorActivity;
import com.zenbeno.lvka.ui.activity.search.SearchUserAct;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyNoteHomeAdapterNew;
import com.zenbeno.lvka.ui.activity.users.UserSignListAct;
import com.zenbeno.lvka.ui.adapter.MeAdapterNew;
import com.zenbeno.lvka.ui.adapter.userinfo.MineTripsListAdapter;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.wigdet.ForScrollListView;
import com.zenbeno.lvka.wigdet.RoundImageView;
import com.zenbeno.lvka.wigdet.popupwindow.LikeLikeSend;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class UserInfoFragment extends MyFragment {

    /**
     * The view fields below are assigned by UserInfoFragment$$ViewInjector during
     * ButterKnife.inject in initView and set back to null in onDestroyView. Code that can run
     * after the view is gone must therefore check them first.
     */
    @InjectView(R.id.user_head_img)
    RoundImageView userHeadImg;
    @InjectView(R.id.user_is_auth)
    ImageView userIsAuth;
    @InjectView(R.id.user_is_crown)
    ImageView userIsCrown;
    @InjectView(R.id.user_nickname)
    TextView userNickname;
    @InjectView(R.id.user_sex)
    ImageView userSex;
    @InjectView(R.id.user_level)
    TextView userLevel;
    @InjectView(R.id.user_address)
    TextView userAddress;
    @InjectView(R.id.user_coffee_bean)
    TextView userCoffeeBean;
    @InjectView(R.id.user_integral)
    TextView userIntegral;
    @InjectView(R.id.user_setting)
    ImageView userSetting;
    @InjectView(R.id.user_fans_count)
    TextView userFansCount;
    @InjectView(R.id.tv_chat_or_wallet)
    TextView tvChatOrWallet;
    @InjectView(R.id.rl_chat_or_wallet)
    RelativeLayout rlChatOrWallet;
    @InjectView(R.id.rl_users_area)
    RelativeLayout rlUsersArea;
    @InjectView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @InjectView(R.id.rl_visitor)
    RelativeLayout rlVisitor;

    @InjectView(R.id.user_fot_marks)
    RadioButton userFotMarks;
    @InjectView(R.id.user_routes)
    RadioButton userRoutes;
    @InjectView(R.id.user_travel_note)
    RadioButton userTravelNote;
    @InjectView(R.id.main_radio)
    RadioGroup mainRadio;
    @InjectView(R.id.user_list)
    ForScrollListView userList;
    @InjectView(R.id.refresh_scrollview)
    PullToRefreshScrollView refreshScrollview;
    @InjectView(R.id.rl_level)
    RelativeLayout rlLevel;
    @InjectView(R.id.ll_coffeebean)
    LinearLayout llCoffeebean;
    @InjectView(R.id.add_or_attention)
    ImageView addOrAttention;

    @InjectView(R.id.ll_fans)
    LinearLayout llFans;
    /**
     * There is one pager per tab: pager for trips, notePager for notes and footPager for
     * footmarks. Each supplies the page index sent with its tab's request.
     */
    private DividerPage pager;
    private DividerPage notePager;
    private DividerPage footPager;

    /**
     * Id of the profile shown. It is passed to every request and to the activities opened from
     * this page.
     */
    private String userinfoid;
    /**
     * Decided once in initView. It is read by the header setup, the adapters' constructor flag,
     * the follow button and the floating menu.
     */
    private boolean USER_IS_ME = false;
    /**
     * Active tab, holding one of the three constants below. As an int field it starts at 0, the
     * footmark value, and the radio listener sets it before each tab load.
     */
    private int MineType;
    private int MINE_TYPE_FOOT = 0;
    private int MINE_TYPE_TRIP = 1;
    private int MINE_TYPE_NOTE = 2;
    private MeAdapterNew footAdapter;
    /**
     * Each list is filled only by its own tab's loader, which then notifies the matching adapter;
     * clearTabsDate empties all three.
     */
    private List<Notes> notesList;
    private List<SignAndFootmarkVO> footLists;
    private List<TripRouteVO> tripLines;
    private MyNoteHomeAdapterNew noteHomeAdapter;
    private MineTripsListAdapter tripsListAdapter;
    /**
     * Last profile parsed by getUserInfo. Its gzstate is also flipped locally after a follow
     * toggle succeeds.
     */
    private PersonalInfoVO personalInfoVO;

    private int screenW;

    /**
     * Built in initFloat from getActivity() rather than inflated with this layout, and shown or
     * hidden in onResume and onPause. Those methods dereference both without checks, so initFloat
     * must have run first.
     */
    private FloatingActionButton actionButton;
    private FloatingActionMenu actionMenu;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_mine_user_info, null);
        ButterKnife.inject(this, view);
        // Mode.BOTH enables both pull-down, which reloads the active tab from its first page, and
        // pull-up, which loads its next page. Both are handled in initData.
        refreshScrollview.setMode(PullToRefreshBase.Mode.BOTH);
        screenW = CommonUtil.getScreenWidth(context);
        userList.setFocusable(false);
        // Caps the nickname at a third of the screen width, for example 360 px on a 1080 px wide
        // screen.
        userNickname.setMaxWidth(screenW / 3);

        //获取参数
        if (getArguments() != null) {
            // A missing "userid" key gives null here, and Constants.userId.equals(null) is false,
            // so such a page is treated as another user's.
            userinfoid = getArguments().getString("userid");
            if (Constants.userId.equals(userinfoid)) {
                USER_IS_ME = true;
            } else {
                USER_IS_ME = false;
            }
        } else {
            // With no arguments at all, the page falls back to the signed-in user's own profile.
            userinfoid = Constants.userId;
            USER_IS_ME = true;
        }

        //行程
        pager = new DividerPage();
        tripLines = new ArrayList<TripRouteVO>();
        if (USER_IS_ME) {
            // Each adapter receives USER_IS_ME as its flag; the note adapter uses its two-argument
            // constructor for other users.
            tripsListAdapter = new MineTripsListAdapter(getActivity(), tripLines, true);
        } else {
            tripsListAdapter = new MineTripsListAdapter(getActivity(), tripLines, false);
        }

        notePager = new DividerPage();
        notesList = new ArrayList<Notes>();
        if (USER_IS_ME) {
            noteHomeAdapter = new MyNoteHomeAdapterNew(getActivity(), notesList, true);
        } else {
            noteHomeAdapter = new MyNoteHomeAdapterNew(getActivity(), notesList);
        }

        //轨迹
        footPager = new DividerPage();
        footLists = new ArrayList<>();
        if (USER_IS_ME) {
            footAdapter = new MeAdapterNew(context, footLists, true);
        } else {
            footAdapter = new MeAdapterNew(context, footLists,false);
        }
        // The notes adapter is attached first; the footmark selection in initData can replace it.
        userList.setAdapter(noteHomeAdapter);

        initMeOrOtherInfo();

        initFloat();

        // The map entry opens UserSignListAct for the profile being shown, not necessarily the
        // signed-in user's.
        findViewById(R.id.userinfo_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", userinfoid);
                JumpService.getInstance().jumpToTarget(context, UserSignListAct.class, bundle);
            }
        });

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Relies on the views and adapters from initView. Starts the header request, then wires
        // the tab and pull listeners.
        getUserInfo();

        //分类选择监听
        mainRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every switch sets MineType first, then clears all tabs' data and pagers, swaps
                // the shared list's adapter and loads that tab from the start. This keeps rows
                // from the previous tab from showing under the new one.
                switch (checkedId) {
                    case R.id.user_fot_marks:
                        MineType = MINE_TYPE_FOOT;
                        clearTabsDate();
                        userList.setAdapter(footAdapter);
                        getSignAndFootMarksList();
                        break;
                    case R.id.user_routes:
                        MineType = MINE_TYPE_TRIP;
                        clearTabsDate();
                        userList.setAdapter(tripsListAdapter);
                        getTripList();
                        break;
                    case R.id.user_travel_note:
                        MineType = MINE_TYPE_NOTE;
                        clearTabsDate();
                        userList.setAdapter(noteHomeAdapter);
                        loadNoteData();
                        break;

                    default:
                        break;
                }
            }
        });
        // The listener is registered before this call, so when the call changes the checked button
        // the footmark tab loads through the listener.
        mainRadio.check(R.id.user_fot_marks);

        refreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down calls initIndex on the active tab's pager, so its loader sees
                // indexIsInit() and replaces the list instead of appending.
                if (MineType == MINE_TYPE_FOOT) {
                    footPager.initIndex();
                    getSignAndFootMarksList();
                } else if (MineType == MINE_TYPE_TRIP) {
                    pager.initIndex();
                    getTripList();
                } else {
                    notePager.initIndex();
                    loadNoteData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up requests a new page only while the pager's isEnd() is false. Otherwise
                // no request will call refreshComplete, so the spinner is stopped after 1000 ms
                // here.
                if (MineType == MINE_TYPE_FOOT) {
                    if (!footPager.isEnd()) {
                        footPager.indexPlus();
                        getSignAndFootMarksList();
                    } else {
                        refreshScrollview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshComplete();
                            }
                        }, 1000);
                    }
                } else if (MineType == MINE_TYPE_NOTE) {
                    if (!notePager.isEnd()) {
                        notePager.indexPlus();
                        loadNoteData();
                    } else {
                        refreshScrollview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    // The final branch covers the trip tab.
                    if (!pager.isEnd()) {
                        pager.indexPlus();
                        getTripList();
                    } else {
                        refreshScrollview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshComplete();
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    public void initMeOrOtherInfo() {
        // On the own profile, settings is shown and the button gets the add-friends image. On
        // other profiles settings is hidden, and the follow image waits for updateUserInfo to set
        // it from gzstate.
        if (USER_IS_ME) {
            userSetting.setVisibility(View.VISIBLE);
            addOrAttention.setImageResource(R.drawable.button_add_friends_user);
        } else {
            userSetting.setVisibility(View.GONE);
        }
    }

    public void changeGuanZhuState(boolean isGuanzhu){
        // A follow answered after onDestroyView finds no view; updateUserInfo sets the image on
        // the next one.
        if (addOrAttention == null) {
            return;
        }
        //guanzhu true  取消关注
        if(!USER_IS_ME) {
            if (isGuanzhu) {
                addOrAttention.setImageResource(R.drawable.button_already_follow_user);
            } else {
                addOrAttention.setImageResource(R.drawable.button_add_follow_user);
            }
        }else{
            addOrAttention.setImageResource(R.drawable.button_add_friends_user);
        }
    }

    @Override
    @OnClick({R.id.user_head_img, R.id.user_is_crown, R.id.ll_coffeebean, R.id.user_setting,
            R.id.rl_chat_or_wallet, R.id.rl_users_area, R.id.rl_collect, R.id.rl_visitor,
            R.id.rl_level, R.id.add_or_attention, R.id.ll_fans})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.user_head_img:
                // personalInfoVO stays null until getUserInfo succeeds, so taps on the head image,
                // settings or follow before that do nothing.
                if(personalInfoVO != null) {
                    intent.setClass(getActivity(), BigImageActivity.class);
                    intent.putExtra("flag", "1");
                    // The image URL is HttpAPI.IMAGE joined with the user's head image path;
                    // settings receives the same URL below.
                    intent.putExtra("uri", HttpAPI.IMAGE + personalInfoVO.getUser().getHeadimgPath());
                    startActivity(intent);
                }
                break;
            case R.id.user_is_crown:
                if (USER_IS_ME) {
                    intent.setClass(context, AssociatorActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_level:
                if (USER_IS_ME) {
                    intent.setClass(context, GradeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_coffeebean:
                intent.setClass(getActivity(), BeanActivity.class);
                intent.putExtra("userid", userinfoid);
                startActivity(intent);
                break;
            case R.id.user_setting:
                if(personalInfoVO != null) {
                    intent.setClass(getActivity(), SettingActivity.class);
                    intent.putExtra("name", personalInfoVO.getUser().getNickname());
                    intent.putExtra("uri", HttpAPI.IMAGE + personalInfoVO.getUser().getHeadimgPath());
                    startActivity(intent);
                }
                break;
            case R.id.add_or_attention:
                // On the own profile this button opens user search. Otherwise it toggles follow
                // through saveUserFans, which needs personalInfoVO because the result handling
                // reads its gzstate.
                if(USER_IS_ME) {
                    JumpService.getInstance().jumpToTarget(context, SearchUserAct.class);
                }else if(personalInfoVO != null){
                    // pdLog is dismissed in both the success and failure callbacks below.
                    pdLog.show();
                    HttpAPI.saveUserFans(userinfoid, Constants.userId, new HttpCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                            // Only code "100" changes state. gzstate 3, which updateUserInfo shows
                            // with the add-follow image, becomes 1 with the already-follow image,
                            // and any other value becomes 3 with the add-follow image. The updated
                            // field then decides the next toggle.
                            if (resultBean.getCode().equals("100")) {
                                if(personalInfoVO.getGzstate() == 3){
                                    changeGuanZhuState(true);
                                    personalInfoVO.setGzstate(1);
                                }else{
                                    changeGuanZhuState(false);
                                    personalInfoVO.setGzstate(3);
                                }
                            }
                            pdLog.dismiss();
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            pdLog.dismiss();
                        }
                    });
                }
                break;
            case R.id.ll_fans:
                intent.setClass(getActivity(), FansActivity.class);
                intent.putExtra("userid", userinfoid);
                startActivity(intent);
                break;
            case R.id.rl_chat_or_wallet:
                intent.setClass(context, AttentionActivity.class);
                intent.putExtra("userid", userinfoid);
                startActivity(intent);
                break;
            case R.id.rl_users_area:
                intent.setClass(getActivity(), TerritoryActivity.class);
                intent.putExtra("userid", userinfoid);
                startActivity(intent);
                break;
            case R.id.rl_collect:
                intent.setClass(getActivity(), CollectionActivity.class);
                intent.putExtra("userid", userinfoid);
                startActivity(intent);
                break;
            case R.id.rl_visitor:
                intent.setClass(getActivity(), VisitorActivity.class);
                intent.putExtra("userid", userinfoid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Resets all three pagers and lists, not just the active tab's, and notifies every adapter.
     * The radio listener calls it before swapping adapters, so each tab switch starts from an
     * empty list.
     */
    public void clearTabsDate() {
        pager.initIndex();
        footPager.initIndex();
        notePager.initIndex();

        tripLines.clear();
        footLists.clear();
        notesList.clear();

        tripsListAdapter.notifyDataSetChanged();
        footAdapter.notifyDataSetChanged();
        noteHomeAdapter.notifyDataSetChanged();
    }

    //用户基本信息
    private void getUserInfo() {
        // Without network, only a toast is shown and the request is not retried.
        if (Utility.isNetworkAvailable(context)) {
            HttpAPI.toPersonalPage(userinfoid, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    if (t != null) {
                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                        // Only code "100" is parsed. personalInfoVO is stored even when the header
                        // is not updated, so later taps can still use it.
                        if ("100".equals(resultBean.getCode())) {
                            personalInfoVO = JSON.parseObject(resultBean.getData(), PersonalInfoVO.class);
                            // The response can arrive after the fragment's view is gone, so header
                            // views are updated only while it has a view.
                            if(getView() != null) {
                                updateUserInfo(personalInfoVO);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }
            });
        } else {
            Toasts.makeText(context, getResources().getString(R.string.no_net));
        }
    }

    /**
     * Fills the header from a parsed profile. Badges are chosen by value: isauth 2 and ismember 1
     * get the highlighted images, sex 1 gets the boy icon, and a null or any other sex gets the
     * girl icon.
     */
    private void updateUserInfo(PersonalInfoVO personalInfoVO){
        User user = personalInfoVO.getUser();
        // The head image is loaded only while the fragment is attached to an activity and the
        // profile has a user.
        if(getActivity() != null) {
            if (user != null) {
                ImageLoaderUtils.displayHead(HttpAPI.IMAGE + user.getHeadimgPath(), userHeadImg);
            }
        }
        if (personalInfoVO.getIsauth() == 2) {
            userIsAuth.setImageResource(R.drawable.icon_vip_user);
        } else {
            userIsAuth.setImageResource(R.drawable.icon_non_vip_user);
        }

        if (personalInfoVO.getIsmember() == 1) {
            userIsCrown.setImageResource(R.drawable.icon_members_user);
        } else {
            userIsCrown.setImageResource(R.drawable.icon_non_members_user);
        }
        userNickname.setText(user.getNickname());
        if (user.getSex() != null && user.getSex() == 1) {
            userSex.setImageResource(R.drawable.icon_boy_user);
        } else {
            userSex.setImageResource(R.drawable.icon_girl_user);
        }
        userLevel.setText(personalInfoVO.getLevel() + "");
        // The address row shows only when the country is non-empty; it joins country, province and
        // city with no separators.
        if (!StringUtils.isEmpty(user.getCountry())) {
            userAddress.setVisibility(View.VISIBLE);
            userAddress.setText(user.getCountry() + user.getProvince() + user.getCity());
        } else {
            userAddress.setVisibility(View.GONE);
        }
        // The coffee bean total is formatted by Utility.getKDSum, while the integral and fan
        // counts are shown as plain numbers.
        userCoffeeBean.setText(Utility.getKDSum(personalInfoVO.getKdSumNum().intValue()));
        userIntegral.setText(personalInfoVO.getjFSumNum() + "");
        userFansCount.setText(personalInfoVO.getFansUserSumNum() + "");

        // For other profiles the follow image comes from gzstate: 3 shows add-follow and any other
        // value shows already-follow.
        if (!USER_IS_ME) {
            if (personalInfoVO.getGzstate() == 3) {
                changeGuanZhuState(false);
            } else {
                changeGuanZhuState(true);
            }
        }
    }

    //轨迹
    public void getSignAndFootMarksList() {
        // Requests one footmark page of 10 for footPager's index through UserEngine. On code "100"
        // the page size goes to setCurrentPageCount, the list is cleared when indexIsInit() is
        // true, and the rows are appended. Both callbacks close the dialog and the refresh
        // spinner.
        pdLog.show();
        BeanFactory.getImpl(UserEngine.class).toPersonalPageDataV31(getActivity(), userinfoid, footPager.getIndex() + "", "10", new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                ResultBean bean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(bean.getCode())) {
                    List<SignAndFootmarkVO> infoList = JSON.parseArray(bean.getData(), SignAndFootmarkVO.class);
                    if (infoList != null && infoList.size() > 0) {
                        footPager.setCurrentPageCount(infoList.size());
                        if (footPager.indexIsInit()) {
                            footLists.clear();
                        }
                        footLists.addAll(infoList);
                        footAdapter.notifyDataSetChanged();
                    } else {
                        // A later empty page keeps the rows already shown; an empty first page
                        // empties the list.
                        footPager.setCurrentPageCount(0);
                        if (footPager.indexIsInit()) {
                            footLists.clear();
                            footAdapter.notifyDataSetChanged();
                        }
                    }
                }
                pdLog.dismiss();
                refreshComplete();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Failure calls indexMinus, the counterpart of the indexPlus done by pull-up,
                // before stopping the spinner and showing a retry toast.
                footPager.indexMinus();
                refreshComplete();
                pdLog.dismiss();
                Toasts.makeText(context, "网络错误，请重试！");
            }
        });
    }

    //行程
    public void getTripList() {
        // Requests a trip page of 10 for pager's index, with a fixed "1" argument. Unlike the
        // footmark loader, it stops the spinner before parsing the response.
        pdLog.show();
        HttpAPI.toPersonalPageDataV33(userinfoid, "1", pager.getIndex(), 10, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                refreshComplete();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    ArrayList<TripRouteVO> trips = (ArrayList<TripRouteVO>) JSON.parseArray(resultBean.getData(), TripRouteVO.class);
                    // The list is cleared only when indexIsInit() is true, so later pages are
                    // appended below the rows already shown.
                    if (trips != null && trips.size() > 0) {
                        pager.setCurrentPageCount(trips.size());
                        if (pager.indexIsInit()) {
                            tripLines.clear();
                        }
                        tripLines.addAll(trips);
                        tripsListAdapter.notifyDataSetChanged();
                    } else {
                        pager.setCurrentPageCount(0);
                        if (pager.indexIsInit()) {
                            tripLines.clear();
                            tripsListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                pdLog.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Failure calls indexMinus on pager, mirroring the pull-up's indexPlus, then
                // closes the spinner and dialog without a toast.
                pager.indexMinus();
                refreshComplete();
                pdLog.dismiss();
            }
        });
    }

    private void loadNoteData() {
        pdLog.show();
        // Requests a note page of 10 for notePager's index, with an empty string and "3" as fixed
        // arguments. It follows the same clear-or-append and failure handling as the trip loader.
        HttpAPI.listPageNodeList(userinfoid, "", "3", notePager.getIndex(), 10, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                refreshComplete();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    ArrayList<Notes> notes = (ArrayList<Notes>) JSON.parseArray(resultBean.getData(), Notes.class);
                    if (notes != null && notes.size() > 0) {
                        notePager.setCurrentPageCount(notes.size());
                        if (notePager.indexIsInit()) {
                            notesList.clear();
                        }
                        notesList.addAll(notes);
                        noteHomeAdapter.notifyDataSetChanged();
                    } else {
                        notePager.setCurrentPageCount(0);
                        if (notePager.indexIsInit()) {
                            notesList.clear();
                            noteHomeAdapter.notifyDataSetChanged();
                        }
                    }
                }
                pdLog.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                notePager.indexMinus();
                refreshComplete();
                pdLog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.reset runs the injector's reset, nulling every bound view. refreshComplete,
        // changeGuanZhuState and getUserInfo check for this before touching views.
        ButterKnife.reset(this);
    }

    public void refreshComplete() {
        // The null check lets a network callback that arrives after onDestroyView finish without
        // touching a released view.
        if (refreshScrollview != null) {
            refreshScrollview.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The floating button lives outside this fragment's layout, so it is made visible again
        // here each time the page resumes.
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // An open menu is closed with animation before the button is hidden, so it is not left
        // expanded when the page returns.
        if (actionMenu.isOpen()) {
            actionMenu.toggle(true);
        }
        actionButton.setVisibility(View.GONE);
    }

    private void initFloat() {
        // Builds a 52 dp button at the bottom left, 15 dp from the left edge and 100 dp from the
        // bottom. Four 35 dp sub-buttons fan out on an arc from -90 to 0 degrees, and each
        // sub-button's icon gets an action that depends on USER_IS_ME.
        final ImageView icon = new ImageView(getActivity());
        ViewGroup.LayoutParams fttiParam =new ViewGroup.LayoutParams(CommonUtil.dip2px(getActivity(), 52),CommonUtil.dip2px(getActivity(), 52));//Float总布局
        FloatingActionButton.LayoutParams fttiParam1 = new FloatingActionButton.LayoutParams(CommonUtil.dip2px(getActivity(), 52),CommonUtil.dip2px(getActivity(), 52));//Float图片
        // fttiParam2 fills the parent and is shared by all four sub-buttons as both their content
        // and layout parameters.
        FloatingActionButton.LayoutParams fttiParam2 = new FloatingActionButton.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);//子Float图片
        fttiParam1.setMargins( CommonUtil.dip2px(getActivity(), 15), 0, 0,   CommonUtil.dip2px(getActivity(), 100));
        icon.setLayoutParams(fttiParam);
        icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_add_user));

        actionButton = new FloatingActionButton.Builder(getActivity())
                .setContentView(icon,new FloatingActionButton.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .setLayoutParams(fttiParam1)
                .setPosition(FloatingActionButton.POSITION_BOTTOM_LEFT)
                .build();

        // One builder is reused for all four sub-buttons, and each chain sets content, layout and
        // background again before build.
        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(getActivity());

        //第一个悬浮
        final ImageView itemIcon = new ImageView(getActivity());
        itemIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_like_hi));
        SubActionButton button1 = itemBuilder.setContentView(itemIcon,fttiParam2).setLayoutParams(fttiParam2).setBackgroundDrawable(null).build();
        //第二个悬浮
        final ImageView itemIcon1 = new ImageView(getActivity());
        itemIcon1.setImageDrawable( getActivity().getResources().getDrawable(R.drawable.btn_like_like));
        SubActionButton button2 = itemBuilder.setContentView(itemIcon1,fttiParam2).setLayoutParams(fttiParam2).setBackgroundDrawable(null).build();

        //第三个悬浮 语音列表
        final ImageView itemIcon2 = new ImageView(getActivity());
        itemIcon2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_like_msg));
        SubActionButton button3 = itemBuilder.setContentView(itemIcon2,fttiParam2).setLayoutParams(fttiParam2).setBackgroundDrawable(null).build();
        //第四个悬浮  赞赏好友
        final ImageView itemIcon3 = new ImageView(getActivity());
        itemIcon3.setImageDrawable( getActivity().getResources().getDrawable(R.drawable.btn_like_shang));
        SubActionButton button4 = itemBuilder.setContentView(itemIcon3, fttiParam2).setLayoutParams(fttiParam2).setBackgroundDrawable(null).build();


        // Build the menu with custom options
        actionMenu = new FloatingActionMenu.Builder(getActivity())
                .addSubActionView(button1,CommonUtil.dip2px(getActivity(), 35),CommonUtil.dip2px(getActivity(), 35))
                .addSubActionView(button2,CommonUtil.dip2px(getActivity(), 35),CommonUtil.dip2px(getActivity(), 35))
                .addSubActionView(button3,CommonUtil.dip2px(getActivity(), 35),CommonUtil.dip2px(getActivity(), 35))
                .addSubActionView(button4,CommonUtil.dip2px(getActivity(), 35),CommonUtil.dip2px(getActivity(), 35))
                .setStartAngle(-90)
                .setEndAngle(0)
                .attachTo(actionButton)
                .build();

        //第一个按钮
        itemIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The own profile opens MyGreetMsgActivity. Another
                                            // user's profile opens GreetActivity with that id
                                            // under the "USER_ID" key, unlike the "userid" key
                                            // used elsewhere.
                                            if (USER_IS_ME) {
                                                JumpService.getInstance().jumpToTarget(getActivity(), MyGreetMsgActivity.class);
                                            } else {
                                                //跳到打招呼界面
                                                Bundle bundle = new Bundle();
                                                bundle.putString("USER_ID", userinfoid);
                                                JumpService.getInstance().jumpToTarget(context, GreetActivity.class, bundle);
                                            }
                                        }
                                    });
        itemIcon1.setOnClickListener( new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // The own profile opens MyLikesActivity. Otherwise
                                              // saveUserLikeInfo is sent, and code "100" shows a
                                              // LikeLikeSend popup while any other code shows the
                                              // server's msg as a toast.
                                              if (USER_IS_ME) {
                                                  JumpService.getInstance().jumpToTarget(getActivity(), MyLikesActivity.class);
                                              } else {
                                                  pdLog.show();
                                                  HttpAPI.saveUserLikeInfo(userinfoid, new HttpCallBack() {

                                                      @Override
                                                      public void onSuccess(String t) {
                                                          super.onSuccess(t);
                                                          pdLog.dismiss();
                                                          ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                                                          if ("100".equals(resultBean.getCode())) {
                                                              LikeLikeSend likeLikeSend = new LikeLikeSend(context);
                                                              likeLikeSend.show();
                                                          } else {
                                                              PromptManager.showToast(context, resultBean.getMsg());
                                                          }
                                                      }

                                                      @Override
                                                      public void onFailure(int errorNo, String strMsg) {
                                                          super.onFailure(errorNo, strMsg);
                                                          pdLog.dismiss();
                                                      }
                                                  });
                                              }
                                          }
                                      });
        itemIcon2.setOnClickListener( new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // Both branches open ActVoiceList and differ only in
                                              // "viewed_userid". The two ids are equal whenever
                                              // USER_IS_ME is true, as initView sets it only on a
                                              // match.
                                              if (USER_IS_ME) {
                                                  Intent intent = new Intent(context,ActVoiceList.class);
                                                  intent.putExtra("viewed_userid", Constants.userId);
                                                  startActivity(intent);
                                              } else {
                                                  Intent intent = new Intent(context,ActVoiceList.class);
                                                  intent.putExtra("viewed_userid", userinfoid);
                                                  startActivity(intent);
                                              }
                                          }
                                      });

        itemIcon3.setOnClickListener( new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // The same pattern as the voice list, opening
                                              // ActRewardLovelist with either the signed-in id or
                                              // the shown profile id.
                                              if (USER_IS_ME) {
                                                  Intent intent = new Intent(getActivity(),ActRewardLovelist.class);
                                                  intent.putExtra("viewed_userid", Constants.userId);
                                                  startActivity(intent);
                                              } else {
                                                  Intent intent = new Intent(context,ActRewardLovelist.class);
                                                  intent.putExtra("viewed_userid", userinfoid);
                                                  startActivity(intent);
                                              }
                                          }
                                      });

    }


}
