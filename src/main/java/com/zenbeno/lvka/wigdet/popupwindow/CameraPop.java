/*
 * Popup that offers three media sources, album, camera and video, as a RadioGroup and reports the
 * choice to an OnImgTypeSelect listener as 0, 1 or 2. It overrides the layout, size and
 * view-binding hooks of BasePopUpWindow, and initView wires the group and the rl_parent backdrop.
 * show() toggles the popup; on opening it lays a full-screen colored View over the Activity
 * content, which the dismiss listener removes again. showAnimal1 and showAnimal2 move a given view
 * vertically using the inherited height h.
 */
package com.zenbeno.lvka.wigdet.popupwindow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zenbeno.lvka.R;

public class CameraPop extends BasePopUpWindow {
    private Context context;
    private String addressid;
    private RadioGroup tabs;
    private RadioButton photo_album;
    private RadioButton camera;
    private RadioButton video;
    private RelativeLayout rl_parent;
    /**
     * Null when the one-argument constructor is used.
     */
    private OnImgTypeSelect imgTypeSelect;

    public CameraPop(Context context) {
        super(context);
        this.context = context;
    }

    public CameraPop(Context context, OnImgTypeSelect imgTypeSelect) {
        super(context);
        this.context = context;
        this.imgTypeSelect = imgTypeSelect;
    }


    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    @Override
    public int setH() {
        return h;
    }

    @Override
    public int setW() {
        return w;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_camera_pop;
    }

    @Override
    public void initView(View view) {
        rl_parent = view.findViewById(R.id.rl_parent);
        tabs = view.findViewById(R.id.tabs);
        photo_album = view.findViewById(R.id.photo_album);
        camera = view.findViewById(R.id.camera);
        video = view.findViewById(R.id.video);
        // RadioGroup fires only when the checked button changes, so show() clears the check and a
        // reopened popup takes the same option again. The popup dismisses on every choice, even
        // without a listener.
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck() also reports the option it unchecks, which is no choice.
                if (checkedId != -1 && !((RadioButton) group.findViewById(checkedId)).isChecked()) {
                    return;
                }
                // Each option id maps to a fixed code: photo_album gives 0, camera 1, video 2. A
                // checkedId of -1 from clearCheck matches no case and does nothing.
                switch (checkedId) {
                    case R.id.photo_album:
                        if ( imgTypeSelect != null) {
                            imgTypeSelect.onImgTypeSelect(0);
                        }
                        dismiss();
                        break;
                    case R.id.camera:
                        if ( imgTypeSelect != null) {
                            imgTypeSelect.onImgTypeSelect(1);
                        }
                        dismiss();
                        break;
                    case R.id.video:
                        if ( imgTypeSelect != null) {
                            imgTypeSelect.onImgTypeSelect(2);
                        }
                        dismiss();
                        break;
                }
            }
        });
        // A tap on the backdrop outside the options closes the popup without a choice.
        rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * 显示动画1
     *
     * @param view
     */
    public void showAnimal1(View view) {
        // The keyframes h/2, h, 0, h/2 are spread evenly over the animator's default duration, so
        // the view moves from mid-height down to h, up to 0 and back to the middle.
        ObjectAnimator anim = ObjectAnimator.ofFloat(
                /**目标对象，Object*/
                view,
                /**目标对象的属性，string*/
                "y",
                /**属性值变化范围，float... */
                h / 2, h, 0, h / 2
        );
        /**动画开始执行*/
        anim.start();
    }

    /**
     * 显示动画2
     *
     * @param view
     */
    public void showAnimal2(View view) {
        // There is one animator per leg so that AnimatorSet can order them; setDuration on the set
        // overrides each child, giving 3000 ms in total.
        ObjectAnimator animDownSide = ObjectAnimator.ofFloat(view, "y", h / 2, 0);
        ObjectAnimator animUp = ObjectAnimator.ofFloat(view, "y", 0, h);
        ObjectAnimator animUpSide = ObjectAnimator.ofFloat(view, "y", h, h / 2);

        // before() chains the three animators on the y property: down, then up, then back to the
        // middle, each for 1000 ms.
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animDownSide).before(animUp);
        animSet.play(animUp).before(animUpSide);
        animSet.setDuration(1000);

        animSet.start();
    }


    /**
     * 显示蒙层
     */
    @Override
    public void show() {
        final View mengCeng;
        // show() toggles: a second call while the popup is open closes it instead.
        if (!isShowing()) {
            tabs.clearCheck();
            // The overlay is added to the Activity's content each time the popup opens, so context
            // must be an Activity or the casts throw ClassCastException.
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
        // In the dismiss branch, dismiss() runs before this listener is replaced, so the listener
        // from the opening call, which holds that call's overlay, removes it.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((ViewGroup) mengCeng.getParent()).removeView(mengCeng);
            }
        });
    }

    /**
     * Implemented by the caller to learn which source was picked; initView defines the code that
     * each option sends.
     */
    public interface OnImgTypeSelect{
        void onImgTypeSelect(int selectType);
    }
}
