/*
 * Shows one travel note as a single image, caching the file under a local folder and downloading
 * it when the cached copy is missing or unfinished. onCreate reads the note from the intent, then
 * starts the image load and a server request for the note's details; that request fills detailNote
 * and the like, collect, comment and reward counters. Click handlers use detailNote and do
 * nothing, or show a toast, until it has loaded. Collect and like requests flip local flags and
 * counts on success. Rewarding runs getAllBeans, then setDialogChoice, then saveTripRouteRewards,
 * passing the balance through the number field. Sharing watermarks the downloaded file.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.Notes;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.activity.commonService.CommonCommentsAct;
import com.zenbeno.lvka.ui.activity.commonService.CommonShangUserListAct;
import com.zenbeno.lvka.ui.activity.commonService.CommonZanUserListAct;
import com.zenbeno.lvka.ui.activity.mine.GetBeansAcitvity;
import com.zenbeno.lvka.ui.activity.travelnote.utils.ImageUtil;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyTextUtils;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.util.getImages.ImageLoader;

import java.io.File;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;

public class NoteDetailActivity extends BaseActivity{

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.sign_detail_share)
    ImageView signDetailShare;
    @InjectView(R.id.imageView)
    SubsamplingScaleImageView imageView;
    /**
     * Folder for cached note images; loadData appends the file name to it to form downladPath.
     */
    private String detailPath = Constants.path + "/font/";
    /**
     * Note received from the caller; only its id and hrefpath are used, and loadData and
     * loadDetail both dereference it, so the extra must be present.
     */
    private Notes notes;
    /**
     * Set by loadData before any callback or the share listener reads it; it is the path the
     * download writes to and the image view reads from.
     */
    private String downladPath;
    @InjectView(R.id.btn_shang)
    ImageView btnShang;
    @InjectView(R.id.btn_collect)
    ImageView btnCollect;
    @InjectView(R.id.btn_zan)
    ImageView btnZan;
    @InjectView(R.id.btn_comment)
    ImageView btnComment;
    @InjectView(R.id.tvZan)
    TextView tvZan;
    @InjectView(R.id.tvComment)
    TextView tvComment;
    @InjectView(R.id.tvCollect)
    TextView tvCollect;
    @InjectView(R.id.tvShang)
    TextView tvShang;
    @InjectView(R.id.operate_count)
    LinearLayout operateCount;

    /**
     * Server copy of the note with flags and counts; null until loadDetail succeeds, which is why
     * each counter action checks it.
     */
    private Notes detailNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        ButterKnife.inject(this);
        // Zoom, pan and touch are turned off, so the image is shown at the library's default
        // scale.
        imageView.setEnabled(false);
        imageView.setZoomEnabled(false);
        imageView.setPanEnabled(false);
        signDetailShare.setVisibility(View.VISIBLE);
        notes =  (Notes) getIntent().getSerializableExtra("notes");
        signDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap mBitmap = MyTextUtils.GetLocalOrNetBitmap("file://" + downladPath);
                Bitmap markBp = BitmapFactory.decodeResource(getResources(), R.drawable.pic_watermark);
                // The watermark drawable is placed at the bottom-right with zero offsets, and the
                // result is saved to a new file whose path the share popup receives.
                Bitmap resultBitmap= ImageUtil.createWaterMaskRightBottom(NoteDetailActivity.this,mBitmap, markBp,0,0);

                if(resultBitmap != null){
                    String sharePath = MyTextUtils.savePicNormal(resultBitmap);
                    PopSharePager pager = new PopSharePager(NoteDetailActivity.this,sharePath);
                    pager.show();
                }else{
                    PromptManager.showToast(NoteDetailActivity.this, "分享内容不能为空!");
                }
            }
        });
        // Image loading and detail loading run independently, so the image can appear before or
        // after the counters.
        loadData();
        loadDetail();
    }

    private void loadDetail() {
        // A response code of "100" means success; any other code and any failure leave detailNote
        // null and the counters untouched.
        HttpAPI.getNotesInfo(notes.getId(), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultBean rb = JSON.parseObject(t,ResultBean.class);
                if("100".equals(rb.getCode())){
                    detailNote = JSON.parseObject(rb.getData(),Notes.class);
                    updateInfo(detailNote);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    private void updateInfo(Notes n) {
        // Counts are turned into strings before setText, because setText(int) would treat the
        // number as a string resource id.
        tvZan.setText(""+n.getZanSumNum());
        tvCollect.setText(""+n.getCollectsNum());
        tvComment.setText(""+n.getPlSumNum());
        // The reward total goes through getKDSum formatting instead of plain concatenation,
        // matching how saveTripRouteRewards refreshes it.
        tvShang.setText(Utility.getKDSum(n.getKdSumNum()));

        changeCollectImg(n.isCollectsflag());
        changeZanImg(n.isZanflag());
    }

    public void loadData(){
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The cache file name is the last path segment of the image URL; for example hrefpath
        // "notes/12/a.jpg" gives "a.jpg". split drops trailing empty strings, so a URL ending in
        // "/" uses the segment before the slash.
        String url = HttpAPI.IMAGE + notes.getHrefpath();
        String[] str = url.split("/");
        int size = str.length;
        String filaname = str[size-1];
        downladPath = detailPath + filaname;
        final File file = new File(downladPath);

        // a leftover .tmp file marks an unfinished download
        File tempFile = new File(downladPath + ".tmp");
        // The cached copy is used only when the file exists and no .tmp marker sits beside it;
        // otherwise the file is downloaded again over the same path.
        if(file.exists() && !tempFile.exists()){
            progressDialog.dismiss();
            imageView.setImage(ImageSource.uri(downladPath));
        }else{
            KJHttp kjHttp = new KJHttp();
            kjHttp.download(downladPath, HttpAPI.IMAGE + notes.getHrefpath(), new HttpCallBack() {

                // onSuccess and onFinish both close the dialog and load the image, so on a
                // successful download setImage can run twice with the same path.
                @Override
                public void onSuccess(String url) {
                    super.onSuccess(url);
                    progressDialog.dismiss();
                    imageView.setImage(ImageSource.uri(downladPath));
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                    imageView.setImage(ImageSource.uri(downladPath));
                }
                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                    Logs.i(NoteDetailActivity.this.getClass(), current+"");
                }
                // A failed download deletes any partial file, so the next visit sees no file and
                // downloads again.
                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    progressDialog.dismiss();
                    if(file.exists()){
                        file.delete();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The id list matches the listeners bound by the view injector; the share button is not
     * included because onCreate handles it.
     */
    @OnClick({R.id.btn_shang, R.id.title_back, R.id.tvZan, R.id.tvComment, R.id.tvCollect,R.id.tvShang,R.id.btn_collect,R.id.btn_zan,R.id.btn_comment})
    @Override
    public void onClick(View v) {
        Intent it = null;
        Bundle b = null;
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_shang:
                // Rewarding is allowed only once details are loaded and the note belongs to
                // another user; the else branch also runs while detailNote is still null.
                if(detailNote != null && !detailNote.getUserid().equals(Constants.userId)){
                    getAllBeans();
                }else{
                    PromptManager.showToast(this, "不能给自己打赏!");
                }
                break;
            case R.id.btn_collect:
                if(detailNote != null){
                    saveCollect();
                }
                break;
            case R.id.btn_zan:
                if(detailNote != null){
                    saveZan();
                }
                break;
            // The comment button and the comment counter open the same comment screen with the
            // note id, its author id and the note type.
            case R.id.btn_comment:
                if(detailNote != null){
                    it = new Intent(this, CommonCommentsAct.class);
                    it.putExtra(Constants.KEY_COMMENT_YW_ID, detailNote.getId());
                    it.putExtra(Constants.KEY_COMMENT_CREATE_USER_ID, detailNote.getUserid());
                    it.putExtra(Constants.KEY_COMMENT_YW_TYPE, CommonCommentsAct.YW_TYPE_NOTE);
                    this.startActivity(it);
                }
                break;
            // Each counter label opens a user list for the note, passing only its id under
            // KEY_YW_ID.
            case R.id.tvZan:
                if(detailNote != null){
                    b = new Bundle();
                    b.putString(Constants.KEY_YW_ID, detailNote.getId());
                    JumpService.getInstance().jumpToTarget(this, CommonZanUserListAct.class, b);
                }
                break;
            case R.id.tvComment:
                if(detailNote != null){
                    it = new Intent(this, CommonCommentsAct.class);
                    it.putExtra(Constants.KEY_COMMENT_YW_ID, detailNote.getId());
                    it.putExtra(Constants.KEY_COMMENT_CREATE_USER_ID, detailNote.getUserid());
                    it.putExtra(Constants.KEY_COMMENT_YW_TYPE, CommonCommentsAct.YW_TYPE_NOTE);
                    this.startActivity(it);
                }
                break;
            case R.id.tvCollect:
                if(detailNote != null){
                    b = new Bundle();
                    b.putString(Constants.KEY_YW_ID, detailNote.getId());
                    JumpService.getInstance().jumpToTarget(this, NoteCollectUserListAct.class, b);
                }
                break;
            case R.id.tvShang:
                if(detailNote != null){
                    b = new Bundle();
                    b.putString(Constants.KEY_YW_ID, detailNote.getId());
                    JumpService.getInstance().jumpToTarget(this, CommonShangUserListAct.class, b);
                }
                break;
        }
    }

    /**
     * The "_h" drawable marks the active state; updateInfo and saveCollect both call this so the
     * icon follows collectsflag.
     */
    public void changeCollectImg(boolean flag){
        if(flag){
            btnCollect.setImageResource(R.drawable.icon_path_save_handle_h);
        }else{
            btnCollect.setImageResource(R.drawable.icon_path_save_handle);
        }
    }

    public void changeZanImg(boolean flag){
        if(flag){
            btnZan.setImageResource(R.drawable.icon_path_like_h);
        }else{
            btnZan.setImageResource(R.drawable.icon_path_like);
        }
    }

    /**
     * The request does not say whether it adds or removes; the result is judged from the local
     * flag, so that flag must match the server's state for the count to stay right.
     */
    private void saveCollect(){
        progressDialog.show();
        HttpAPI.saveNotesInUserCollects(detailNote.getId(), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean rb = JSON.parseObject(t, ResultBean.class);
                if("100".equals(rb.getCode())){
                    int collectcount = 0;
                    // The flag is known inside each branch, so the ternary simply negates it; for
                    // example flag true with 5 collects becomes false with 4, and false with 5
                    // becomes true with 6.
                    if(detailNote.isCollectsflag()){
                        detailNote.setCollectsflag(detailNote.isCollectsflag() ? false : true);
                        collectcount = detailNote.getCollectsNum() - 1;
                        detailNote.setCollectsNum(collectcount);
                        tvCollect.setText(""+collectcount);
                        PromptManager.showToast(NoteDetailActivity.this, "取消收藏成功!");
                    }else{
                        detailNote.setCollectsflag(detailNote.isCollectsflag() ? false:true);
                        collectcount = detailNote.getCollectsNum() + 1;
                        detailNote.setCollectsNum(collectcount);
                        tvCollect.setText(""+collectcount);
                        PromptManager.showToast(NoteDetailActivity.this, "收藏成功!");
                    }
                    changeCollectImg(detailNote.isCollectsflag());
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
     * Toggles the like state, the same way saveCollect does. The type argument is YW_TYPE_NOTE, the
     * same value saveTripRouteRewards sends.
     */
    private void saveZan() {
        progressDialog.show();
        HttpAPI.saveYwZans(detailNote.getId(), detailNote.getUserid(), CommonCommentsAct.YW_TYPE_NOTE, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean rb = JSON.parseObject(t, ResultBean.class);
                // Like saveCollect, the count moves by exactly one; for example flag false with 0
                // likes becomes true with 1, and a non-"100" code changes nothing.
                if("100".equals(rb.getCode())){
                    int zancount = 0;
                    if(detailNote.isZanflag()){
                        detailNote.setZanflag(detailNote.isZanflag() ? false:true);
                        zancount = detailNote.getZanSumNum() - 1;
                        detailNote.setZanSumNum(zancount);
                        tvZan.setText(""+zancount);
                        PromptManager.showToast(NoteDetailActivity.this, "取消点赞成功!");
                    }else{
                        detailNote.setZanflag(detailNote.isZanflag() ? false : true);
                        zancount = detailNote.getZanSumNum() + 1;
                        detailNote.setZanSumNum(zancount);
                        tvZan.setText(""+zancount);
                        PromptManager.showToast(NoteDetailActivity.this, "点赞成功!");
                    }
                    changeZanImg(detailNote.isZanflag());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
            }
        });
    }
    //打赏
    private String number = "0";

    /**
     * The request is asynchronous, so the returned value is whatever number held before this call;
     * onClick ignores it, and the dialog is opened from the callback instead.
     */
    private String getAllBeans() {
        progressDialog.show();
        if(Utility.isNetworkAvailable(this)){
            HttpAPI.getAllHaveBeans(Constants.userId, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    ResultBean rb = JSON.parseObject(t, ResultBean.class);
                    if ("100".equals(rb.getCode())) {
                        number = rb.getData() + "";
                        setDialogChoice();
                    }
                    // The progress dialog is closed after setDialogChoice has built and shown the
                    // reward dialog, whatever the code.
                    progressDialog.cancel();
                    super.onSuccess(t);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    progressDialog.cancel();
                    super.onFailure(errorNo, strMsg);
                }
            });
        }else{
            progressDialog.dismiss();
            Toasts.makeText(this, this.getResources().getString(R.string.net_failed));
        }
        return number;
    }
    private Dialog dialog;
    public void setDialogChoice() {
        // number must hold an integer string at this point; it is shown as the current balance
        // through getKDSum.
        int sum = Integer.parseInt(number);
        dialog = new Dialog(this, R.style.CustomProgressDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        ViewGroup.LayoutParams layoutParams=
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(v,layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_BACK));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog width is 80% of the screen width, for example 864 px on a 1080 px wide
        // device; the padding cleared above lets the content fill that width.
        lp.width = (int) ((ImageLoader.getDeviceSize(this).x) * 0.8);
        dialog.onWindowAttributesChanged(lp);
        final EditText ed_take_photo = (EditText) v.findViewById(R.id.btn_take_photo);
        final TextView tvNumber = (TextView) v.findViewById(R.id.tvNumber);
        tvNumber.getPaint().setFakeBoldText(true); // 加粗
        tvNumber.setText("现有" + Utility.getKDSum(sum));
        v.findViewById(R.id.delect).setOnClickListener(new View.OnClickListener() {// 关闭
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.ll_pick_into).setOnClickListener(new View.OnClickListener() {// 获取咖豆
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(NoteDetailActivity.this, GetBeansAcitvity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.button_give).setOnClickListener(new
            View.OnClickListener() {// 打赏
                @Override
                public void onClick(View view) {
                    // An empty amount shows a toast instead of sending, and the dialog closes in
                    // both cases.
                    if(!"".equals(ed_take_photo.getText().toString())){
                        // Parsing and re-concatenating normalises the input, so "007" is sent as
                        // "7"; this local int hides the balance field of the same name, which
                        // stays unchanged.
                        int number = Integer.parseInt(ed_take_photo.getText().toString());
                        CommonUtil.closeKeyBoard(NoteDetailActivity.this, ed_take_photo);
                        saveTripRouteRewards(""+number);
                    }else{
                        Toasts.makeText(NoteDetailActivity.this,
                                "请输入金额");
                    }
                    dialog.dismiss();
                }
            });
        dialog.show();
    }

    /**
     * Sends the reward amount in beans. On "100" the amount is added to the note's total, which the
     * reward label shows formatted by getKDSum.
     */
    public void saveTripRouteRewards(final String coffeeBeans){
        progressDialog.show();
        HttpAPI.saveYwRewards(detailNote.getId(), detailNote.getUserid(),
                coffeeBeans,CommonCommentsAct.YW_TYPE_NOTE, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        progressDialog.dismiss();
                        ResultBean rb = JSON.parseObject(t, ResultBean.class);
                        if("100".equals(rb.getCode())){
                            // coffeeBeans was built from an int in setDialogChoice, so parseInt
                            // reads it back; for example a total of 120 with "30" becomes 150.
                            detailNote.setKdSumNum(detailNote.getKdSumNum() + Integer.parseInt(coffeeBeans));
                            tvShang.setText(Utility.getKDSum(detailNote.getKdSumNum()));
                            PromptManager.showToast(NoteDetailActivity.this, "打赏成功!");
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
