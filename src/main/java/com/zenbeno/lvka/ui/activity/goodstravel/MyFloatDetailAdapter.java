/*
 * Feeds a list of drift goods as rows that alternate between a left and a right layout, followed
 * by one extra row that adds a new item. getCount reports one more than the data size.
 * getItemViewType picks the layout from the position's parity, and getView inflates or recycles
 * that layout and hands the binding to ViewHolder.initData. initData shows the add button at
 * position datas.size() and the poster's and item's details everywhere else. Taps on a goods row
 * can request deletion (only for the current user's items), open the poster's profile, show a
 * full-width image dialog whose long press offers to save the picture, or open an introduction
 * popup. The add row reports taps through OnAddClick when one was supplied.
 */
package com.zenbeno.lvka.ui.activity.goodstravel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.floatgoods.GtGoods;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.util.getImages.ImageLoader;
import com.zenbeno.lvka.wigdet.RoundImageView;
import com.zenbeno.lvka.wigdet.popupwindow.PopCommonTip;
import com.zenbeno.lvka.wigdet.popupwindow.PopPoiIntroduction;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 漂流详情的适配器
 */
public class MyFloatDetailAdapter extends BaseAdapter {
    /**
     * 左边布局
     */
    private final int TYPE_LEFT = 0;
    /**
     * 右边布局
     */
    private final int TYPE_RIGHT = 1;
    /**
     * 总的布局样式
     */
    private final int TYPE_COUNT = 2;
    private Context context;
    private List<GtGoods> datas;
    /**
     * Stays null with the two-argument constructor; tapping the add row then does nothing.
     */
    private OnAddClick addClick;
    /**
     * Shared by every getView call; it always holds the holder of the row bound most recently.
     */
    ViewHolder viewHolder = null;


    public MyFloatDetailAdapter(Context context, List<GtGoods> datas) {
        this.context = context;
        this.datas = datas;
    }

    public MyFloatDetailAdapter(Context context, List<GtGoods> datas, OnAddClick addClick) {
        this.context = context;
        this.datas = datas;
        this.addClick = addClick;
    }

    @Override
    public int getCount() {
        // The extra 1 is the trailing add row, so an empty list still gives a count of 1 and shows
        // only that row.
        return datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The trailing add row has no backing entry in datas.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because getViewTypeCount returns 2, the ListView only hands back a convertView inflated
        // from the same layout type.
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_LEFT:
                // A new view stores its holder in the tag, so recycled views skip the findViewById
                // lookups.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_float_detail_list_item_left, null);
                    viewHolder = new ViewHolder(convertView);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // The add row follows the same parity rule, e.g. with 3 items it sits at position
                // 3, which is odd, so it uses the right layout.
                viewHolder.initData(datas, position);
                break;
            case TYPE_RIGHT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_float_detail_list_item_right, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.initData(datas, position);
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values that getItemViewType returns (0 and 1), or the
        // ListView's recycling by type breaks.
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The result of the super call is discarded; the type depends only on parity.
        super.getItemViewType(position);
        int type;
        // Even positions use the left layout and odd positions the right, e.g. 0 left, 1 right, 2
        // left.
        if (position % 2 == 0) {
            type = TYPE_LEFT;
        } else {
            type = TYPE_RIGHT;
        }
        return type;
    }

    class ViewHolder {
        ImageView icon_delete;
        RoundImageView user_head_img;
        ImageView is_vip;
        TextView nickname;
        TextView introduction;
        ImageView float_img;
        ImageView float_line;

        public ViewHolder(View view) {
            icon_delete = (ImageView) view.findViewById(R.id.icon_delete);
            user_head_img = (RoundImageView) view.findViewById(R.id.user_head_img);
            is_vip = (ImageView) view.findViewById(R.id.is_vip);
            nickname = (TextView) view.findViewById(R.id.nickname);
            introduction = (TextView) view.findViewById(R.id.introduction);
            float_img = (ImageView) view.findViewById(R.id.float_img);
            float_line = (ImageView) view.findViewById(R.id.float_line);
            user_head_img.setType(0);
        }

