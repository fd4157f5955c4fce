/*
 * Pop-up panel that shares either a local image file or a web page to WeChat, WeChat Moments, Sina
 * Weibo, QQ or QZone through ShareSDK. The isOnlyFile flag picks the mode: file mode uses
 * filePath, and page mode uses shareModel's URL plus a fixed remote thumbnail. Each target shows
 * the loading dialog, fills that platform's ShareParams, registers a listener and calls share, and
 * the listener closes the dialog and the pop-up on complete, error and cancel alike. show adds a
 * dark overlay to the host activity, and the dismiss listener removes it.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ShareModel;
import com.zenbeno.lvka.wigdet.loading.LoadingDialog;
import com.zenbeno.lvka.wigdet.popupwindow.BasePopUpWindow;

import java.util.HashMap;

/**
 * 自定义弹出窗体
 * @description：分享的popwindow
 */

public class PopSharePager extends BasePopUpWindow implements View.OnClickListener {

    private RelativeLayout share_weixin;
    private RelativeLayout share_weibo;
    private RelativeLayout share_qq;
    private RelativeLayout share_pengyouquan;
    private RelativeLayout share_qzone;
    private ImageView share_cancel;

    /**
     * Stays true for the first three constructors; only the ShareModel constructor can switch to
     * page mode, in which shareModel is dereferenced for its URL.
     */
    private boolean isOnlyFile=true;//是分享文件还是跳转单独页面
    private String filePath;
    private LoadingDialog dialog;
    /**
     * Set only by the three-argument constructor and called only from the Moments path, so other
     * targets report nothing back.
     */
    private ShareCallBack shareCallBack;
    private ShareModel shareModel;

    /**
     * Receives the outcome of a Moments share; cancelling calls neither method.
     */
    public interface ShareCallBack{
        void onShareSuccess();
        void onShareError();
    }

    public PopSharePager(Context context) {
        super(context);
        // Every constructor initialises ShareSDK before any platform lookup in onClick and
        // prepares the loading dialog shown during a share.
        ShareSDK.initSDK(context);
        dialog=new LoadingDialog(context);
        dialog.setMessage("请稍等..");
    }

    public PopSharePager(Context context, String filePath) {
        super(context);
        ShareSDK.initSDK(context);
        this.filePath=filePath;
        dialog=new LoadingDialog(context);
        dialog.setMessage("请稍等..");
    }

    public PopSharePager(Context context, String filePath,ShareCallBack shareCallBack) {
        super(context);
        ShareSDK.initSDK(context);
        this.filePath=filePath;
        this.shareCallBack=shareCallBack;
        dialog=new LoadingDialog(context);
        dialog.setMessage("请稍等..");
    }

    /**
     * Passing false here makes all five targets share shareModel's URL instead of a file.
     */
    public PopSharePager(Context context,boolean isOnlyFile,ShareModel shareModel) {
        super(context);
        ShareSDK.initSDK(context);
        this.isOnlyFile=isOnlyFile;
        this.shareModel=shareModel;
        dialog=new LoadingDialog(context);
        dialog.setMessage("请稍等..");
    }

    @Override
    public int getLayout() {
        return R.layout.pop_layout_share_pager;
    }

    @Override
    public void initView(View view) {
        share_weixin = (RelativeLayout) view.findViewById(R.id.share_weixin);
        share_weibo = (RelativeLayout) view.findViewById(R.id.share_weibo);
        share_qq = (RelativeLayout) view.findViewById(R.id.share_qq);
        share_pengyouquan = (RelativeLayout) view.findViewById(R.id.share_pengyouquan);
        share_qzone = (RelativeLayout) view.findViewById(R.id.share_qzone);
        share_cancel = (ImageView) view.findViewById(R.id.share_cancel);

        share_weixin.setOnClickListener(this);
        share_weibo.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_pengyouquan.setOnClickListener(this);
        share_qzone.setOnClickListener(this);
        share_cancel.setOnClickListener(this);
    }

    /**
     * Width and height are returned as held by the base pop-up class.
     */
    @Override
    public int setW() {
        return w;
    }

    @Override
    public int setH() {
        return h;
    }

