/*
 * Shows the user's CP rooms in a pull-to-refresh grid, loaded ten rooms per page from
 * HttpAPI.listPageCpAnswerInfo. Header buttons leave the screen, start a random match, create a
 * room or show the rules. onCreate builds the list, pager and adapter once. onResume and pull-down
 * reset the pager and reload; pull-up advances it. loadData's callback replaces or appends rows
 * depending on whether the pager is back at its initial index. Tapping a room, or a successful
 * match, opens CpMainAct with the room's id under the key roomid.
 */
package com.zenbeno.lvka.ui.activity.cpWorkShop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.cpWorkShop.CpAnswer;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.wigdet.RoundImageView;
import com.zenbeno.lvka.wigdet.popupwindow.PopPoiIntroduction;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class CpRoomListAct extends BaseActivity {
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.btn_left)
    ImageView btnLeft;
    @InjectView(R.id.rl_btn_left)
    RelativeLayout rlBtnLeft;
    @InjectView(R.id.btn_right)
    ImageView btnRight;
    @InjectView(R.id.rl_btn_right)
    RelativeLayout rlBtnRight;
    @InjectView(R.id.room_list)
    PullToRefreshGridView roomList;
    @InjectView(R.id.room_search)
    TextView roomSearch;
    @InjectView(R.id.room_add)
    TextView roomAdd;

    private MyRoomListAdapter adapter;
    /**
     * loadData clears and refills this one instance and never assigns a new list, and it is the
     * list the adapter was constructed with.
     */
    private List<CpAnswer> roomLists;
    /**
     * Holds the page index that loadData sends, plus the count last given to setCurrentPageCount.
     * A failed request calls indexMinus to undo the step taken before it, and so does a response
     * whose code is not 100.
     */
    private DividerPage pager;
    /**
     * Inflated without a parent. It is set as the grid's empty view only when a load at the
     * initial index returns no rooms while the list already holds none.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        ButterKnife.inject(this);

        // BOTH enables pull-down, which reloads from the initial index, and pull-up, which asks
        // for the next page; the listener below handles both.
        roomList.setMode(PullToRefreshBase.Mode.BOTH);
        btnLeft.setVisibility(View.INVISIBLE);
        titleTv.setText("房间");

        roomLists = new ArrayList<>();
        pager = new DividerPage();
        adapter = new MyRoomListAdapter(this, roomLists);
        roomList.setAdapter(adapter);
        emptyView = LayoutInflater.from(this).inflate(R.layout.activity_room_list_empty, null);

        roomList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                pager.initIndex();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // No request is made once isEnd reports the last page. The refresh indicator that
                // the pull started still has to be closed, so onRefreshComplete is posted to run
                // one second later.
                if (!pager.isEnd()) {
                    pager.indexPlus();
                    loadData();
                } else {
                    roomList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            roomList.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to this screen. The first load comes from
        // here, and each return reloads from the initial index, which drops any later pages
        // already shown.
        pager.initIndex();
        loadData();
    }

    private void loadData() {
        // Each request shows the shared progress dialog. Both callbacks dismiss it and also end
        // the grid's refresh state, so the spinner and the pull indicator never stay open after a
        // response.
        progressDialog.show();
        // Asks for page pager.getIndex() with a page size of 10.
        HttpAPI.listPageCpAnswerInfo(pager.getIndex(), 10, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                roomList.onRefreshComplete();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Only code "100" touches the list; any other code leaves it as it was and steps a
                // later page's index back, so the next pull-up asks for the same page again.
                if ("100".equals(resultBean.getCode())) {
                    ArrayList<CpAnswer> rooms = (ArrayList<CpAnswer>) JSON.parseArray(resultBean.getData(), CpAnswer.class);
                    // For a non-empty page, the old rows are cleared first if the index is at its
                    // initial value, so a reload replaces the list. Otherwise the rows are
                    // appended. For example, with 10 rooms shown, a pull-up that returns 10 more
                    // grows the list to 20.
                    if (rooms != null && rooms.size() > 0) {
                        pager.setCurrentPageCount(rooms.size());
                        if (pager.indexIsInit())
                            roomLists.clear();

                        roomLists.addAll(rooms);
                    } else {
                        // An empty page records a count of 0. At the initial index, a list that
                        // still has rows is cleared, and an already empty list gets the empty view
                        // instead. An empty later page leaves the rows as they were.
                        pager.setCurrentPageCount(0);
                        if (pager.indexIsInit()) {
                            if (roomLists.size() > 0) {
                                roomLists.clear();
                            } else {
                                roomList.setEmptyView(emptyView);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    pager.indexMinus();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
                roomList.onRefreshComplete();
                // Undoes the index step made for this request, so the next pull-up asks for the
                // same page again.
                pager.indexMinus();
            }
        });
    }

    /**
     * Fills one grid cell per CpAnswer: the room number, one or two avatars, a tap that opens the
     * room, and a quit button that asks for confirmation before calling HttpAPI.exitCpAnswer.
     */
    class MyRoomListAdapter extends MyBaseAdapter {

        public MyRoomListAdapter(Context context, List list) {
            super(context, list, R.layout.activity_room_list_item);
        }

        @Override
        public void showView(ViewHolder viewHolder, final List datas, int position) {
            RelativeLayout rl_item = (RelativeLayout) viewHolder.getView(R.id.rl_item);
            TextView roomId = (TextView) viewHolder.getView(R.id.room_id);
            RoundImageView img_me = (RoundImageView) viewHolder.getView(R.id.img_me);
            RoundImageView img_other = (RoundImageView) viewHolder.getView(R.id.img_other);
            ImageView room_quit = (ImageView) viewHolder.getView(R.id.room_quit);

            final CpAnswer roomInfo = (CpAnswer) datas.get(position);
            roomId.setText(roomInfo.getRoomNum() + "");
            // If either side's user id is empty, only the other side's picture is shown, in
            // img_me, and img_other is hidden. With both sides present, img_me gets the current
            // user's side and img_other the partner's. The current user's side is found by
            // comparing Constants.userId with the a-side user id.
            if (StringUtils.isEmpty(roomInfo.getaUserid())) {
                img_other.setVisibility(View.GONE);
                ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getbHrefPath(), img_me);
            } else if (StringUtils.isEmpty(roomInfo.getbUserid())) {
                img_other.setVisibility(View.GONE);
                ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getaHrefPath(), img_me);
            } else {
                if (Constants.userId.equals(roomInfo.getaUserid())) {
                    img_other.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getaHrefPath(), img_me);
                    ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getbHrefPath(), img_other);
                } else {
                    img_other.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getaHrefPath(), img_other);
                    ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getbHrefPath(), img_me);
                }
            }

            // setOnClickListener replaces any earlier listener on the view, so a tap always acts
            // on the roomInfo captured in this call.
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("roomid", roomInfo.getId());
                    JumpService.getInstance().jumpToTarget(context, CpMainAct.class, bundle);
                }
            });

            room_quit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //退出房间
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("是否确认退出房间?");
                    builder.setTitle("温馨提示");

                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            progressDialog.show();
                            // Exiting is keyed by the room number, while opening a room uses the
                            // id field. On success the row is removed from the list passed to
                            // showView and the grid is redrawn, without the response body being
                            // read. On failure only the dialog closes and the row stays.
                            HttpAPI.exitCpAnswer(roomInfo.getRoomNum(), new HttpCallBack() {
                                @Override
                                public void onSuccess(String t) {
                                    super.onSuccess(t);
                                    progressDialog.dismiss();
                                    datas.remove(roomInfo);
                                    MyRoomListAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(int errorNo, String strMsg) {
                                    super.onFailure(errorNo, strMsg);
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }
            });
        }
    }

    @Override
    @OnClick({R.id.title_back, R.id.room_search, R.id.room_add, R.id.btn_right})
    public void onClick(View view) {
        // Reached through the debounced listeners that the injector attaches for the four ids
        // named in @OnClick.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.room_search:
                //随机匹配
                search();
                break;
            case R.id.room_add:
                //创建房间
                JumpService.getInstance().jumpToTarget(this, CpRoomInput.class);
                break;
            case R.id.btn_right:
                // Builds a new popup on every tap and fills it with the fixed rules text, a title
                // and an image before showing it.
                PopPoiIntroduction poiIntroduction = new PopPoiIntroduction(this);
                String cptext = "CP工坊的初衷是帮你找到性格价值观匹配度较高的朋友，进入房间或者随机速配后双方需要先回答30道选择题，如果你和对方的选择有60%以上的相同的，那即可开始聊天。如果第一次匹配度不够也没关系，你们可以通过语音互相交流，然后再次答题匹配。在你和对方没有匹配成功的情况下，每个小时只能向对方发送3条语音。为了控制交友质量，防止脚踏多条船的不走心行为，每个人初始体力只有50点，每次答题耗费10点，每个小时恢复10点体力，分享可额外获得30点体力，希望你能找到灵魂CP。";
                poiIntroduction.setInduction(cptext);
                poiIntroduction.setTitle("CP玩法详情");
                poiIntroduction.setImageResource(R.drawable.icon_popup_couple);
                poiIntroduction.show();
                break;
        }
    }

    private void search() {
        // Unlike loadData, this shows no progress dialog. Code 100 with a parsed room opens
        // CpMainAct for that room, and code 100 with no room shows a retry toast. Any other code
        // shows the server's message, and a network failure shows a fixed toast.
        HttpAPI.searchCpAnswer(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    CpAnswer cpAnswer = JSON.parseObject(resultBean.getData(), CpAnswer.class);
                    if (cpAnswer != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("roomid", cpAnswer.getId());
                        JumpService.getInstance().jumpToTarget(CpRoomListAct.this, CpMainAct.class, bundle);
                    } else {
                        PromptManager.showToast(CpRoomListAct.this, "匹配失败,请重试!");
                    }
                } else {
                    PromptManager.showToast(CpRoomListAct.this, resultBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                PromptManager.showToast(CpRoomListAct.this, "网络请求失败!");
            }
        });
    }
}
