/*
 * Popup that shows a point of interest's title, description and picture over a full-screen colored
 * overlay. initView binds the views and makes both the close icon and rl_parent dismiss the popup.
 * The setters fill those bound views, so initView must have run first. show() opens the popup
 * centered on the Activity with the overlay, or dismisses it if it is already open.
 */
package com.zenbeno.lvka.wigdet.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.wigdet.RoundImageView;

/**
 * PopPoiIntroduction
 * 描述:POI点弹窗
 */
public class PopPoiIntroduction extends BasePopUpWindow {

    private ImageView close;
    private RelativeLayout rl_parent;
    private TextView poi_title;
    private TextView poi_detail_text;
    private RoundImageView title_icon;

    public PopPoiIntroduction(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.pop_poi_introduction;
    }

    @Override
    public int setW() {
        return w;
    }

    @Override
    public int setH() {
        return h;
    }

    @Override
    public void initView(View view) {
        rl_parent = view.findViewById(R.id.rl_parent);
        close = view.findViewById(R.id.close);
        poi_title = view.findViewById(R.id.poi_title);
        poi_detail_text = view.findViewById(R.id.poi_detail_text);
        rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        title_icon = view.findViewById(R.id.title_icon);
    }

    /**
     * String concatenation turns a null title into the text "null" rather than throwing.
     */
    public void setTitle(String title) {
        poi_title.setText("" + title);
    }

    /**
     * A null text is handled the same way as in setTitle.
     */
    public void setInduction(String text) {
        poi_detail_text.setText("" + text);
    }

    /**
     * A null or empty URL is ignored, so the icon keeps its previous image; otherwise
     * ImageLoaderUtils loads img into title_icon, with null as the third argument.
     */
    public void setImage(String img) {
        if (!StringUtils.isEmpty(img)) {
            ImageLoaderUtils.display(img,title_icon,null);
        }
    }

    public void setImageResource(int imagepath) {
        title_icon.setImageResource(imagepath);
    }

    /**
     * 显示蒙层
     */
    @Override
    public void show() {
        final View mengCeng;
        if (!isShowing()) {
            // context here is inherited and must be an Activity for the overlay and showAtLocation
            // casts.
            mengCeng = new View(context);
            mengCeng.setBackgroundColor(0xe31d1c1c);
            ((Activity) context).getWindow().addContentView(mengCeng, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            mengCeng = null;
            dismiss();
        }
        // When show() is called while the popup is open, dismiss() fires the previous listener,
        // which removes the overlay added at opening, before this one is installed.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((ViewGroup) mengCeng.getParent()).removeView(mengCeng);
            }
        });
    }
}
