/*
 * Makes a video's thumbnail with ThumbnailUtils, crops it to width x height when both are
 * positive, and writes it as a JPEG at quality 90 next to the video. It returns null when no frame
 * could be read. The bitmap is returned even if writing the file fails.
 */
package com.zenbeno.lvka.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频截图: the video's first frame, scaled to width x height, written where
 * CommonUtil.video2img names it.
 */
public class Grabber {

    public static Bitmap createVideoThumbnail(String videoPath, int width, int height) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // A zero or negative size keeps the MINI_KIND size; OPTIONS_RECYCLE_INPUT frees the
        // uncropped bitmap.
        if (width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        // For example, /x/video/a.mp4 becomes /x/video/a.jpg.
        File file = new File(CommonUtil.video2img(videoPath));
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
