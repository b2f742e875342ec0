/*
 * Stores one boolean flag in the private preferences file DataUtil_1. Also exposes two static
 * fields that hold a path and a bitmap for the whole process.
 */
package com.brabevel.countdownday.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

/**
 * SharedPreferences的保存
 */
public class SPUtils {

    public static void setBooleanData(Context context, boolean isFirst) {
        SharedPreferences dataUtil = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // commit writes synchronously before returning. Reads default to false until this is first
        // called.
        dataUtil.edit().putBoolean("setBooleanData", isFirst).commit();
    }

    public static boolean getBooleanData(Context context) {
        boolean isFirst = false;
        SharedPreferences dataUtil = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        isFirst = dataUtil.getBoolean("setBooleanData", false);
        return isFirst;
    }

    public static String resultPath;
    public static Bitmap resultBitmap = null;
}
