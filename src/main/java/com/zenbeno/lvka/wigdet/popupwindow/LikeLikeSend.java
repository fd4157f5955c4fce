/*
 * Full-screen notice popup, sized to the screen's w by h; a tap anywhere on the root rl_parent
 * dismisses it, and show() opens or closes it.
 */
package com.zenbeno.lvka.wigdet.popupwindow;

import android.content.Context;
import android.view.View;

import com.zenbeno.lvka.R;

/**
 * 喜欢已发送的提示弹窗，点任意处关闭
 */
public class LikeLikeSend extends BasePopUpWindow {

    public LikeLikeSend(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.pop_like_like_send;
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
        view.findViewById(R.id.rl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