    @Override
    public void onClick(View v) {
        // Each button maps to one target: WeChat and Moments run in their own methods, the rest
        // run inline, and cancel just closes the panel.
        switch (v.getId()){
            case R.id.share_weixin:
                share_weixin();
                break;
            case R.id.share_weibo:
                dialog.show();
                // Weibo file mode sends a title, a hashtag text and the local image; page mode
                // sends the hashtag text, the page as title URL and the fixed thumbnail.
                SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                if (isOnlyFile){
                    sp.setTitle("旅行手帐");
                    sp.setText("#旅行手帐#");
                    sp.setImagePath(filePath);
                }else {
                    sp.setText("#足迹#");
                    sp.setTitleUrl(shareModel.getUrl());
                    sp.setImageUrl("http://203.0.113.10/app/pages/footmark/resource/common/images/world01.png");
                }
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                // Complete, error and cancel all do the same cleanup, so the panel closes after
                // any attempt and success is not told apart from failure.
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        dialog.dismiss();
                        PopSharePager.this.dismiss();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        dialog.dismiss();
                        PopSharePager.this.dismiss();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        dialog.dismiss();
                        PopSharePager.this.dismiss();
                    }
                });
                weibo.share(sp);
                break;
            case R.id.share_qq:
                dialog.show();
                QQ.ShareParams qq = new QQ.ShareParams();
                // QQ file mode sets only the image path; page mode sets the page as title URL with
                // the fixed thumbnail.
                if (isOnlyFile){
                    qq.setImagePath(filePath);
                }else {
                    qq.setTitleUrl(shareModel.getUrl());
                    qq.setImageUrl("http://203.0.113.10/app/pages/footmark/resource/common/images/world01.png");
                }
                Platform qqp = ShareSDK.getPlatform(QQ.NAME);
                qqp.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        dialog.dismiss();
                        PopSharePager.this.dismiss();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        dialog.dismiss();
                        PopSharePager.this.dismiss();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        dialog.dismiss();
                        PopSharePager.this.dismiss();
                    }
                });
                qqp.share(qq);
                break;
            case R.id.share_pengyouquan:
                share_pengyouquan();
                break;
            case R.id.share_qzone:
                dialog.show();
                QZone.ShareParams qzsp = new QZone.ShareParams();
                qzsp.setTitle("旅咔");
                // In page mode QZone receives shareModel's URL as the image URL, not as a link.
                if (isOnlyFile){
                    qzsp.setImagePath(filePath);
                }else {
                    qzsp.setImageUrl(shareModel.getUrl());
                }
                // The title is set a second time through the public field, with the same value as
                // the setter above.
                qzsp.title = "旅咔";
                Platform qzpf = ShareSDK.getPlatform(QZone.NAME);
                qzpf.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        dialog.dismiss();
                        PopSharePager.this.dismiss();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        dialog.dismiss();
                        PopSharePager.this.dismiss();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        dialog.dismiss();
                        PopSharePager.this.dismiss();
                    }
                });
                qzpf.share(qzsp);
                break;
            case R.id.share_cancel:
                dismiss();
                break;
        }
    }

    public void share_pengyouquan(){
        dialog.show();
        WechatMoments.ShareParams pysp = new WechatMoments.ShareParams();
        pysp.setTitle("旅咔");
        if (isOnlyFile){
            pysp.setImagePath(filePath);
            // shareType tells WeChat how to read the params: SHARE_IMAGE uses the image path
            // alone, and SHARE_WEBPAGE opens the URL with the thumbnail as its picture.
            pysp.shareType= Platform.SHARE_IMAGE;
        }else {
            pysp.setUrl(shareModel.getUrl());
            pysp.setTitleUrl(shareModel.getUrl());
            pysp.setTitle("旅咔");
            pysp.setImageUrl("http://203.0.113.10/app/pages/footmark/resource/common/images/world01.png");
            pysp.shareType=Platform.SHARE_WEBPAGE;
        }
        Platform pypf = ShareSDK.getPlatform(WechatMoments.NAME);
        pypf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The callback is null-checked because only one constructor sets it; success and
                // error are reported before the panel closes.
                if (shareCallBack!=null){
                    shareCallBack.onShareSuccess();
                }
                dialog.dismiss();
                PopSharePager.this.dismiss();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (shareCallBack!=null){
                    shareCallBack.onShareError();
                }
                dialog.dismiss();
                PopSharePager.this.dismiss();
            }

            // Cancelling closes the panel without calling shareCallBack.
            @Override
            public void onCancel(Platform platform, int i) {
                dialog.dismiss();
                PopSharePager.this.dismiss();
            }
        });
        pypf.share(pysp);
    }

    /**
     * Builds the same params as the Moments share but sends them to a WeChat chat, without
     * shareCallBack.
     */
    public void share_weixin(){
        dialog.show();
        Wechat.ShareParams spwx = new Wechat.ShareParams();
        spwx.setTitle("旅咔");
        if (isOnlyFile){
            spwx.setImagePath(filePath);
            spwx.shareType=Platform.SHARE_IMAGE;
        }else {
            spwx.setUrl(shareModel.getUrl());
            spwx.setTitleUrl(shareModel.getUrl());
            spwx.setTitle("旅咔");
            spwx.setImageUrl("http://203.0.113.10/app/pages/footmark/resource/common/images/world01.png");
            spwx.shareType=Platform.SHARE_WEBPAGE;
        }
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                dialog.dismiss();
                PopSharePager.this.dismiss();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dialog.dismiss();
                PopSharePager.this.dismiss();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dialog.dismiss();
                PopSharePager.this.dismiss();
            }
        });
        weixin.share(spwx);
    }

    @Override
    public void show() {
        final View finalMengCeng;
        // show toggles: a first call displays the panel with its overlay, and a call while it is
        // showing dismisses it.
        if (!this.isShowing()) {
            finalMengCeng = new View(context);
            // Full-screen view in a mostly opaque dark colour (alpha 0xE3), laid over the
            // activity's content behind the panel.
            finalMengCeng.setBackgroundColor(0xE31D1C1C);
            ((Activity)context).getWindow().addContentView(finalMengCeng,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // context has to be an Activity, since both the overlay and the anchor come from its
            // window; anchoring on the decor view with CENTER places the panel mid-screen.
            showAtLocation(((Activity)context).getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
        } else {
            finalMengCeng = null;
            // Here dismiss runs before the new listener is set, so the listener from the earlier
            // show call removes that call's overlay.
            this.dismiss();
        }

        // Set on every call, replacing the previous listener, so each dismissal removes the
        // overlay that the matching show added.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The overlay's parent is the content container that addContentView placed it in.
                ViewGroup parent = (ViewGroup) finalMengCeng.getParent();
                parent.removeView(finalMengCeng);
            }
        });
    }
}
