/*
 * Shows the detail screen for one sign-in post, whose id arrives in the launching intent under
 * "signid". loadData fetches the post, keeps it in signDetail, and eveData draws it: the image or
 * a video thumbnail, the author's avatar and nickname, up to four liker avatars with a like count,
 * and an expandable comment list with every group open. Like, comment, reply and delete requests
 * reload the whole post through loadData when they succeed, while follow and collect only flip a
 * local flag and repaint their icon. One input bar, comment_layout, serves both new comments and
 * replies: commentType, replyType and mainComment or childComment are set when the bar opens, and
 * commentButton reads them on submit. A touch outside the bar or the back key closes it.
 */
package com.zenbeno.lvka.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.PoiEngine;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.poi.PoiSignCommentsSecond;
import com.zenbeno.lvka.entity.poi.PoiSignCommentsVO;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.entity.poi.PoiSignZans;
import com.zenbeno.lvka.ui.activity.meet.ReportAct;
import com.zenbeno.lvka.ui.activity.tribe.ActZanList;
import com.zenbeno.lvka.ui.adapter.SignCommentsAdapter;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.util.getImages.ImageLoader;
import com.zenbeno.lvka.wigdet.ForScrollViewExpendableListView;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * All clicks go through the single onClick override below, which is why initData registers this
 * activity as the listener on every tappable view. progressDialog is inherited from BaseActivity.
 */
public class SignDetailActivity extends BaseActivity {

    private TextView title_tv;
    /**
     * img_Zambia and sign_like both start the same like request, and isZan keeps both icons in
     * step with the post's like flag.
     */
    private ImageView title_back, sign_detail_user_attention, sign_detail_play, img_Zambia,
            sign_comment, sign_collect, sign_detail_img, sign_like, sign_shang, sign_detail_share, sign_detail_collect;
    private RoundedImageView sign_detail_user_img, sign_detail_zan_img1, sign_detail_zan_img2, sign_detail_zan_img3, sign_detail_zan_img4;
    private TextView sign_detail_user_nickname, tv_zan_number;
    private PoiSignVO signDetail;
    /**
     * Holds the four liker avatar slots in display order, so eveZanUser can fill slot i from the
     * i-th liker in the list.
     */
    private List<ImageView> zanUsers;
    /**
     * Screen width in pixels, used as both sides of the main image so that it shows as a square.
     */
    private int screenW;
    private ForScrollViewExpendableListView commentList;

    private EditText commentEdit;
    private Button commentButton;
    private LinearLayout comment_layout;
    private String signId;
    /**
     * Set to 1 by the sign_comment click and to 0 by the reply callbacks. The value is read on
     * submit and is also sent unchanged to savePoiSignComment, so it must be set before the bar is
     * shown.
     */
    private int commentType;   //评论类别（1评论，0回复）
    private InputMethodManager imm;
    /**
     * Only looked at when commentType is 0. A new top-level comment leaves whatever value was last
     * set.
     */
    private int replyType;  //回复类别（1主评论回复，0子评论回复）

