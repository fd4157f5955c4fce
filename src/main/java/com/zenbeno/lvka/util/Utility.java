package com.zenbeno.lvka.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility {

    /** 网络是否可用 */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 大图的缩略图地址. The backend keeps each image in one size, so it is the image itself.
     */
    public static String getBigThImage(String url) {
        return url;
    }

    /**
     * 头像的缩略图地址. The backend keeps each image in one size, so it is the image itself.
     */
    public static String getHeadThImage(String url) {
        return url;
    }

    /** 触摸点是否在 view 内 */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return !(ev.getRawX() < x || ev.getRawX() > (x + view.getWidth())
                || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight()));
    }

    /** 日期转 "yyyy-MM-dd HH:mm:ss" */
    public static String ConverToString(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * 评论时间: "刚刚", "n分钟前", "n小时前", "n天前" within a month, else the date.
     */
    public static String getCommentTime(String time) {
        if (StringUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / (60 * 24) + "天前";
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    /** 咖豆数: 一万以上以"万"计 */
    public static String getKDSum(int sum) {
        if (sum >= 10000) {
            return String.format("%.1f万", sum / 10000.0);
        }
        return String.valueOf(sum);
    }
}
