/*
 * Turns picked media into compressed JPEG files, and converts bitmaps to Base64 text or to files.
 * compressPicture drives the main path: for each item, revitionImageSize decodes a downsampled
 * bitmap with sides of at most 1000 pixels. compressImage then encodes it as JPEG, re-encodes at
 * quality 0 when the result exceeds 300 KB, and writes it to the external storage root under a
 * time-based name. convertIconToString and saveBitmapFile are separate helpers.
 */
package com.ixmeto.shentongapp.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Base64;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BitmapUtil {

    private static File compressImage(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // 如果压缩后图片大于300K,则以质量0重新压缩
        if (baos.toByteArray().length / 1024 > 1000) {

            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);


        } else if (baos.toByteArray().length / 1024 <= 1000 && baos.toByteArray().length / 1024 >= 500) {
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);


        } else if (baos.toByteArray().length / 1024 < 500 && baos.toByteArray().length / 1024 > 300) {
            baos.reset();// 重置baos即清空baos

            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);


        }

        // The timestamp to the second, followed by the thread's CPU time in milliseconds, forms
        // the file name.
        String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        // 保存图片到手机SD卡当中后获得的图片路径
        File file = new File(Environment.getExternalStorageDirectory(), date + SystemClock.currentThreadTimeMillis() + ".jpg"); // 当前时间的连续性，可以避免文件名称重复
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.getMessage();
                e.printStackTrace();
                // The exception is rethrown, so compressPicture's handler receives it.
                throw e;
            }
        } catch (FileNotFoundException e) {
            e.getMessage();
            e.printStackTrace();
            throw e;
        }
        return file;
    }


    public static List<File> compressPicture(List<LocalMedia> selectList) {
        // Null or empty input returns null rather than an empty list.
        if (selectList == null || selectList.size() == 0) {
            return null;
        }
        List<File> fileList;
        try {
            fileList = new ArrayList<>();
            for (LocalMedia media : selectList) {
                Bitmap smallBitmap = revitionImageSize(media.getPath());
                fileList.add(compressImage(smallBitmap)); // 保存文件到sd卡并获取文件路径

            }
            return fileList;
        } catch (IOException e) {

            // Any single failure discards the whole batch and returns null, never a partial list.
            return null;
        }
    }

    /*
         * 将Bitmap转化为String（Base64编码）
         * param:icon,转换的bitmap图片
         */
    public static String convertIconToString(Bitmap icon) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// outputstream
        // PNG is lossless, so the quality argument has no effect; Base64.DEFAULT output contains
        // line breaks.
        icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();// 转为byte数组
        return Base64.encodeToString(appicon, Base64.DEFAULT);

    }

    /**
     * 图片按比例大小压缩方法
     *
     * @param srcPath （根据路径获取图片并压缩）
     */
    private static Bitmap revitionImageSize(String srcPath) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(srcPath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap;
        while (true) {
            // 这一段的意思就是如果图片宽高比1000小，则不压缩，否则就压缩至小于最大边
            if ((options.outWidth >> i <= 1000) && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(new FileInputStream(new File(srcPath)));
                // Powers of two match what BitmapFactory applies when subsampling.
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }
        return bitmap;
    }

    /**
     * 将Bitmap保存到给定的路径，返回该File对象。
     * param bitmap:要保存的位图对象
     * param dstPath:保存位图的绝对路径
     * 保存失败时返回null。
     */
    public static File saveBitmapFile(Bitmap bitmap, String dstPath) {
        // Returns null on any failure, otherwise the file written as a JPEG at quality 100.
        File file = new File(dstPath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
