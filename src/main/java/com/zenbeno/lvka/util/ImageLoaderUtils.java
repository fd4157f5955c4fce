/*
 * Loads images into an ImageView with Glide. Every method binds Glide to the application context
 * instead of the view's activity, so requests are not tied to that activity's lifecycle. The
 * overloads that take a RequestListener pass it through, and the shorter display and
 * displayLocalImage pass null.
 */
package com.zenbeno.lvka.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * 图片加载 (Glide): network addresses and local file paths alike.
 */
public class ImageLoaderUtils {

    public static void display(String url, ImageView imageView) {
        display(url, imageView, null);
    }

    public static void display(String url, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url).listener(listener).into(imageView);
    }

    /** 头像 */
    public static void displayHead(String url, ImageView imageView) {
        // Same load as display, but without the listener step.
        Glide.with(imageView.getContext().getApplicationContext()).load(url).into(imageView);
    }

    /** 本地图片 */
    public static void displayLocalImage(String path, ImageView imageView) {
        displayLocalImage(path, imageView, null);
    }

    public static void displayLocalImage(String path, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        // The path string goes through the same Glide string load as display.
        Glide.with(imageView.getContext().getApplicationContext()).load(path).listener(listener).into(imageView);
    }

    /** 资源图片 */
    public static void displayFromDrawable(int resId, ImageView imageView) {
        // The int overload of load treats resId as a resource id.
        Glide.with(imageView.getContext().getApplicationContext()).load(resId).into(imageView);
    }
}
