/*
 * Shows a choice of camera or photo album at the bottom of the activity's window. Each of the two
 * choices first dismisses the popup and then calls the matching method of the SelectImg passed to
 * the constructor. Cancel only dismisses. Calling show() while the popup is already showing closes
 * it instead.
 */
package com.zenbeno.lvka.wigdet.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zenbeno.lvka.R;

/**
 * 选择图片: 拍照 or 相册, at the bottom of the screen.
 */
public class PopSelectImage extends BasePopUpWindow {
    /**
     * Receives the user's choice. A null passed in here throws NullPointerException on a camera or
     * album tap.
     */
    private SelectImg selectImg;

    public PopSelectImage(Context context, SelectImg selectImg) {
        super(context);
        this.selectImg = selectImg;
    }

    @Override
    public int getLayout() {
        return R.layout.pop_select_image;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.select_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the callback, so the popup is already closed when the
                // callback opens the camera or album.
                dismiss();
                selectImg.selectCamera();
            }
        });
        view.findViewById(R.id.select_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                selectImg.selectPhotos();
            }
        });
        view.findViewById(R.id.select_cancel).setOnClickListener(new View.OnClickListener() {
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
        return android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void show() {
        if (!isShowing()) {
            // The popup is anchored on the decor view, so context must be an Activity; any other
            // Context throws ClassCastException here.
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            // A second show() while showing acts as a toggle and closes the popup.
            dismiss();
        }
    }

    public interface SelectImg {
        void selectCamera();

        void selectPhotos();
    }
}
