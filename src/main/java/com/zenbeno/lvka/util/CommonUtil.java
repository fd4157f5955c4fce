package com.zenbeno.lvka.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

    /** 屏幕宽度(px) */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** 屏幕高度(px) */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float dip2pxfloat(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /** 当天日期 yyyy-MM-dd */
    public static String formatDate() {
        return formatDate("yyyy-MM-dd");
    }

    /** 当前时间按 pattern 格式化 */
    public static String formatDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" 只留日期 */
    public static String timeTrim(String time) {
        if (time != null && time.length() > 10) {
            return time.substring(0, 10);
        }
        return time;
    }

    /** 两位数字: 1 → "01" */
    public static String switchNuumber(int number) {
        return String.format("%02d", number);
    }

    /**
     * The image that stands for a video: the same path with ".jpg" in place of the video's
     * extension. For a local video Grabber.createVideoThumbnail writes it there; the backend keeps
     * a sign's video image under the same name beside the video.
     */
    public static String video2img(String videoPath) {
        if (videoPath == null) {
            return null;
        }
        int dot = videoPath.lastIndexOf('.');
        if (dot > videoPath.lastIndexOf('/')) {
            return videoPath.substring(0, dot) + ".jpg";
        }
        return videoPath + ".jpg";
    }

    /** 关闭软键盘 */
    public static void closeKeyBoard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