        public void initData(List<GtGoods> datas, final int position) {
            // Holders are recycled between the add row and goods rows, so both branches set every
            // view's visibility and listener explicitly.
            if (position == datas.size()) {
                icon_delete.setVisibility(View.GONE);
                is_vip.setVisibility(View.GONE);
                user_head_img.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the space of these views, so the add row keeps
                // the same shape as a goods row.
                float_line.setVisibility(View.INVISIBLE);
                nickname.setVisibility(View.INVISIBLE);
                introduction.setVisibility(View.INVISIBLE);
                float_img.setImageResource(R.drawable.icon_addphotos_appearance_home);
                // Replacing the listener drops any image-dialog listener left over from a goods
                // row that used this holder before.
                float_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addClick != null) {
                            addClick.onAdd();
                        }
                    }
                });


            } else {
                // These views may have been hidden when this holder last showed the add row, so
                // they are made visible again.
                is_vip.setVisibility(View.VISIBLE);
                user_head_img.setVisibility(View.VISIBLE);
                float_line.setVisibility(View.VISIBLE);
                nickname.setVisibility(View.VISIBLE);
                introduction.setVisibility(View.VISIBLE);
                final GtGoods floatGoods = datas.get(position);
                // The delete icon appears only on items whose creator id equals the logged-in
                // user's id.
                if (floatGoods.getCreateUserid().equals(Constants.userId)) {
                    icon_delete.setVisibility(View.VISIBLE);
                } else {
                    icon_delete.setVisibility(View.GONE);
                }
                ImageLoaderUtils.displayHead(HttpAPI.IMAGE + floatGoods.getHeadImgPath(), user_head_img);
                /**
                 * 是否认证   1是认证
                 */
                if (floatGoods.getIsAuth() != null && floatGoods.getIsAuth() == 1) {
                    is_vip.setImageResource(R.drawable.icon_vip_meet_home);
                } else {
                    is_vip.setImageResource(R.drawable.icon_novip_meet_home);
                }
                /**
                 * 是否是会员   1是会员
                 */
                if (floatGoods.getIsMember() != null && floatGoods.getIsMember() == 1) {
                    // Members' nicknames are drawn in yellow (#ffd600) and everyone else's in grey
                    // (#d8d7d7).
                    nickname.setTextColor(Color.parseColor("#ffd600"));
                } else {
                    nickname.setTextColor(Color.parseColor("#d8d7d7"));
                }
                // Concatenating with "" shows a null nickname as the text "null".
                nickname.setText(floatGoods.getNickname() + "");
                introduction.setText(floatGoods.getBeizhu());
                ImageLoaderUtils.display(HttpAPI.IMAGE + floatGoods.getHrefpath(), float_img);
                icon_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ProgressDialog dialog = new ProgressDialog(context);
                        dialog.setMessage("请稍后");
                        dialog.show();
                        // A successful response only shows a notice that the request was sent; the
                        // item stays in datas and the list is not refreshed.
                        HttpAPI.deleteGtGoods(floatGoods.getId(), new HttpCallBack() {
                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                dialog.dismiss();
                                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                                if ("100".equals(resultBean.getCode())) {
                                    PopCommonTip commonTip = new PopCommonTip(context);
                                    commonTip.setText("您的删除请求已发送\n请您耐心等待!");
                                    commonTip.show();
                                }
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                super.onFailure(errorNo, strMsg);
                                dialog.dismiss();
                            }
                        });
                    }
                });
                user_head_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpService.getInstance().jumpToUserInfo(context, floatGoods.getUserid());
                    }
                });
                float_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full image URL is built from the server image prefix and the item's
                        // relative path.
                        setDialogChoice(HttpAPI.IMAGE + floatGoods.getHrefpath());
                    }
                });
                introduction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopPoiIntroduction poiIntroduction = new PopPoiIntroduction(context);
                        // The popup object is always created but is shown only when the remark is
                        // non-empty.
                        if (!StringUtils.isEmpty(floatGoods.getBeizhu())) {
                            poiIntroduction.setInduction(floatGoods.getBeizhu());
                            poiIntroduction.setTitle(floatGoods.getNickname());
                            poiIntroduction.setImage(HttpAPI.IMAGE + floatGoods.getHeadImgPath());
                            poiIntroduction.show();
                        }

                    }
                });
            }
        }
    }

    /**
     * Implemented by the screen that hosts the list, to react to taps on the trailing add row.
     */
    interface OnAddClick {
        void onAdd();
    }

    //显示大图，长按可保存
    void setDialogChoice(final String imgPath) {
        final Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.card_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(contentView, layoutParams);
        Window window = dialog.getWindow();
        // Removing the decor view's padding lets the image reach the window's edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        //对话框宽高都取屏幕宽度
        wl.width = ImageLoader.getDeviceSize(context).x;
        wl.height = wl.width;
        // Applies the changed width and height to the dialog's window.
        dialog.onWindowAttributesChanged(wl);

        // The image view is also sized to a square of the screen width, e.g. 1080 × 1080 pixels on
        // a screen 1080 pixels wide.
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(CommonUtil.getScreenWidth(context), CommonUtil.getScreenWidth(context));
        ImageView img = (ImageView) contentView.findViewById(R.id.img);
        img.setLayoutParams(lParams);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                geiImage(imgPath);
                return false;
            }
        });
        // Glide loads the image at the address returned by Utility.getBigThImage, showing the
        // placeholder until it arrives.
        Glide.with(context).load(Utility.getBigThImage(imgPath)).placeholder(R.drawable.ic_home_min).into(img);
        dialog.show();
    }

    /**
     * Asks for confirmation first and downloads the image only when the positive button is
     * pressed.
     */
    private void geiImage(final String imgPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("保存图片");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The file name carries the current time in milliseconds, giving names like LKFile
                // + "/lvka<millis>.jpg" so that repeated saves don't reuse a name.
                final String sdPath = Constants.LKFile + "/lvka" + System.currentTimeMillis() + ".jpg";
                final FinalHttp finalHttp = new FinalHttp();
                finalHttp.download(imgPath, sdPath, new AjaxCallBack<File>() {
                    @Override
                    public void onSuccess(File file) {
                        // The download has finished and the file is closed; the success toast
                        // appears only then.
                        Toasts.makeText(context, "保存成功");
                        // The media-scanner broadcast makes the new file visible to gallery apps.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + sdPath)));
                        super.onSuccess(file);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        Toasts.makeText(context, "保存失败，请重新保存");
                        super.onFailure(t, errorNo, strMsg);
                    }
                });

                // The confirmation dialog closes right away, while the download continues in the
                // background and reports back only through a toast.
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

}
