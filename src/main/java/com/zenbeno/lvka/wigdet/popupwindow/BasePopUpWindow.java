/*
 * Builds a focusable popup whose content and size come from subclass hooks, all called from this
 * constructor: getLayout is inflated, initView binds the view, and setW and setH give the size.
 * Because the hooks run before the subclass constructor body and field initializers, a subclass
 * field with an initializer would overwrite what initView stored. w and h hold the screen size
 * before any hook runs. Both show methods toggle, dismissing a popup that is already open.
 */
package com.zenbeno.lvka.wigdet.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗基类: w and h start as the screen's width and height; the popup takes getLayout(), sized
 * setW() x setH().
 */
public abstract class BasePopUpWindow extends PopupWindow {
    protected Context context;
    protected int w;
    protected int h;

    public BasePopUpWindow(Context context) {
        super(context);
        this.context = context;
        // Filled before the hooks so that setW and setH can return them.
        w = context.getResources().getDisplayMetrics().widthPixels;
        h = context.getResources().getDisplayMetrics().heightPixels;
        View view = LayoutInflater.from(context).inflate(getLayout(), null);
        initView(view);
        setContentView(view);
        setWidth(setW());
        setHeight(setH());
        setFocusable(true);
        setOutsideTouchable(true);
        // Fully transparent, so only the inflated layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract int setW();

    public abstract int setH();

    /** 在页面中间显示, 已显示时关闭 */
    public void show() {
        if (!isShowing()) {
            // context must be an Activity, since it is cast to reach its window's decor view.
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
    }

    /** 在 view 中间显示, 已显示时关闭 */
    public void show(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
    }
}
