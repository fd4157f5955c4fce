/*
 * Declares a popup sized to its layout's content, using the check-in success tip layout. No
 * listeners are set on its views, so showing and dismissing it are left to BasePopUpWindow and to
 * callers.
 */
package com.zenbeno.lvka.wigdet.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbeno.lvka.R;

/**
 * PopShowCheckTip
 * 描述:签到成功提示
 */
public class PopShowCheckTip extends BasePopUpWindow {

    public PopShowCheckTip(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.pop_show_check_tip;
    }

    @Override
    public int setW() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int setH() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initView(View view) {
    }
}
