/*
 * Converts bitmaps to PNG files or Base64 text and back. saveBitmap first asks the permission
 * library for storage access and only then writes into a fixed folder on external storage. It
 * announces the file to the media scanner and reports the outcome through OnSaveListener.
 * bitmapToString and StringToBitmap form a pair: text produced by one can be decoded by the other.
 */
package com.brabevel.countdownday.Utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.brabevel.countdownday.MyApp.MyApp;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtils {

    public interface OnSaveListener {
        void result(boolean isOK, String path);
    }

    /**
     * pngName gets a .png suffix, so "card" is written as card.png in the 宝宝学习 folder; an existing
     * file with that name is overwritten.
     */
    public static void saveBitmap(final Bitmap bmp, final String pngName, final OnSaveListener onSaveListener) {
        YYPerUtils.sd(new OnPerListener() {
            @Override
            public void result(boolean isOK, String message) {
                if (isOK) {
                    FileOutputStream fos = null;
                    File file = null;
                    boolean saved = false;
                    try {
                        File dir = new File(Environment.getExternalStorageDirectory() + "/宝宝学习");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        file = new File(Environment.getExternalStorageDirectory() + "/宝宝学习", pngName + ".png");// 将要保存图片的路径
                        if (!file.exists()) {
                            String path = file.getParent();
                            File fileNew = new File(path);//设置文件路径
                            if (!fileNew.exists()) {
                                fileNew.mkdirs();
                            }//文件夹不存在的情况下创建文件夹
                            file.createNewFile();
                        }

                        // Opening the stream truncates any existing file, so the earlier
                        // createNewFile matters only for new names.
                        fos = new FileOutputStream(file);
                        // PNG is lossless, so the quality argument is ignored. saved holds whether
                        // compression succeeded.
                        saved = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        // The scan broadcast lets gallery apps list the new file. It is sent even
                        // if compress returned false.
                        MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                    } catch (Exception e) {
                        e.printStackTrace();
                        saved = false;
                    } finally {
                        // Closed in finally so the stream is released on both the success and the
                        // exception paths.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A failed write reports false with no path, as a refused permission does.
                    if (onSaveListener != null) {
                        onSaveListener.result(saved, saved ? file.getAbsolutePath() : "");
                    }
                } else {
                    if (onSaveListener != null) {
                        onSaveListener.result(false, "");
                    }
                }
            }
        });
    }

    /**
     * string转成bitmap
     */
    public static Bitmap StringToBitmap(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Malformed Base64 throws, and the method returns null. Valid Base64 that is not an
            // image makes decodeByteArray return null.
            bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray,
                    0, bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * bitmap转为base64
     */
    public static String bitmapToString(Bitmap bitmap, int quality) {
        byte[] bi = null;
        // 将bitmap转一份到输出流中
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so quality has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);//参1:图片格式,参2:图片质量 参3:目标输出流
        // 转换为字节数组
        bi = baos.toByteArray();
        // DEFAULT inserts line breaks into long output, and the DEFAULT decoding in StringToBitmap
        // accepts them.
        return Base64.encodeToString(bi, Base64.DEFAULT);
    }

}
