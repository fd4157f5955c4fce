/*
 * Loading dialog on the loading_dialog layout, sized from the screen width; the back key can
 * cancel it but an outside touch cannot, and setMessage replaces its text.
 */
package com.zenbeno.lvka.wigdet.loading;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.util.StringUtils;

public class LoadingDialog extends Dialog {
    private TextView loadingText;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingProgressDialog);
        setContentView(R.layout.loading_dialog);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);

        // Both sides derive from screen width, not height: on a 1080 px wide screen, width =
        // (int)(1080 × 0.43) = 464 and height = (int)(1080 × 0.27) = 291, with the casts
        // truncating.
        WindowManager.LayoutParams loading_layout = this.getWindow().getAttributes();
        loading_layout.width = (int) (getScreenWidth(context) * 0.43);
        loading_layout.height = (int) (getScreenWidth(context) * 0.27);

        getWindow().setBackgroundDrawableResource(R.color.transparent);
        loadingText = findViewById(R.id.loading_text);
    }

    private int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Null or empty text keeps the current message.
     */
    public void setMessage(String text) {
        if (!StringUtils.isEmpty(text)) {
            loadingText.setText(text);
        }
    }
}
