package com.zenbeno.lvka.wigdet.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbeno.lvka.R;

/**
 * PopCreateAdress
 * 描述:创建地点弹窗，显示所选地址和地点标签
 */
public class PopCreateAdress extends BasePopUpWindow {
    public TextView address;
    public TextView attribute;

    public PopCreateAdress(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.pop_create_adress;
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
        address = (TextView) view.findViewById(R.id.address);
        attribute = (TextView) view.findViewById(R.id.attribute);
    }
}
