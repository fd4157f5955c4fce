/*
 * Modal confirm dialog built on the pop_common_confirm layout: each constructor sets window
 * options and content, then initView binds the views and wires their clicks. The confirm and
 * cancel buttons call the optional PopCommonConfirm callbacks before dismissing, while the close
 * icon, btn_confirm and rl_parent only dismiss. Only the one-argument constructor uses the
 * LoadingProgressDialog style; the callback constructors keep the default dialog theme. setText
 * changes the message only for non-empty text.
 */
package com.zenbeno.lvka.wigdet.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.wigdet.popupwindow.PopCommonConfirm;

/**
 * DialogCommonConfirm
 * 描述:普通确认弹窗
 */
public class DialogCommonConfirm extends Dialog {
    private ImageView close;//关闭图标
    private TextView toast_content;//提示内容
    private ImageView toast_icon;//图标
    private Button btn_confirm;//同 关闭按钮
    private Button common_cancel;//取消按钮
    private Button common_confirm;//确认按钮
    private RelativeLayout rl_parent;

    /**
     * Optional callbacks shared with PopCommonConfirm; each stays null unless a constructor
     * received it, and a null callback means its button just dismisses.
     */
    private PopCommonConfirm.CommonClick commonClick;
    private PopCommonConfirm.CommonCancelClick cancelClick;

    public DialogCommonConfirm(Context context) {
        super(context, R.style.LoadingProgressDialog);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_common_confirm);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // initView comes last because findViewById only finds the views after setContentView has
        // inflated the layout; called earlier it would return null and the setOnClickListener
        // calls would throw.
        initView();
    }

    public DialogCommonConfirm(Context context, PopCommonConfirm.CommonClick commonClick) {
        super(context);
        this.commonClick = commonClick;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_common_confirm);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        initView();
    }

    public DialogCommonConfirm(Context context, PopCommonConfirm.CommonClick commonClick, PopCommonConfirm.CommonCancelClick cancelClick) {
        super(context);
        this.commonClick = commonClick;
        this.cancelClick = cancelClick;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_common_confirm);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        initView();
    }

    public void initView() {
        close = findViewById(R.id.close);
        toast_content = findViewById(R.id.toast_content);
        toast_icon = findViewById(R.id.toast_icon);
        btn_confirm = findViewById(R.id.btn_confirm);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        common_cancel = findViewById(R.id.cancel);
        common_confirm = findViewById(R.id.confirm);
        rl_parent = findViewById(R.id.rl_parent);
        // A tap on rl_parent that no clickable child consumes also closes the dialog, on top of
        // the outside-touch cancel set in the constructor.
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
                // The callback runs before dismiss(), so it can still read the dialog's views;
                // without a callback the button only closes.
                if (cancelClick != null) {
                    cancelClick.onConfirmCancelClick();
                }
                dismiss();
            }
        });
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
     * Null or empty text is ignored, leaving the layout's default or the previous message in
     * place.
     */
    public void setText(String text) {
        if (text != null && !text.equals("")) {
            toast_content.setText(text);
        }
    }


}
