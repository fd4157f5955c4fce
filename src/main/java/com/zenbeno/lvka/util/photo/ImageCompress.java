/*
 * Shrinks images and saves them as files. getSmallBitmap decodes a file twice, first reading only
 * its size and then decoding it at a reduced sample size; bitmapTofile writes a bitmap as a
 * quality-80 JPEG named by the current time in Constants.LKImageFileCache. clearCache deletes the
 * entries of that directory.
 */
package com.zenbeno.lvka.util.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenbeno.lvka.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩: files it writes go to Constants.LKImageFileCache, which clearCache empties.
 */
public class ImageCompress {

    /** 压缩后的图片存为 jpg 文件 */
    public static File bitmapTofile(Bitmap bitmap) {
        File dir = new File(Constants.LKImageFileCache);
        dir.mkdirs();
        // Two calls in the same millisecond get the same name, and the second overwrites the
        // first.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // On a write error the File is still returned, so it may be missing or partly written.
            e.printStackTrace();
        }
        return file;
    }

    /** 按 480x800 取样读入图片 */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight without allocating pixels; the decodeFile
        // result is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio keeps at least one side near its requested size: 1920x2560 gives
            // round(2560/800)=3 and round(1920/480)=4, so 3, which the decoder rounds down to a
            // power of two, 2.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /** 清除压缩缓存 */
    public static void clearCache() {
        File[] files = new File(Constants.LKImageFileCache).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Only the directory's direct entries are deleted; the directory itself stays.
            f.delete();
        }
    }
}
