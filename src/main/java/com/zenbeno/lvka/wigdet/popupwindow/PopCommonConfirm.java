/*
 * Popup form of the common confirm prompt, using the same pop_common_confirm layout and button
 * behavior as DialogCommonConfirm but shown as a PopupWindow. initView binds the views and clicks:
 * confirm and cancel run their optional callbacks and then dismiss, and the other controls just
 * dismiss. show() toggles the popup centered over the Activity with a full-screen colored overlay,
 * while show(View) toggles it centered on the given view's window without an overlay. setText and
 * setIcon write into views that initView found, so initView must have run first.
 */
package com.zenbeno.lvka.wigdet.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeno.lvka.R;

public class PopCommonConfirm extends BasePopUpWindow {

    private ImageView close;//关闭图标
    private TextView toast_content;
    private ImageView toast_icon;//图标
    private Button btn_confirm;//同 关闭按钮
    private Button common_cancel;//取消按钮
    private Button common_confirm;//确认按钮
    private RelativeLayout rl_parent;

    /**
     * Null unless passed to a constructor; DialogCommonConfirm reuses these interfaces.
     */
    private CommonClick commonClick;
    private CommonCancelClick cancelClick;


    public PopCommonConfirm(Context context) {
        super(context);
    }

    public PopCommonConfirm(Context context, CommonClick commonClick) {
        super(context);
        this.commonClick = commonClick;
    }

    public PopCommonConfirm(Context context, CommonClick commonClick, CommonCancelClick cancelClick) {
        super(context);
        this.commonClick = commonClick;
        this.cancelClick = cancelClick;
    }

    @Override
    public int getLayout() {
        return R.layout.pop_common_confirm;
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
        close = view.findViewById(R.id.close);
        toast_content = view.findViewById(R.id.toast_content);
        toast_icon = view.findViewById(R.id.toast_icon);
        btn_confirm = view.findViewById(R.id.btn_confirm);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        common_cancel = view.findViewById(R.id.cancel);
        common_confirm = view.findViewById(R.id.confirm);
        rl_parent = view.findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        common_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClick != null) {
                    cancelClick.onConfirmCancelClick();
                }
                dismiss();
            }
        });
        // With a callback, the popup closes only after the callback returns, so a callback that
        // throws leaves the popup open.
        common_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonClick != null) {
                    commonClick.onConfirmClick();
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Null or empty text is skipped, keeping the previous message.
     */
    public void setText(String text) {
        if (text != null && !text.equals("")) {
            toast_content.setText(text);
        }
    }

    /**
     * id goes straight to setImageResource, so it must be a drawable resource id.
     */
    public void setIcon(int id) {
        toast_icon.setImageResource(id);
    }

    /**
     * 显示蒙层
     */
    @Override
    public void show() {
        final View mengCeng;
        // Opening adds the overlay to the Activity content through the inherited context, which
        // must be an Activity for the casts; a second call while open dismisses instead.
        if (!isShowing()) {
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
        // In the else branch, dismiss() fires the listener installed when the popup opened, which
        // removes that opening's overlay before this new listener replaces it.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((ViewGroup) mengCeng.getParent()).removeView(mengCeng);
            }
        });
    }

    @Override
    public void show(View showView) {
        if (!isShowing()) {
            showAtLocation(showView, Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
        // This no-op listener replaces any overlay-removing one; because dismiss() above has
        // already run, an overlay from an earlier show() is still removed first.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public interface CommonClick {
        void onConfirmClick();
    }

    /**
     * Fired by the cancel button; the popup closes afterwards whether or not a listener is set.
     */
    public interface CommonCancelClick {
        void onConfirmCancelClick();
    }
}
