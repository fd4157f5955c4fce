/*
 * Screen for a two-seat question room identified by the roomid intent extra. onCreate sizes a
 * stair grid from the screen width and calls loadData. loadData fetches the room and, on code
 * "100", stores it in roomInfo and runs updateInfo. updateInfo uses the pairing flag, which seat
 * the current user holds and who has answered to set the status text, place the boy and girl
 * icons, set CurrentType, show avatars and load questions. Clicks go through onClick. The question
 * area opens cpQuestions only with enough power and CurrentType set to QUESTION_CAN. saveAnswer
 * then submits answers and either reloads the room or closes the screen.
 */
package com.zenbeno.lvka.ui.activity.cpWorkShop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.cpWorkShop.CpAnswer;
import com.zenbeno.lvka.entity.cpWorkShop.CpDict;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.activity.travelnote.PopSharePager;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyTextUtils;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.wigdet.RoundImageView;
import com.zenbeno.lvka.wigdet.popupwindow.PopCommonConfirm;
import com.zenbeno.lvka.wigdet.popupwindow.PopCommonTip;
import com.zenbeno.lvka.wigdet.popupwindow.PopPoiIntroduction;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * @describe CP工坊页面
 */

public class CpMainAct extends BaseActivity {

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
    @InjectView(R.id.rl_stairs)
    PercentRelativeLayout rlStairs;
    @InjectView(R.id.ll_parent)
    RelativeLayout llParent;
    @InjectView(R.id.btn_right)
    ImageView btnRight;
    @InjectView(R.id.rl_btn_right)
    RelativeLayout rlBtnRight;
    @InjectView(R.id.cp_voice)
    ImageView cpVoice;
    @InjectView(R.id.cp_share)
    ImageView cpShare;
    @InjectView(R.id.cp_questions)
    CpQuestion cpQuestions;
    @InjectView(R.id.progress_in)
    CpProgressView progressIn;
    @InjectView(R.id.progress_out)
    CpProgressView progressOut;
    @InjectView(R.id.bottom_left)
    RelativeLayout bottomLeft;
    @InjectView(R.id.tv_start_answer)
    TextView tvStartAnswer;
    @InjectView(R.id.rl_quseyion_area)
    RelativeLayout rlQuseyionArea;
    @InjectView(R.id.bottom_right)
    RelativeLayout bottomRight;
    @InjectView(R.id.cp_chat)
    ImageView cpChat;
    @InjectView(R.id.pll_view)
    PercentLinearLayout pllView;
    @InjectView(R.id.user_head_other)
    RoundImageView userHeadOther;
    @InjectView(R.id.user_head_me)
    RoundImageView userHeadMe;
    @InjectView(R.id.progress_tip)
    ImageView progressTip;

    /**
     * Screen metrics are computed once in onCreate. setBoyPosition and setGirlPosition reuse them
     * to turn a step index into pixel coordinates.
     */
    private float screenW;
    private float cellWidth;
    private float cellSpace;
    private float cellHight;
    private float girlWidth;
    private float boyWidth;
    private float girlHight;
    private float boyHight;
    /**
     * Each list holds the icon currently drawn on rlStairs for that figure. The position setters
     * empty it before adding a new icon, so at most one icon per figure remains.
     */
    private List<ImageView> boyImgs;
    private List<ImageView> girlImgs;
    private CpAnswer roomInfo;//房间
    private String roomid;//房间ID

