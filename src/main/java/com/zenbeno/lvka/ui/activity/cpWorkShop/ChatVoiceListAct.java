/*
 * Shows a room's voice messages, identified by the viewed_userid and roomNum extras, in a paged
 * pull-to-refresh list, and lets the user hold the record bar to record a new message and upload
 * it. A press starts a MediaRecorder, the popup dialog, a one-second ticker (runnable) and a 200
 * ms mic-level loop. Releasing after at least three seconds uploads through saveCpVoice, which
 * reloads the first page. A second list of UserSiVoice items is driven through handler1: fetching
 * the bean balance, opening the bottom detail bar, playing, liking and rewarding beans. The
 * recorder, the static recLen, the shared dialog field and the pager are state that these paths
 * read and reset between them.
 */
package com.zenbeno.lvka.ui.activity.cpWorkShop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.UserSiVoice;
import com.zenbeno.lvka.entity.cpWorkShop.CpVoice;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.activity.love.ActVoice;
import com.zenbeno.lvka.ui.activity.mine.GetBeansAcitvity;
import com.zenbeno.lvka.ui.adapter.VoiceListAdapter;
import com.zenbeno.lvka.util.Audio.UPlayer;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.util.getImages.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;

public class ChatVoiceListAct extends BaseActivity {

    private VoiceListAdapter adapter;
    private String viewed_userid;
    /**
     * UserSiVoice items that the like, reward and handler1 play paths index by position; it is
     * separate from cpVoices, which backs the room list.
     */
    private List<UserSiVoice> list;
    private PullToRefreshListView pullToRefreshLv;
    private int BASE = 600; // 振幅基准值
    private int SPACE = 200; // 音量刷新间隔（毫秒）
    private MediaRecorder recorder = null;
    /**
     * One fixed file under the external storage root, so every new recording overwrites the last
     * one; the same path is handed to ActVoice and uploaded by saveCpVoice.
     */
    private String output_Path = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "luyin.wav";
    /**
     * Holds whichever dialog was built last, the recording popup from popupWindow or the reward
     * dialog from setDialogChoice; the touch listener and the ticker cancel this field.
     */
    private Dialog dialog;
    private ImageView micImage;
    /**
     * Ten frames indexed 0 to 9 by the mic level that mHandler receives.
     */
    private Drawable[] micImages;
    /**
     * Receives the level computed by updateMicStatus as msg.what and shows that frame in the popup
     * icon; for example, what 17 is clamped to 9. img_record1 must already be set by popupWindow
     * when the first message is handled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int level = msg.what;
            if (level > 9) {
                level = 9;
            }
            img_record1.setImageDrawable(micImages[level]);
        }
    };
    /**
     * True from recorder.start() until the next stop or release, so that a new press can stop a
     * recorder still running.
     */
    private boolean isRecording = false;
    private ImageView img_record1;
    private TextView tv_time;
    private ImageView img_record;
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what selects the action: 1 fetches the balance and then opens the bottom bar for
            // item arg1, 2 plays item arg1, 3 starts the spinning icon, and 4 reloads the first
            // page of the room's voices.
            switch (msg.what) {
                case 1:
                    getAllBeans(list.get(msg.arg1), msg.arg1);
                    break;
                case 2:
                    clearPlay();
                    uPlayer = new UPlayer(HttpAPI.IMAGE + list.get(msg.arg1).getHerfpath());
                    uPlayer.start();
                    UPlayerList.add(uPlayer);
                    textsList.add(img_hear);
                    handler1.sendEmptyMessage(3);
                    uPlayer.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            img_hear.clearAnimation();
                            ll_bottom1.setVisibility(View.VISIBLE);
                            ll_bottom2.setVisibility(View.GONE);
                            img_record.setVisibility(View.GONE);
                        }
                    });
                    break;
                case 3:
                    Animation operatingAnim = AnimationUtils.loadAnimation(ChatVoiceListAct.this, R.anim.tip);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    img_hear.startAnimation(operatingAnim);
                    break;
                case 4:
                    list.clear();
                    pager.initIndex();
                    loadData();
                    break;
            }
        }
    };
    private UPlayer uPlayer;
    /**
     * Players started and not yet stopped; clearPlay stops and empties it before each new start,
     * so only the latest one keeps playing.
     */
    private List<UPlayer> UPlayerList;
    private List<ImageView> textsList;
    private ImageView img_hear;

    /**
     * Called before every new playback, before a recording opens its popup, in onPause and after a
     * like, so that no earlier audio keeps playing.
     */
    private void clearPlay() {
        for (int i = 0; i < UPlayerList.size(); i++) {
            UPlayerList.get(i).stop();
        }
        UPlayerList.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_list);
        // Both extras select the room that loadData lists and that saveCpVoice uploads into.
        viewed_userid = getIntent().getStringExtra("viewed_userid");
        roomNum = getIntent().getStringExtra("roomNum");
        // init runs first because it looks up pullToRefreshLv, which receives the adapter below,
        // and creates the lists that the handlers and clearPlay use.
        init();
        pager = new DividerPage();
        // Six items per page, matching the page size that loadData sends to the server.
        pager.setPerpagercount(6);
        cpVoices = new ArrayList<>();
        cpvoiceListAdapter = new VoiceChatAdapter(this, cpVoices);
        pullToRefreshLv.setAdapter(cpvoiceListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts again from the first page; loadData then clears
        // cpVoices because the index is back at its start, so the list is rebuilt rather than
        // appended.
        pager.initIndex();
        loadData();
    }

    private void init() {
        list = new ArrayList<>();
        UPlayerList = new ArrayList<>();
        textsList = new ArrayList<>();
        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setText("语音留言");
        ll_bottom1 = (LinearLayout) findViewById(R.id.ll_bottom1);
        ll_bottom2 = (LinearLayout) findViewById(R.id.ll_bottom2);
        img_record = (ImageView) findViewById(R.id.img_record);
        mate_user = (ImageView) findViewById(R.id.mate_user);
        tv_kadou = (TextView) findViewById(R.id.tv_kadou);
        tv_zan_number = (TextView) findViewById(R.id.tv_zan_number);
        tv_name = (TextView) findViewById(R.id.tv_name);
        pullToRefreshLv = (PullToRefreshListView) findViewById(R.id.list);
        pullToRefreshLv.setOnRefreshListener(listener2);
        img_record.setOnClickListener(this);
        ll_bottom1.setOnClickListener(this);
        ll_bottom2.setOnClickListener(this);
        findViewById(R.id.titl_rl).setOnClickListener(this);
        // Press-and-hold recording on the record bar is handled by PressToSpeakListen rather than
        // by onClick.
        ll_bottom1.setOnTouchListener(new PressToSpeakListen());
        // Order matters: index 0 is the quietest frame and index 9 the loudest, as chosen by
        // updateMicStatus.
        micImages = new Drawable[]{
                getResources().getDrawable(R.drawable.icon_record_user_01),
                getResources().getDrawable(R.drawable.icon_record_user_02),
                getResources().getDrawable(R.drawable.icon_record_user_03),
                getResources().getDrawable(R.drawable.icon_record_user_04),
                getResources().getDrawable(R.drawable.icon_record_user_05),
                getResources().getDrawable(R.drawable.icon_record_user_06),
                getResources().getDrawable(R.drawable.icon_record_user_07),
                getResources().getDrawable(R.drawable.icon_record_user_08),
                getResources().getDrawable(R.drawable.icon_record_user_09),
                getResources().getDrawable(R.drawable.icon_record_user_10)};
        pullToRefreshLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item position p plays cpVoices element size − p; with 6 voices loaded, position
                // 1 plays index 5 and position 6 plays index 0.
                clearPlay();
                uPlayer = new UPlayer(HttpAPI.IMAGE + 
                        cpVoices.get(cpVoices.size() - position).getHerfpath());
                uPlayer.start();
                UPlayerList.add(uPlayer);
            }
        });
    }

    private List<CpVoice> cpVoices;
    private VoiceChatAdapter cpvoiceListAdapter;


    private TextView tv_kadou;
    private ImageView mate_user;
    private TextView tv_zan_number;
    private LinearLayout ll_bottom1, ll_bottom2;
    private String roomNum;
    private TextView tv_name;

    /**
     * Swaps the record bar for the detail bar and fills it from bean: the avatar, the like icon,
     * the bean total, the like count and the nickname. It wires the reward and like taps to this
     * bean, then queues message 2 so that handler1 plays item position once this method has
     * returned.
     */
    private void setBottom(final UserSiVoice bean, int position) {
        ll_bottom1.setVisibility(View.GONE);
        ll_bottom2.setVisibility(View.VISIBLE);
        img_record.setVisibility(View.VISIBLE);
        //点击是否赞过
        Drawable nav_up ;
        Glide.with(this).load( Utility.getHeadThImage(HttpAPI.IMAGE + bean.getYyUserHeadImgPath())).into(mate_user);
        // A flag of 0 means not yet liked, which shows the plain like icon; any other value shows
        // the highlighted one.
        if (bean.getIsZanFlag() == 0) {
            nav_up = getResources().getDrawable(R.drawable.player_like);
        } else {
            nav_up = getResources().getDrawable(R.drawable.icon_spot_record_user_h);
        }
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its own minimum
        // width and height.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv_zan_number.setCompoundDrawables(null, nav_up, null, null);
        tv_kadou.setText(Utility.getKDSum(bean.getYyUserKdNum()) + "");
        tv_zan_number.setText(bean.getYyUserZanNum() + "");
        tv_name.setText(bean.getYyUserNickname());
        tv_kadou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewarding is refused when the voice's owner is the signed-in user in
                // Constants.userId.
                if (!bean.getYyUserid().equals(Constants.userId)) {
                    setDialogChoice(bean, tv_kadou);
                } else {
                    Toasts.makeText(ChatVoiceListAct.this, "不能给自己打赏");
                }
            }
        });
        tv_zan_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like is sent only while the flag is 0; saveUserSiVoiceZans sets it to 1 on
                // success, so later taps do nothing.
                if (bean.getIsZanFlag() == 0) {
                    saveUserSiVoiceZans(bean, tv_zan_number);
                }
            }
        });
        Message message = new Message();
        message.what = 2;
        message.arg1 = position;
        handler1.sendMessageDelayed(message, 0);
    }

    private void getlistPageUserSiVoice(String signid, int currentPage, int showcount) {
        if (Utility.isNetworkAvailable(this)) {
            progressDialog.show();
            HttpAPI.listPageUserSiVoice(signid, currentPage, showcount, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    if (t != null) {
                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                        if ("100".equals(resultBean.getCode())) {
                            List<UserSiVoice> pageVoices = JSON.parseArray(resultBean.getData(),
                                    UserSiVoice.class);
                            if (pageVoices == null) {
                                return;
                            }
                            if (pageVoices.size() == 0) {
                                if (thisPage != 1) {
                                    thisPage = thisPage - 1;
                                }
                            } else {
                                list.addAll(pageVoices);

                                if (thisPage == 1) {
                                    list = pageVoices;
                                    adapter = null;
                                }
                                Logs.i(resultBean.getData());
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter = new VoiceListAdapter(ChatVoiceListAct.this);
                                    adapter.setDate(list);
                                    pullToRefreshLv.setAdapter(adapter);
                                }
                            }
                        } else {
                            if ("101".equals(resultBean.getCode())) {
                                Toasts.makeText(ChatVoiceListAct.this, resultBean.getMsg());
                            }
                        }
                    }
                    progressDialog.cancel();
                    super.onSuccess(t);
                    pullToRefreshLv.onRefreshComplete();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    progressDialog.cancel();
                    pullToRefreshLv.onRefreshComplete();
                    Toasts.makeText(ChatVoiceListAct.this, strMsg);
                }
            });
        } else {
            progressDialog.cancel();
            Toasts.makeText(this, getResources().getString(R.string.no_net));
        }
    }

    private int thisPage = 1;
    /**
     * Seconds counted by runnable for the current recording; being static, it is shared by every
     * instance of this screen, and stopRecoder resets it to 0.
     */
    static int recLen = 0;
    Handler handler = new Handler();
    /**
     * Ticks once a second while recording: it raises recLen, shows it in the popup and schedules
     * itself again. At 120 seconds it stops itself and hands the file over to ActVoice.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            recLen++;
            tv_time.setText(recLen + "s");
            // Ticks 1 through 119 reschedule; the 120th tick takes the else branch, which caps a
            // recording at two minutes.
            if (recLen < 120) {

                handler.postDelayed(this, 1000);
            } else {
                dialog.cancel();
                Intent intent = new Intent(ChatVoiceListAct.this, ActVoice.class);
                intent.putExtra("path", output_Path);
                intent.putExtra("userid", viewed_userid);
                // recLen is put into the intent before stopRecoder, which would reset it to 0.
                intent.putExtra("recLen", recLen);
                // Request code 1 is the one onActivityResult checks for before reloading.
                startActivityForResult(intent, 1);
                stopRecoder();
                recLen = 0;
                handler.removeCallbacks(runnable);
            }

        }
    };

    /**
     * Builds the recording popup, binds img_record1 and tv_time for mHandler and runnable, and
     * starts the ticker; the first tick comes one second after the press and shows "1s".
     */
    private void popupWindow() {
        clearPlay();
        dialog = new Dialog(this,
                R.style.CustomProgressDialog);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_process, null);
        // 调整dialog背景大小
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        img_record1 = (ImageView) contentView.findViewById(R.id.img_record1);
        tv_time = (TextView) contentView.findViewById(R.id.tv_time);
        dialog.addContentView(contentView, params);
        Window window = dialog.getWindow();
        // 设置title无空格
        window.getDecorView().setPadding(0, 0, 0, 0);
        handler.postDelayed(runnable, 1000);
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; only the two ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titl_rl:
                finish();
                break;

            case R.id.img_record:
                // Tapping img_record closes the detail bar and returns to the record bar; the same
                // swap happens when playback completes.
                ll_bottom1.setVisibility(View.VISIBLE);
                ll_bottom2.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Sends a like for bean. On code "100" the reply carries zanNum and voiceid: every item in
     * list with that id takes the new count and level and is marked liked, and the tapped label
     * shows the highlighted icon and the new count.
     */
    private void saveUserSiVoiceZans(final UserSiVoice bean, final TextView tv_zan_number) {
        // The progress dialog is shown before the network check, so the offline branch cancels it
        // too.
        progressDialog.show();
        if (Utility.isNetworkAvailable(this)) {
            HttpAPI.saveUserSiVoiceZans(bean.getYyUserid(), bean.getId(), new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                    if ("100".equals(resultBean.getCode())) {
                        Map<String, Object> map = JSON.parseObject(resultBean.getData(),
                                Map.class);
                        if (map != null) {
                            // fastjson parses a JSON integer of normal size as an Integer, which
                            // is why this cast is used.
                            int zanNum = (Integer) map.get("zanNum");
                            for (UserSiVoice bean : list) {
                                if (bean.getId().equals(map.get("voiceid"))) {
                                    bean.setYyUserZanNum(zanNum);
                                    bean.setYyUserZanLevel(zanNum);
                                    bean.setIsZanFlag(1);
                                }
                            }
                            // Playback is stopped before the adapter receives the updated list.
                            clearPlay();
                            adapter.setDate(list);
                            Drawable nav_up;
                            nav_up = getResources().getDrawable(R.drawable.icon_spot_record_user_h);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            tv_zan_number.setCompoundDrawables(null, nav_up, null, null);
                            tv_zan_number.setText(zanNum + "");
                        }
                    } else {
                        Toasts.makeText(ChatVoiceListAct.this, resultBean.getMsg());
                    }
                    super.onSuccess(t);
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    Toasts.makeText(ChatVoiceListAct.this, strMsg);
                    progressDialog.cancel();
                }
            });
        } else {
            progressDialog.cancel();
            Toasts.makeText(this, getResources().getString(R.string.no_net));
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest whole pixel; for
     * example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Opens the reward dialog for bean: it shows the current balance, and offers a link to
     * GetBeansAcitvity and an amount field whose value is sent through LargessBeans.
     */
    public void setDialogChoice(final UserSiVoice bean, final TextView tv_kadou) {

        // number holds the balance text last stored by getAllBeans, or "0" before any fetch.
        int sum = Integer.parseInt(number);
        dialog = new Dialog(this, R.style.CustomProgressDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        // 调整dialog背景大小
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(contentView, params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Window window = dialog.getWindow();
        // 设置title无空格
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The dialog window is set to 80% of the device width; for example, 1080 px gives 864 px.
        wl.width = (int) (ImageLoader.getDeviceSize(this).x * 0.8);
        dialog.onWindowAttributesChanged(wl);
        final EditText ed_take_photo = (EditText) contentView.findViewById(R.id.btn_take_photo);

        TextView tvNumber = (TextView) contentView.findViewById(R.id.tvNumber);
        tvNumber.getPaint().setFakeBoldText(true);
        tvNumber.setText("现有" + Utility.getKDSum(sum));// 现有咖豆数

        contentView.findViewById(R.id.delect).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        contentView.findViewById(R.id.ll_pick_into).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(ChatVoiceListAct.this, GetBeansAcitvity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        contentView.findViewById(R.id.button_give).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field shows a toast and sends nothing.
                        if (!"".equals(ed_take_photo.getText().toString())) {
                            int number = Integer.parseInt(ed_take_photo.getText().toString());
                            CommonUtil.closeKeyBoard(ChatVoiceListAct.this, ed_take_photo);
                            LargessBeans(bean.getYyUserid(), bean.getId(), number, number, tv_kadou);
                        } else {
                            Toasts.makeText(ChatVoiceListAct.this, "请输入金额");
                        }
                        // The dialog closes after a tap on give, whether or not an amount was
                        // entered.
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    String number = "0";

    /**
     * Asks the server for the signed-in user's bean balance. On code "100" it stores the data as
     * text in number and then opens the bottom bar for position; on any other code or a failure
     * the bar stays closed.
     */
    public String getAllBeans(final UserSiVoice userSiVoice, final int position) {
        if (Utility.isNetworkAvailable(this)) {
            HttpAPI.getAllHaveBeans(Constants.userId, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {

                    ResultBean bean = JSON.parseObject(t, ResultBean.class);
                    if ("100".equals(bean.getCode())) {
                        number = bean.getData() + "";
                        // setBottom runs only after the balance has arrived, so setDialogChoice
                        // sees the fetched value when the reward label is tapped.
                        setBottom(userSiVoice, position);
                    }
                    super.onSuccess(t);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }
            });
        } else {
            Toasts.makeText(this, getResources().getString(R.string.net_failed));
        }

        return number;
    }

    /**
     * Sends a reward of number beans to reward_userid for voice sianid. On code "100" the reply's
     * coffeBeans total is written to every item in list whose id matches voiceid, and it is also
     * shown on tv_kadou.
     */
    private void LargessBeans(String reward_userid, String sianid, int number, final int coffebeans, final TextView tv_kadou) {

        progressDialog.show();
        if (Utility.isNetworkAvailable(this)) {
            HttpAPI.saveUserSiVoiceRewards(reward_userid, sianid, number, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                    if ("100".equals(resultBean.getCode())) {
                        // Records the analytics event "dashang1" for each successful reward.
                        MobclickAgent.onEvent(ChatVoiceListAct.this, "dashang1");
                        Map<String, String> map = JSON.parseObject(resultBean.getData(),
                                Map.class);
                        // Unlike zanNum in the like reply, coffeBeans is read here as a string and
                        // parsed.
                        int coffeBeans = Integer.parseInt(map.get("coffeBeans"));
                        for (UserSiVoice bean : list) {
                            if (bean.getId().equals(map.get("voiceid"))) {
                                bean.setYyUserKdNum(coffeBeans);
                            }
                        }

                        adapter.setDate(list);
                        tv_kadou.setText(Utility.getKDSum(coffeBeans));
                    } else {
                        Toasts.makeText(ChatVoiceListAct.this, resultBean.getMsg());
                    }
                    super.onSuccess(t);
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    Toasts.makeText(ChatVoiceListAct.this, strMsg);
                    progressDialog.cancel();
                }
            });
        } else {
            progressDialog.cancel();
            Toasts.makeText(this, getResources().getString(R.string.no_net));
        }
    }

    /**
     * Press-and-hold recorder for the record bar: ACTION_DOWN starts recording and the popup, and
     * ACTION_UP or ACTION_CANCEL ends it and uploads or drops the result.
     */
    class PressToSpeakListen implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Presses that come within 400 ms of the last release are ignored but still
                    // consumed; for example, a release at 10,000 and a down at 10,300 differ by
                    // 300, so nothing starts.
                    if (event.getDownTime() - lastTouchTime > 400) {
                        recLen = 0;
                        handler.removeCallbacks(runnable);
                        // Recording writes to external storage, so it needs the storage mounted.
                        if (!isExitsSdcard()) {
                            Toast.makeText(ChatVoiceListAct.this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // isVoiceSend comes from the last loadData reply and starts at 0, so every
                        // press is refused until a reply has set it to a non-zero value.
                        if (isVoiceSend == 0) {
                            Toast.makeText(ChatVoiceListAct.this, "每小时只能发三次语音", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        if (recorder != null && isRecording) {
                            //录音处于正在录，则先停止
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                            isRecording = false;

                        }
                        // The recorder setters run in the order MediaRecorder requires: source,
                        // then format, then encoder, then output file, and prepare before start.
                        if (null == recorder) {
                            soundFile = new File(output_Path);
                            recorder = new MediaRecorder();

                            //设置录音来源-  MIC麦克风
                            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                            //设置输出文件格式
                            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                            //设置音频编码方式
                            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                            //设置输出文件路径及文件名称
                            recorder.setOutputFile(soundFile.getAbsolutePath());
                            try {
                                recorder.prepare();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An unprepared recorder cannot start, so the press records nothing.
                                recorder.release();
                                recorder = null;
                                Toast.makeText(ChatVoiceListAct.this, "录音失败", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            //开启录音
                            recorder.start();
                            isRecording = true;

                        }
                        // popupWindow must run before updateMicStatus, because the level messages
                        // draw into img_record1, which popupWindow assigns.
                        popupWindow();
                        updateMicStatus();
                    }
                    Logs.d("lastTouchTime>>>" + lastTouchTime + "event.getDownTime()>>>>" + event.getDownTime());
                    // Returning true from ACTION_DOWN keeps the move and up events of this gesture
                    // coming to this listener; returning false above ends the gesture there.
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    return true;

                }
                // second is copied before stopRecoder, because stopRecoder resets recLen to 0.
                // Only recordings of at least 3 ticks are uploaded, and only while isVoiceSend is
                // non-zero. A cancelled touch ends the recording as a release does.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The release time is the base for the 400 ms check on the next press.
                    lastTouchTime = event.getEventTime();
                    // Nothing happens on release if no dialog has been built yet.
                    if (dialog != null) {
                        dialog.cancel();
                        if (recLen >= 3) {
                            int second = recLen;
                            stopRecoder();
                            if (isVoiceSend != 0) {
                                saveCpVoice(second);
                            }
                        } else {
                            handler.removeCallbacks(runnable);
                            // The too-short recording is dropped: release also stops the recorder,
                            // and a null recorder ends the mic-level loop.
                            if (recorder != null) {
                                recorder.release();
                                recorder = null;
                                isRecording = false;
                            }
                            Toasts.makeText(ChatVoiceListAct.this, "录音时间不得少于3s");
                        }
                    }

                    return true;
                default:
                    return false;
            }
        }

    }

    /**
     * Stops and releases the recorder, stops the ticker and resets recLen, but only when soundFile
     * has been set and the file exists on disk.
     */
    private void stopRecoder() {
        //如果录音文件存在，则停止录音并释放
        if (null != soundFile && soundFile.exists()) {
            recorder.stop();
            recorder.release();
            recorder = null;
            handler.removeCallbacks(runnable);
            recLen = 0;
        }
    }

    private long lastTouchTime = 0;
    private File soundFile;
    private int isVoiceSend;


    /**
     * Reads the peak amplitude since the last call, divides it by BASE and turns the ratio into
     * decibels, then sends half of that as the level. For example, 6000 / 600 = 10, 20·log10(10) =
     * 20, and the level is 10, which mHandler shows as frame 9; a peak of 1800 gives ratio 3, 9 dB
     * and level 4.
     */
    private void updateMicStatus() {
        if (recorder != null) {
            int ratio = recorder.getMaxAmplitude() / BASE;
            int db = 0;// 分贝
            // Ratios of 0 or 1 leave db at 0, since log10 would give a negative or zero value.
            if (ratio > 1) {
                db = (int) (20 * Math.log10(ratio));

            }
            // Reschedules itself every SPACE ms; the loop ends on the first call after recorder
            // becomes null.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            mHandler.sendEmptyMessage(db / 2);
        }

    }

    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * True only when the external storage state equals MEDIA_MOUNTED.
     */
    public boolean isExitsSdcard() {
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio stops whenever the screen leaves the foreground.
        clearPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still under way when the screen goes is dropped, with its ticker and mic loop.
        handler.removeCallbacks(runnable);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only a confirmed send from ActVoice triggers the reload.
            if (resultCode == RESULT_OK) {
                handler1.sendEmptyMessage(4);
            }
        }
    }

    /**
     * Pulling down loads the next page until the pager reports its end; pulling up does nothing.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (!pager.isEnd()) {
                pager.indexPlus();
                loadData();
            } else {
                // At the end of the list there is no request to finish the refresh, so the spinner
                // is closed after one second.
                pullToRefreshLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLv.onRefreshComplete();
                    }
                }, 1000);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        }
    };
    private DividerPage pager;

    /**
     * Fetches page pager.getIndex() of the room's voices, six per page. On code "100" it stores
     * the reply's isVoiceSend and appends cpVoiceList to cpVoices, after clearing it first when
     * the pager is at its initial index. Any other code only stops the spinner and the progress
     * dialog.
     */
    public void loadData() {
        progressDialog.show();
        HttpAPI.listPageCpVoiceInfo(viewed_userid, roomNum, pager.getIndex(), 6, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                pullToRefreshLv.onRefreshComplete();
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                  HashMap<String, Object> voiceData=  JSON.parseObject(resultBean.getData(), HashMap.class);
                    // This value gates recording in PressToSpeakListen: 0 blocks a new press and
                    // skips the upload on release.
                    isVoiceSend = (Integer) voiceData.get("isVoiceSend");
                    ArrayList<CpVoice> voices = (ArrayList<CpVoice>) JSON.parseArray(voiceData.get("cpVoiceList").toString(), CpVoice.class);
                    if (voices != null && voices.size() > 0) {
                        // The page size received is recorded so that the pager can judge whether
                        // more pages remain; an empty page records 0.
                        pager.setCurrentPageCount(voices.size());
                        if (pager.indexIsInit()) {
                            cpVoices.clear();
                        }
                        cpVoices.addAll(voices);
                    } else {
                        pager.setCurrentPageCount(0);
                    }
                    cpvoiceListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
                pullToRefreshLv.onRefreshComplete();
            }
        });
    }

    /**
     * Uploads the file at output_Path with its length in seconds to this room; on code "100" the
     * list is reloaded from the first page, so the new voice shows up.
     */
    public void saveCpVoice(int second) {
        progressDialog.show();
        HttpAPI.saveCpVoice(viewed_userid, roomNum, second, output_Path, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    pager.initIndex();
                    loadData();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
            }
        });
    }
}
