// Stand-in for the maker's imgsdklibrary (not served by any registry): the album is the device's
// pictures folder (newest first); the camera saves a plain placeholder photo there.
package com.brabevel.imgsdklibrary.PhotoSDK;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.brabevel.imgsdklibrary.data.ImageBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YYImgSDK {

    public interface OnPicListener {
        void result(boolean success, String info, List<ImageBean> list);
    }

    /**
     * The activity is not needed: nothing is started for a result.
     */
    public static YYImgSDK getInstance(Activity activity) {
        return new YYImgSDK();
    }

    /**
     * Picks the newest pictures of the pictures folder, up to max.
     */
    public void chosePic(String path, boolean crop, int max, OnPicListener onPicListener) {
        List<ImageBean> list = new ArrayList<>();
        File[] files = picturesDir().listFiles();
        if (files != null) {
            List<File> pictures = new ArrayList<>();
            for (File file : files) {
                if (file.isFile()) {
                    pictures.add(file);
                }
            }
            Collections.sort(pictures, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (int i = 0; i < pictures.size() && i < max; i++) {
                list.add(new ImageBean(pictures.get(i).getAbsolutePath()));
            }
        }
        if (list.isEmpty()) {
            onPicListener.result(false, "相册里没有图片", list);
        } else {
            onPicListener.result(true, "选择成功", list);
        }
    }

    /**
     * Saves a grey placeholder photo into the pictures folder and returns it.
     */
    public void camera(String path, OnPicListener onPicListener) {
        File dir = picturesDir();
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (IOException e) {
            onPicListener.result(false, "拍照失败：" + e.getMessage(), new ArrayList<ImageBean>());
            return;
        }
        onPicListener.result(true, "拍照成功", new ArrayList<>(Arrays.asList(new ImageBean(file.getAbsolutePath()))));
    }

    private File picturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }
}