    /**
     * CurrentType stays 0, matching neither constant, until updateInfo assigns QUESTION_CAN or
     * QUESTION_CANNOT.
     */
    private int QUESTION_CAN = 1;
    private int QUESTION_CANNOT = 2;
    private int CurrentType;//当前题目状态  1：答题  2：不能答

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_main);
        ButterKnife.inject(this);
        titleTv.setText("默契");
        screenW = CommonUtil.getScreenWidth(this);
        // With screenW 1080, cellWidth is 81 and cellSpace is 28.836. Every step moves an icon
        // right by cellSpace from the cellWidth offset.
        cellWidth = (float) (screenW * 0.075);
        cellSpace = (float) (screenW * 0.0267);
        // The stair height is truncated to int before dividing by 36, so for 1080 this gives 930 /
        // 36.0 = 25.83 px per step. Positions 0 to 35 then span that height from the top.
        cellHight = (float) ((int) (screenW * 0.8613) / 36.0);
        girlWidth = CommonUtil.dip2pxfloat(this, 20);
        boyWidth = girlWidth - CommonUtil.dip2pxfloat(this, 4);
        boyImgs = new ArrayList<>();
        girlImgs = new ArrayList<>();
        roomid = getIntent().getStringExtra("roomid");
        // Only the outer progress bar is switched to yellow. progressOut later shows
        // roomInfo.getPower() in updateInfo.
        progressOut.setIMG_COLOR(CpProgressView.COLOR_YELLOW);
        loadData();
    }


    /**
     * The dialog is dismissed on both success and failure. A reply whose code is not "100" leaves
     * roomInfo and the UI unchanged. saveAnswer also calls this method to refresh the screen after
     * a submission.
     */
    private void loadData() {
        progressDialog.show();
        HttpAPI.saveIntoCpAnswer(roomid, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    roomInfo = JSON.parseObject(resultBean.getData(), CpAnswer.class);
                    updateInfo();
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
     * 根据当前房间信息，刷新UI
     */
    private void updateInfo() {
        // Exactly one of three branches runs. isPair 1 means paired, isPair 0 means the answers
        // did not match, and a null isPair is resolved from which seat the current user holds and
        // who has answered. Each branch sets the status text, the icon positions and CurrentType.
        if (roomInfo.getIsPair() != null && roomInfo.getIsPair() == 1) {
            setBoyPosition(18);
            setGirlPosition(17);
            cpChat.setVisibility(View.VISIBLE);

            PopCommonTip common = new PopCommonTip(this);
            common.setText("你和对方本次共有" + roomInfo.getCpAnswerNum() + "道题选择是相同的，恭喜你们配对成功！赶紧上车开撩吧!");
            common.show();
            tvStartAnswer.setText("配对成功");
            cpChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat target is always the other seat. If the current user is seat a,
                    // chat opens with b's id, nickname and avatar; otherwise it opens with a's.
                    if (roomInfo.getaUserid().equals(Constants.userId)) {
                        JumpService.getInstance().jumpToChat(CpMainAct.this, roomInfo.getbUserid(), roomInfo.getbNickname(),
                                HttpAPI.IMAGE + roomInfo.getbHrefPath());
                    } else {
                        JumpService.getInstance().jumpToChat(CpMainAct.this, roomInfo.getaUserid(), roomInfo.getaNickname(),
                                HttpAPI.IMAGE + roomInfo.getaHrefPath());
                    }
                }
            });
            // After a successful pairing the question area only shows a tip, because CurrentType
            // blocks re-answering.
            CurrentType = QUESTION_CANNOT;
        } else if (roomInfo.getIsPair() != null && roomInfo.getIsPair() == 0) {
            tvStartAnswer.setText("开始答题");
            PopCommonTip common = new PopCommonTip(this);
            common.setText("你和对方共有" + roomInfo.getCpAnswerNum() + "道题的选择是相同的,对方是个老司机？发条语音沟通一下，再试一次吧!");
            common.show();
            // The boy icon climbs down from step 35 and the girl icon climbs up from step 0. For
            // example, aStepnum "10" puts the boy at 25 and bStepnum "8" puts the girl at 8.
            // Integer.parseInt throws NumberFormatException if either step count is null or not
            // numeric.
            setBoyPosition(35 - Integer.parseInt(roomInfo.getaStepnum()));
            setGirlPosition(Integer.parseInt(roomInfo.getbStepnum()));
            CurrentType = QUESTION_CAN;
        } else {
            // Seat-a view: first check whether the user has answered. If so, the partner's
            // presence and answer choose between the waiting texts. If not, answering is allowed
            // and the girl icon is drawn only when seat b is occupied.
            if (!StringUtils.isEmpty(roomInfo.getaUserid()) && roomInfo.getaUserid().equals(Constants.userId)) {
                if (!StringUtils.isEmpty(roomInfo.getaAnswer())) {
                    if (StringUtils.isEmpty(roomInfo.getbUserid())) {
                        tvStartAnswer.setText("等待配对中!");
                        setBoyPosition(35);
                    } else {
                        setGirlPosition(0);
                        setBoyPosition(35);
                        if (!StringUtils.isEmpty(roomInfo.getbAnswer())) {
                            tvStartAnswer.setText("等待结算");
                        } else {
                            tvStartAnswer.setText("等待对方答题");
                        }
                    }
                    CurrentType = QUESTION_CANNOT;
                } else {
                    tvStartAnswer.setText("开始答题");
                    if (StringUtils.isEmpty(roomInfo.getbUserid())) {
                        setBoyPosition(35);
                    } else {
                        setGirlPosition(0);
                        setBoyPosition(35);
                    }
                    CurrentType = QUESTION_CAN;
                }
            } else {
                // Seat-b view, mirroring the seat-a logic: the user's own answer is bAnswer and
                // the partner is seat a.
                if (!StringUtils.isEmpty(roomInfo.getbAnswer())) {
                    if (StringUtils.isEmpty(roomInfo.getaUserid())) {
                        tvStartAnswer.setText("等待配对中!");
                        setBoyPosition(35);
                    } else {
                        if (!StringUtils.isEmpty(roomInfo.getaAnswer())) {
                            tvStartAnswer.setText("等待结算");
                        } else {
                            tvStartAnswer.setText("等待对方答题");
                        }
                        setGirlPosition(0);
                        setBoyPosition(35);
                    }
                    CurrentType = QUESTION_CANNOT;
                } else {
                    tvStartAnswer.setText("开始答题");
                    setBoyPosition(35);
                    if (StringUtils.isEmpty(roomInfo.getaUserid())) {
                        setBoyPosition(35);
                    } else {
                        setGirlPosition(0);
                        setBoyPosition(35);
                    }
                    CurrentType = QUESTION_CAN;
                }
            }
        }
        // userHeadMe always shows the current user's avatar. userHeadOther is shown only when both
        // seats are filled, and it holds the avatar of whichever seat is not Constants.userId.
        if (StringUtils.isEmpty(roomInfo.getaUserid())) {
            userHeadOther.setVisibility(View.GONE);
            ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getbHrefPath(), userHeadMe);
        } else {
            if (!StringUtils.isEmpty(roomInfo.getbUserid())) {
                if (Constants.userId.equals(roomInfo.getaUserid())) {
                    userHeadOther.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getaHrefPath(), userHeadMe);
                    ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getbHrefPath(), userHeadOther);
                } else {
                    userHeadOther.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getaHrefPath(), userHeadOther);
                    ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getbHrefPath(), userHeadMe);
                }
            } else {
                userHeadOther.setVisibility(View.GONE);
                ImageLoaderUtils.displayHead(HttpAPI.IMAGE + roomInfo.getaHrefPath(), userHeadMe);
            }
        }
        // Power and questions are applied in all three branches, after the icon placement.
        progressOut.setProgress(roomInfo.getPower());
        setQuestions();
        // The left toggle is offered only while a seat is still empty. Its icon reflects the
        // room's current IsSfpp value.
        if (StringUtils.isEmpty(roomInfo.getaUserid()) || StringUtils.isEmpty(roomInfo.getbUserid())) {
            rlBtnLeft.setVisibility(View.VISIBLE);
            changeSupeiImg(roomInfo.getIsSfpp());
        } else {
            rlBtnLeft.setVisibility(View.GONE);
        }
    }

    /**
     * 改变随便匹配状态
     */
    public void changeSupeiState() {
        // Without a loaded room there is nothing to toggle, so the tap does nothing.
        if (null != roomInfo) {
            final int changedState;
            // This is a two-way toggle: 0 becomes 1, and any other value becomes 0.
            if (roomInfo.getIsSfpp() == 0) {
                changedState = 1;
            } else {
                changedState = 0;
            }
            progressDialog.show();
            HttpAPI.updateIsSfppState(roomInfo.getId(), changedState, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                    if ("100".equals(resultBean.getCode())) {
                        // Local state and the icon change only after the server confirms with
                        // "100", so the icon never shows a state the server rejected.
                        roomInfo.setIsSfpp(changedState);
                        changeSupeiImg(changedState);
                    }
                    // The dialog closes whatever the response code. If the code is not "100", the
                    // old state simply stays.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * 改变随便匹配状态图标
     */
    public void changeSupeiImg(int state) {
        // Only 0 selects the off icon; every other value shows the on icon.
        if (state == 0) {
            btnLeft.setImageResource(R.drawable.icon_off_couple);
        } else {
            btnLeft.setImageResource(R.drawable.icon_on_couple);
        }
    }

    /**
     * These six ids match the ones wired with debouncing listeners in the generated injector, so
     * each tap reaches this switch once.
     */
    @OnClick({R.id.title_back, R.id.rl_btn_left, R.id.rl_btn_right, R.id.cp_voice, R.id.cp_share, R.id.rl_quseyion_area})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_btn_left:
                // The toggle request is sent only after the user confirms in the popup; cancelling
                // leaves the state untouched.
                PopCommonConfirm commonConfirm = new PopCommonConfirm(this, new PopCommonConfirm.CommonClick() {
                    @Override
                    public void onConfirmClick() {
                        changeSupeiState();
                    }
                });
                commonConfirm.setText("是否更改随机速配进入房间状态？");
                commonConfirm.show();
                break;
            case R.id.rl_btn_right:
                PopPoiIntroduction poiIntroduction = new PopPoiIntroduction(this);
                poiIntroduction.setInduction("CP工坊的初衷是帮你找到性格价值观匹配度较高的朋友，进入房间或者随机速配后双方需要先回答30道选择题，如果你和对方的选择有60%以上的相同的，那即可开始聊天。如果第一次匹配度不够也没关系，你们可以通过语音互相交流，然后再次答题匹配。在你和对方没有匹配成功的情况下，每个小时只能向对方发送3条语音。为了控制交友质量，防止脚踏多条船的不走心行为，每个人初始体力只有50点，每次答题耗费10点，每个小时恢复10点体力，分享可额外获得30点体力，希望你能找到灵魂CP。");
                poiIntroduction.setTitle("CP玩法详情");
                poiIntroduction.setImageResource(R.drawable.icon_popup_couple);
                poiIntroduction.show();
                break;
            case R.id.cp_voice:
                // Voice messages need both seats filled. When they are, the list is opened for the
                // other user's id, with roomid passed as roomNum.
                if (null != roomInfo) {
                    if (!StringUtils.isEmpty(roomInfo.getaUserid()) &&
                            !StringUtils.isEmpty(roomInfo.getbUserid())) {
                        Bundle bundle;
                        if (Constants.userId.equals(roomInfo.getaUserid())) {
                            bundle = new Bundle();
                            bundle.putString("viewed_userid", roomInfo.getbUserid());
                            bundle.putString("roomNum", roomid);
                        } else {
                            bundle = new Bundle();
                            bundle.putString("viewed_userid", roomInfo.getaUserid());
                            bundle.putString("roomNum", roomid);
                        }
                        JumpService.getInstance().jumpToTarget(this, ChatVoiceListAct.class, bundle);
                    } else {
                        PromptManager.showToast(this, "该房间尚无人加入!");
                    }
                }
                break;
            case R.id.cp_share:
                shareFriendCirle();
                break;
            case R.id.rl_quseyion_area:
                // Answering needs at least 10 power. A null room, a null power or, for example,
                // power 9 shows the tip and returns before the panel can open.
                if (null == roomInfo || null == roomInfo.getPower() || roomInfo.getPower() < 10) {
                    PopCommonTip common = new PopCommonTip(this);
                    common.setText("当前体力值不足,请耐心等待,或去分享获取体力值!");
                    common.show();
                    return;
                }
                // Only QUESTION_CAN swaps the question area and tip for the question panel. Both
                // QUESTION_CANNOT and the initial 0 show the waiting tip instead.
                if (CurrentType == QUESTION_CAN) {
                    rlQuseyionArea.setVisibility(View.GONE);
                    progressTip.setVisibility(View.GONE);
                    cpQuestions.setVisibility(View.VISIBLE);
                } else {
                    PopCommonTip common = new PopCommonTip(this);
                    common.setText("已经答题,等待对方答题!");
                    common.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享朋友圈
     */
    private void shareFriendCirle() {
        // The dialog opened here is closed only by the callback of the "0" request below.
        progressDialog.show();
        // getShareFile runs immediately, so the shared image captures pllView as it looks at the
        // moment of the tap.
        final PopSharePager share = new PopSharePager(CpMainAct.this, getShareFile(), new PopSharePager.ShareCallBack() {
            @Override
            public void onShareSuccess() {
                // The "1" request is sent only after the share callback reports success. Its
                // result only triggers the toast.
                HttpAPI.saveCpShare("1", new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        PromptManager.showToast(CpMainAct.this, "分享成功!");
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }
                });
            }

            @Override
            public void onShareError() {

            }
        });
        // The "0" request returns data with an isShare flag. A value of 1 launches the share; any
        // other value shows the daily-limit toast.
        HttpAPI.saveCpShare("0", new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    Map data = JSON.parseObject(resultBean.getData(), HashMap.class);
                    if ((Integer) data.get("isShare") == 1) {
                        share.share_pengyouquan();
                    } else {
                        PromptManager.showToast(CpMainAct.this, "今日分享次数已用完!");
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
     * 题目
     */
    public void setQuestions() {
        // The room's question list is passed to cpQuestions exactly as parsed, with no filtering.
        List<CpDict> questions = roomInfo.getCpDictList();
        cpQuestions.setCpQuestions(questions);
    }


    /**
     * 设置女孩位置
     */
    public void setGirlPosition(int position) {
        // The previous girl icon is removed before a new one is added, so repeated calls move the
        // figure rather than duplicate it.
        if (girlImgs.size() > 0) {
            for (ImageView imageView : girlImgs) {
                rlStairs.removeView(imageView);
            }
            girlImgs.clear();
        }
        //设置女生的图标
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.icon_girl_couple);
        // The left edge is shifted back by the icon width. With the metrics above, step 17 gives x
        // = 81 + 490.2 − girlWidth and y = 439.2.
        imageView.setX(cellWidth + cellSpace * position - girlWidth);
        imageView.setY(cellHight * position);
        rlStairs.addView(imageView);
        girlImgs.add(imageView);
    }

    /**
     * 设置男孩位置
     */
    public void setBoyPosition(int position) {
        // This mirrors setGirlPosition: the old boy icon is removed first, so only one remains on
        // the stairs.
        if (boyImgs.size() > 0) {
            for (ImageView imageView : boyImgs) {
                rlStairs.removeView(imageView);
            }
            boyImgs.clear();
        }
        //设置男生的图标
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.icon_boy_couple);
        // The boy's x offset uses boyWidth, which is 4dp narrower than girlWidth. On the same step
        // the boy therefore sits slightly further right than the girl would.
        imageView.setX(cellWidth + cellSpace * position - boyWidth);
        imageView.setY(cellHight * position);
        rlStairs.addView(imageView);
        boyImgs.add(imageView);
    }

    /**
     * 提交答案
     */
    public void saveAnswer(String answer) {
        // answer is sent as given, together with roomid. The dialog closes in both callbacks.
        progressDialog.show();
        HttpAPI.savePairCpAnswer(roomid, answer, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    CpAnswer cpAnswer = JSON.parseObject(resultBean.getData(), CpAnswer.class);
                    // A null isPair is mapped to −1 so it reaches the default branch. Both 0 and 1
                    // reload the room, so updateInfo redraws it.
                    switch (cpAnswer.getIsPair() == null ? -1 : cpAnswer.getIsPair()) {
                        case 0://未配对
                            loadData();
                            break;
                        case 1://配对成功
                            loadData();
                            break;
                        // With no pairing result, the submission is acknowledged and the screen
                        // closes.
                        default://NULL
                            PromptManager.showToast(CpMainAct.this, "您的答案已提交成功!");
                            finish();
                            break;
                    }
                } else {
                    PromptManager.showToast(CpMainAct.this, resultBean.getMsg());
                }
                // These lines run after every success callback: after a reload, after finish() and
                // after a non-"100" code. The question panel is hidden and the start area returns.
                cpQuestions.setVisibility(View.GONE);
                rlQuseyionArea.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
                PromptManager.showToast(CpMainAct.this, "服务器连接失败!");
            }
        });
    }

    /**
     * 生成需要分享的bitmap
     */
    public String getShareFile() {
        // The drawing cache is enabled and built before reading it, or getDrawingCache could
        // return no bitmap. The bitmap is saved before the cache is disabled, because disabling it
        // destroys the cached bitmap.
        pllView.setDrawingCacheEnabled(true);
        pllView.buildDrawingCache();// 启用DrawingCache并创建位图
        Bitmap bitmap = pllView.getDrawingCache();
        String path = MyTextUtils.savePicNormal(bitmap);
        pllView.setDrawingCacheEnabled(false);
        return path;
    }

}