    /**
     * The comment being replied to, saved by the reply callbacks. These are never cleared after a
     * submit; replyType alone decides which one the next reply uses.
     */
    PoiSignCommentsVO mainComment;
    PoiSignCommentsSecond childComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView, so this
        // order cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_detail);
        // Must be read before initView, which builds the square layout params from it.
        screenW = CommonUtil.getScreenWidth(this);
        initView();
        initData();
    }

    private void initView() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        sign_detail_collect = (ImageView) findViewById(R.id.sign_detail_collect);
        sign_detail_share = (ImageView) findViewById(R.id.sign_detail_share);

        sign_detail_user_img = (RoundedImageView) findViewById(R.id.sign_detail_user_img);
        sign_detail_user_nickname = (TextView) findViewById(R.id.sign_detail_user_nickname);
        sign_detail_user_attention = (ImageView) findViewById(R.id.sign_detail_user_attention);

        sign_detail_img = (ImageView) findViewById(R.id.sign_detail_img);
        sign_detail_play = (ImageView) findViewById(R.id.sign_detail_play);
        img_Zambia = (ImageView) findViewById(R.id.img_Zambia);
        sign_detail_zan_img1 = (RoundedImageView) findViewById(R.id.sign_detail_zan_img1);
        sign_detail_zan_img2 = (RoundedImageView) findViewById(R.id.sign_detail_zan_img2);
        sign_detail_zan_img3 = (RoundedImageView) findViewById(R.id.sign_detail_zan_img3);
        sign_detail_zan_img4 = (RoundedImageView) findViewById(R.id.sign_detail_zan_img4);
        tv_zan_number = (TextView) findViewById(R.id.tv_zan_number);

        sign_shang = (ImageView) findViewById(R.id.sign_shang);
        sign_like = (ImageView) findViewById(R.id.sign_like);
        sign_comment = (ImageView) findViewById(R.id.sign_comment);
        sign_collect = (ImageView) findViewById(R.id.sign_collect);
        commentList = (ForScrollViewExpendableListView) findViewById(R.id.commentList);
        commentList.setFocusable(false);

        comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        commentButton = (Button) findViewById(R.id.commentButton);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        // Width and height are both the screen width, so a 1080-pixel-wide screen gives a
        // 1080×1080 image area whatever the picture's own ratio.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW, screenW);
        sign_detail_img.setLayoutParams(params);

        zanUsers = new ArrayList<ImageView>();
        zanUsers.add(sign_detail_zan_img1);
        zanUsers.add(sign_detail_zan_img2);
        zanUsers.add(sign_detail_zan_img3);
        zanUsers.add(sign_detail_zan_img4);
        // All four liker slots start hidden until a load returns likers to show.
        hideZanUser();
        // initData calls loadData, which sends this id, so initView must run before initData.
        signId = getIntent().getStringExtra("signid");
    }

    private void initData() {
        sign_detail_img.setOnClickListener(this);
        title_back.setOnClickListener(this);
        sign_detail_collect.setOnClickListener(this);
        sign_detail_share.setOnClickListener(this);
        sign_detail_user_img.setOnClickListener(this);
        sign_detail_user_attention.setOnClickListener(this);
        img_Zambia.setOnClickListener(this); //去点赞
        sign_like.setOnClickListener(this);  //去点赞
        sign_shang.setOnClickListener(this);  //去打赏
        sign_comment.setOnClickListener(this);       //去评论
        sign_collect.setOnClickListener(this);       //去收藏
        tv_zan_number.setOnClickListener(this);
        commentButton.setOnClickListener(this);   //提交评论
        // Runs only after every listener is attached; taps before the response arrives are ignored
        // because the handlers check signDetail for null.
        loadData();
    }

    private void loadData() {
        BeanFactory.getImpl(PoiEngine.class).getPoiSignDetailV32(this, signId, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The response is an envelope. Its data field is itself a JSON string, and it is
                // parsed into a PoiSignVO only when the code is "100".
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    PoiSignVO signVo = JSON.parseObject(resultBean.getData(), PoiSignVO.class);
                    if (signVo != null) {
                        // signDetail is replaced only here. A failed call or a null parse leaves
                        // the previous post on screen, and the onFailure override below only calls
                        // super.
                        signDetail = signVo;
                        eveData();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * Rebuilds the whole screen from signDetail, including a fresh comment adapter. It is called
     * after every successful reload, so liker avatars, counts and comments always come from the
     * latest server copy.
     */
    private void eveData() {
        // Only the image type constant shows the stored picture. Any other type is treated as
        // video: the play overlay appears and the thumbnail URL comes from CommonUtil.video2img
        // applied to the video's full URL.
        if (signDetail.getType()==Constants.POI_FILE_TYPE_IMG) {//图片
            sign_detail_play.setVisibility(View.GONE);
            ImageLoaderUtils.display(HttpAPI.IMAGE + signDetail.getHrefpath(), sign_detail_img);//加载大图
        } else {//视频
            sign_detail_play.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(CommonUtil.video2img(HttpAPI.IMAGE + signDetail.getHrefpath()), sign_detail_img);
        }
        ImageLoaderUtils.displayHead(HttpAPI.IMAGE + signDetail.getHeadimgPath(), sign_detail_user_img);
        sign_detail_user_nickname.setText(signDetail.getNickname() + "");
        // A count of zero or less hides the number, so a post with no likes shows no "0".
        if (signDetail.getZanSumNum() <= 0) {
            tv_zan_number.setVisibility(View.GONE);
        } else {
            tv_zan_number.setVisibility(View.VISIBLE);
            // Appending "" makes this a String. Passing the bare int would select the setText(int)
            // overload, which treats the number as a resource id.
            tv_zan_number.setText(signDetail.getZanSumNum() + "");
        }
        eveZanUser();


        // The adapter reports user actions through these callbacks. The reply callbacks only
        // prepare the input bar; nothing is sent until commentButton is pressed. The delete
        // callbacks go to deleteComment with type 1 for a main comment and 2 for a child comment.
        SignCommentsAdapter adapter = new SignCommentsAdapter(signDetail.getPoiSignCommentsList(), this,
                new SignCommentsAdapter.CommentService() {
                    @Override
                    public void replyMain(PoiSignCommentsVO poiSignCommentsVO) {
                        // A reply to a main comment: commentType 0 marks a reply, and replyType 1
                        // makes onClick use mainComment.
                        commentType = 0;
                        replyType = 1;
                        //显示，弹出软键盘，获取需要的信息
                        comment_layout.setVisibility(View.VISIBLE);
                        commentButton.setText("回复");
                        // The hint shows whom the reply goes to, for example "@Alice" for a main
                        // comment written by Alice.
                        commentEdit.setHint("@" + poiSignCommentsVO.getTopdiscuss_user_nickname());
                        commentEdit.isFocused();
                        commentEdit.requestFocus();
                        showOrHideKey();
                        // Saved after the bar opens. It is read only on submit, so it just has to
                        // be set before the button is tapped.
                        mainComment = poiSignCommentsVO;

                    }

                    @Override
                    public void replyChild(PoiSignCommentsSecond poiSignCommentsSecond) {

                        // A reply to a child comment: replyType 0 makes onClick use childComment.
                        commentType = 0;
                        replyType = 0;
                        //显示，弹出软键盘，获取需要的信息
                        comment_layout.setVisibility(View.VISIBLE);
                        commentButton.setText("回复");
                        commentEdit.setHint("@" + poiSignCommentsSecond.getSecondDiscussUseridNickname());
                        commentEdit.isFocused();
                        commentEdit.requestFocus();
                        showOrHideKey();
                        childComment = poiSignCommentsSecond;
                    }

                    @Override
                    public void deleteMain(PoiSignCommentsVO poiSignCommentsVO) {
                        deleteComment(1, poiSignCommentsVO.getId());

                    }

                    @Override
                    public void deletteChild(PoiSignCommentsSecond poiSignCommentsSecond) {
                        deleteComment(2, poiSignCommentsSecond.getId());

                    }
                });

        commentList.setAdapter(adapter);
        // Expands every group so all replies show without a tap. The group count comes from the
        // adapter built just above.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            commentList.expandGroup(i);
        }
        isZan();
        isGuanZhu();
        isCollect();
        // The follow button is hidden when the logged-in user is the post's author, so a user
        // cannot follow themselves from here.
        if (Constants.userId.equals(signDetail.getUserid())){
            sign_detail_user_attention.setVisibility(View.GONE);
        }else {
            sign_detail_user_attention.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills up to four liker avatars from signDetail's like list; the like count is set separately
     * in eveData.
     */
    private void eveZanUser() {
        List<PoiSignZans> signZans = signDetail.getPoiSignZansList();
        // Hides every slot first so that a shorter list after a reload leaves no stale avatars.
        // With 6 likers, slots 0 to 3 show; with 2 likers, slots 0 and 1 show and slots 2 and 3
        // stay hidden.
        hideZanUser();
        if (signZans != null && signZans.size() > 0) {
            for (int i = 0; i < signZans.size() && i < 4; i++) {
                zanUsers.get(i).setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayHead(HttpAPI.IMAGE + signZans.get(i).getZanHeadimgPath(), zanUsers.get(i));
            }
        }
    }

    /**
     * Hides all four liker slots; used once at setup and again before each refill.
     */
    public void hideZanUser() {
        for (ImageView view : zanUsers) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets both like icons from the post's like flag; the pressed variants mean the current user
     * has liked it.
     */
    public void isZan() {
        if (signDetail.isZanflag()) {
            img_Zambia.setImageResource(R.drawable.icon_zan_press);
            sign_like.setImageResource(R.drawable.icon_path_like_h);
        } else {
            img_Zambia.setImageResource(R.drawable.icon_zan_normal);
            sign_like.setImageResource(R.drawable.icon_path_like);
        }
    }

    /**
     * The follow button's background and icon reflect gzflag. attention() flips that flag locally
     * and then calls this method again.
     */
    public void isGuanZhu() {
        if (signDetail.isGzflag()) {
            sign_detail_user_attention.setBackgroundResource(R.drawable.search_retangle_btn_bg);
            sign_detail_user_attention.setImageResource(R.drawable.ic_added_friend);
        } else {
            sign_detail_user_attention.setBackgroundResource(R.drawable.search_retangle_btn_bg2);
            sign_detail_user_attention.setImageResource(R.drawable.ic_add_a);
        }
    }

    /**
     * The collect icon reflects scflag; getaveSignInUserCollects flips the flag and then calls
     * this method.
     */
    public void isCollect() {
        if (signDetail.isScflag()) {
            sign_collect.setImageResource(R.drawable.icon_path_save_handle_h);
        } else {
            sign_collect.setImageResource(R.drawable.icon_path_save_handle);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commentButton:   //提交信息
                // The bar is hidden and the hint cleared before the request, but the typed text
                // stays in commentEdit so that publishComment can read it.
                commentEdit.setHint("");
                comment_layout.setVisibility(View.GONE);
                if (commentType == 1) {  //评论
                    // For a new comment, the only id sent is the current user as topUserId; the
                    // comment id, reply target and replier are empty.
                    publishComment("", Constants.userId, "", "");
                } else if (commentType == 0) {  //回复
                    if (replyType == 1) { //主信息回复
                        // Replying to a main comment: the main comment's id, its author as the
                        // reply target, and the current user as the replier.
                        if (mainComment != null)
                            publishComment(mainComment.getId(), "", mainComment.getTopDiscussUserid(), Constants.userId);
                    } else if (replyType == 0) {   //子信息回复
                        // Replying to a child comment sends the child's commentsid, so the reply
                        // lands under the same main comment, with the child's author as the
                        // target.
                        if (childComment != null)
                            publishComment(childComment.getCommentsid(), "", childComment.getSecondDiscussUserid(), Constants.userId);
                    }
                }
                break;
            // Opens the full liker list; the four avatars show only a preview.
            case R.id.tv_zan_number:
                if (signDetail != null) {
                    Intent intent = new Intent(this, ActZanList.class);
                    intent.putExtra("signid", signDetail.getId());
                    intent.putExtra("userid", signDetail.getUserid());
                    startActivity(intent);
                }
                break;
            // The like call and the sign_like case below use the same path. After success the
            // whole post reloads, so the flag, count and avatars are taken from the server and not
            // toggled locally.
            case R.id.img_Zambia:     //点赞
                if (signDetail != null) {
                    getSavePoiSignZans();
                }
                break;

            case R.id.title_back:
                finish();
                break;
            // Opens the report screen with the post id under Constants.KEY_YW_ID, an empty
            // nickname and typepid 5.
            case R.id.sign_detail_collect:   //投诉
                if (signDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.KEY_YW_ID, signDetail.getId());
                    bundle.putString("nickName", "");
                    bundle.putInt("typepid", 5);
                    JumpService.getInstance().jumpToTarget(this, ReportAct.class, bundle);
                }
                break;

            case R.id.sign_detail_user_img:   //个人详情
                if (signDetail != null) {
                    JumpService.getInstance().jumpToUserInfo(this, signDetail.getUserid());
                }
                break;
            case R.id.sign_detail_user_attention:   //关注
                if (signDetail != null) {
                    attention();
                }
                break;
            // Pictures open in the full-screen dialog from setDialogChoice; videos open
            // VideoActivity with the video's full URL.
            case R.id.sign_detail_img: //内容
                if (signDetail != null){
                    if (signDetail.getType()==Constants.POI_FILE_TYPE_IMG){ //图片
                        setDialogChoice(signDetail);
                    }else {//视频
                        Intent intent = new Intent(this, VideoActivity.class);
                        intent.putExtra("videoUri", HttpAPI.IMAGE + signDetail.getHrefpath());
                        intent.putExtra("videoTitle", "视频");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.sign_shang:  //打赏
                if (signDetail != null) {
                    Intent intent = new Intent(this, ExceptionalActivity.class);
                    intent.putExtra("userid", signDetail.getUserid());
                    intent.putExtra("signid", signDetail.getId());
                    startActivity(intent);
                }
                break;
            case R.id.sign_collect:  //收藏
                if (signDetail != null) {
                    getaveSignInUserCollects();
                }
                break;
            case R.id.sign_like:  //赞
                if (signDetail != null) {
                    getSavePoiSignZans();
                }
                break;
            // A new comment sets commentType to 1. replyType is left as it was, since onClick
            // reads it only for replies.
            case R.id.sign_comment:
                if (signDetail != null) {  //评论
                    //显示，弹出软键盘，获取需要的信息
                    commentType = 1;
                    comment_layout.setVisibility(View.VISIBLE);
                    commentButton.setText("评论");
                    commentEdit.isFocused();
                    commentEdit.requestFocus();
                    showOrHideKey();
                }
                break;
        }

    }
    /**
     * Called only after onClick has checked signDetail for null. On code "100" it flips the local
     * follow flag and repaints instead of reloading the post. The progress dialog is dismissed on
     * both success and failure.
     */
    public void attention() {
        progressDialog.show();

        HttpAPI.saveUserFans(signDetail.getUserid(), Constants.userId,
                new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        progressDialog.dismiss();
                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                        // Any other code leaves the flag and icon unchanged.
                        if (resultBean.getCode().equals("100")) {
                            signDetail.setGzflag(!signDetail.isGzflag());
                            isGuanZhu();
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
     * 点赞
     */
    private void getSavePoiSignZans() {
        // The progress dialog is shown before the network check. When offline it is cancelled
        // right away with no message.
        progressDialog.show();
        if (Utility.isNetworkAvailable(this)) {
            HttpAPI.savePoiSignZans(signDetail.getId(), signDetail.getUserid(), new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                    if ("100".equals(resultBean.getCode())) {
                        // On "100" the whole post is reloaded. The dialog is still dismissed below
                        // whatever the code was.
                        loadData();
                    }
                    super.onSuccess(t);
                    progressDialog.dismiss();
                }
                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    progressDialog.dismiss();
                }
            });
        } else {
            progressDialog.cancel();

        }

    }

    /**
     * 收藏
     */
    private void getaveSignInUserCollects() {
        // Same pattern as the like request, except that success flips scflag locally and repaints
        // the collect icon instead of reloading.
        progressDialog.show();
        if (Utility.isNetworkAvailable(this)) {
            HttpAPI.saveSignInUserCollects(signDetail.getId(), signDetail.getUserid(), new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                    if ("100".equals(resultBean.getCode())) {
                        signDetail.setScflag(!signDetail.isScflag());
                        isCollect();
                    }
                    super.onSuccess(t);
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    progressDialog.cancel();
                }
            });
        } else {
            progressDialog.cancel();
        }
    }
    /**
     * Shows the picture in a full-screen dialog along with the post's beizhu text. A tap on the
     * picture closes the dialog, and a long press offers to save the picture.
     */
    private void setDialogChoice(final PoiSignVO bean) {
        final Dialog dialog = new Dialog(this, R.style.CustomProgressDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.card_dialog, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(contentView, params);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The dialog window is sized to the device width and the screen height so that it covers
        // the activity.
        wl.width = ImageLoader.getDeviceSize(this).x;
        wl.height = CommonUtil.getScreenHeight(this);
        dialog.onWindowAttributesChanged(wl);

        // The enlarged picture is a screen-width square placed 64 dp from the top of the dialog.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(CommonUtil.getScreenWidth(this), CommonUtil.getScreenWidth(this));
        params1.setMargins(0, CommonUtil.dip2px(this, 64), 0, 0);
        ImageView img = (ImageView) contentView.findViewById(R.id.img);
        img.setLayoutParams(params1);
        TextView tv_beizhu = (TextView) contentView.findViewById(R.id.tv_beizhu);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                geiImage(bean);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        tv_beizhu.setText(bean.getBeizhu() + "");
        // Glide loads the URL produced by Utility.getBigThImage from the picture path, showing
        // ic_home_min until it arrives. The save path in geiImage instead downloads the unmodified
        // path.
        Glide.with(this)
                .load(Utility.getBigThImage(HttpAPI.IMAGE + bean.getHrefpath()))
                .placeholder(R.drawable.ic_home_min)
                .into(img);
        dialog.show();
    }

    /**
     * Asks for confirmation and then downloads the post's picture to a new file in
     * Constants.LKFile.
     */
    private void geiImage(final PoiSignVO bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("保存图片");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The file name carries the current time in milliseconds so each save makes a new
                // file; a time of 1234 gives Constants.LKFile + "/lvka1234.jpg".
                final String sdPath = Constants.LKFile + "/lvka" + System.currentTimeMillis() + ".jpg";
                FinalHttp finalHttp = new FinalHttp();
                finalHttp.download(HttpAPI.IMAGE + bean.getHrefpath(), sdPath,
                        new AjaxCallBack<File>() {
                            @Override
                            public void onLoading(long count, long current) {
                                // The download counts as finished when the bytes received equal
                                // the total. The media-scanner broadcast then asks the system to
                                // index the new file so it shows up in the gallery.
                                if (count == current) {//说明下载成功
                                    Toasts.makeText(SignDetailActivity.this, "保存成功");
                                    SignDetailActivity.this.sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                                            + sdPath)));
                                }

                                super.onLoading(count, current);
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo, String strMsg) {
                                Toasts.makeText(SignDetailActivity.this, "保存失败，请重新保存");
                                super.onFailure(t, errorNo, strMsg);
                            }
                        });

                // The dialog closes right away while the download carries on in the background and
                // reports back through the toasts above.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //发表评论
    private void publishComment(final String commentid, final String topUserId, final String secondPrediscussUserid, final String secondUserId) {
        // When offline, the only effect is a toast; no dialog is shown and nothing is sent. The
        // empty-text check happens after the dialog appears and cancels it again.
        if (Utility.isNetworkAvailable(this)) {

            progressDialog.show();
            String commentStr = commentEdit.getText().toString();

            if ("".equals(commentStr)) {
                Toasts.makeText(SignDetailActivity.this, getResources().getString(R.string.no_comment));
                progressDialog.cancel();
            } else {
                // The call passes the reply target before the main comment user, the reverse of
                // this method's parameter order, so any new caller must match the parameter names
                // and not the positions.
                HttpAPI.savePoiSignComment(signDetail.getId(), commentType,
                        signDetail.getUserid(),   // 话题发布用户
                        commentid,              //主信息回复id
                        secondPrediscussUserid,    //回复目标id
                        topUserId,   //主评论用户id
                        secondUserId,   //回复者id
                        commentStr, new HttpCallBack() {
                            @Override
                            public void onSuccess(String t) {
                                if (t != null) {
                                    ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                                    if ("100".equals(resultBean.getCode())) {
                                        CommonUtil.closeKeyBoard(SignDetailActivity.this, commentEdit);
                                        // On success the keyboard closes and the post reloads so
                                        // the new comment appears. Any other code shows the
                                        // server's message instead, and the input is cleared in
                                        // both cases.
                                        loadData();
                                    } else {
                                        Toasts.makeText(SignDetailActivity.this, resultBean.getMsg());
                                    }
                                    commentEdit.setText("");
                                    progressDialog.cancel();
                                }
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                Toasts.makeText(SignDetailActivity.this, getResources().getString(R.string.net_failed));
                                commentEdit.setText("");
                                progressDialog.cancel();
                            }
                        });

            }
        } else {
            Toasts.makeText(SignDetailActivity.this, getResources().getString(R.string.no_net));
        }
    }


    /**
     * Asks before deleting. type is sent to deletePoiSignComment along with the comment id and the
     * post id, and the post reloads only when the code is "100".
     */
    public void deleteComment(final int type, final String commentid) {    //type: 1表示删除主评论，2表示删除子评论
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("温馨提示");
        builer.setMessage("确定删除该条评论？");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The network check happens inside the confirm button, so the dialog still appears
                // when offline and a toast follows the confirmation.
                if (Utility.isNetworkAvailable(SignDetailActivity.this)) {   //有网情况
                    progressDialog.show();
                    HttpAPI.deletePoiSignComment(type, commentid,
                            signDetail.getId(), new HttpCallBack() {
                                @Override
                                public void onSuccess(String t) {
                                    Logs.e(t);
                                    if (t != null) {
                                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                                        if ("100".equals(resultBean.getCode())) {

                                            loadData();
                                        }
                                    }
                                    progressDialog.cancel();
                                }

                                @Override
                                public void onFailure(int errorNo, String strMsg) {
                                    progressDialog.cancel();
                                }
                            });

                } else {
                    Toasts.makeText(SignDetailActivity.this, getResources().getString(R.string.no_net));
                }

            }
        });
        // This listener does nothing; AlertDialog closes itself when either button is pressed.
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    /**
     * Closes the input bar on any press that starts outside it, before the touch reaches any view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getCurrentFocus();
            // Utility.inRangeOfView decides whether the press is inside the bar. Any other press
            // hides the bar and the keyboard and clears the typed text and the hint, so an unsent
            // draft is lost.
            if (!Utility.inRangeOfView(comment_layout, ev)) {
                comment_layout.setVisibility(View.GONE);
                //隐藏键盘
                if (imm != null) {
                    //隐藏键盘
                    imm.hideSoftInputFromWindow(comment_layout.getWindowToken(), 0);
                    // 重置commentEdit的hint
                    commentEdit.setText("");
                    commentEdit.setHint("");
                    // 隐藏commentButton
                    comment_layout.setVisibility(View.GONE);
                }

            }

            // The press is still dispatched normally, so a tap outside the bar also acts on the
            // view that was touched.
            handled = super.dispatchTouchEvent(ev);
        } else {
            // Events other than a down press repeat the default Activity dispatch: the window gets
            // the event first, and onTouchEvent runs only if the window did not use it.
            handled = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }

        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press while the bar is open only hides it along with the keyboard. A
        // press with the bar hidden finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //隐藏键盘
            imm.hideSoftInputFromWindow(comment_layout.getWindowToken(), 0);
            // 判断commentButton是否可见状态。是的话，点击返回键隐藏commentButton
            if (comment_layout.getVisibility() == View.VISIBLE) {
                comment_layout.setVisibility(View.GONE);
            } else {
                finish();
            }
            comment_layout.setVisibility(View.INVISIBLE);
        }
        // If the superclass keeps the platform behaviour, the key-up of a back press goes on to
        // onBackPressed. That method is overridden empty below, so the finish call here is the
        // only one.
        return super.onKeyDown(keyCode, event);
    }

    // 返回键在 onKeyDown 中处理
    @Override
    public void onBackPressed() {
    }
    /**
     * 显示或隐藏键盘
     */
    private void showOrHideKey() {
        // toggleSoftInput flips the keyboard's current state, showing it when hidden and hiding it
        // when shown. The callers run it after opening the bar and focusing commentEdit.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }



}
