/*
 * Full-screen tip popup showing a message and a confirm button. A tap on either the button or the
 * root rl_parent dismisses it. setText is usable right after construction, because the base
 * constructor has already run initView.
 */
package com.zenbeno.lvka.wigdet.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbeno.lvka.R;

/**
 * 提示弹窗：一段提示文字和一个"确定"按钮，点确定或点外面关闭
 */
public class PopCommonTip extends BasePopUpWindow {

    /**
     * Assigned in initView during the base constructor; it has no initializer, so nothing resets
     * it afterwards.
     */
    private TextView toast_content;

    public PopCommonTip(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.pop_common_tip;
    }

    @Override
    public void initView(View view) {
        toast_content = (TextView) view.findViewById(R.id.toast_content);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.rl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int setW() {
        return w;
    }

    @Override
    public int setH() {
        return h;
    }

    public void setText(String text) {
        toast_content.setText(text);
    }
}
