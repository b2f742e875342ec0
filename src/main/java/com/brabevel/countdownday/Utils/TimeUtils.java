/*
 * Formats the current moment as strings in several fixed patterns. Each call creates a new
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.brabevel.countdownday.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {


    public static String getTime() {
        long time = new Date().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return simpleDateFormat.format(time);
    }

    public static String createID() {
        long time = new Date().getTime();
        // Fourteen digits down to the second, so two calls within the same second return the same
        // ID.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return simpleDateFormat.format(time);
    }

    public static String getTimeTwo() {
        long time = new Date().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd.HH:mm:ss", Locale.getDefault());
        String a = simpleDateFormat.format(time);
        // Characters 11 to 18 of "yyyy.MM.dd.HH:mm:ss" are the clock part, so the result looks
        // like "14:05:09". This assumes a four-digit year.
        return a.substring(11, 19);
    }

    public static String getTimeThree() {
        long time = new Date().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.getDefault());
        String a = simpleDateFormat.format(time);
        return a;
    }


    public static String getCurrentTime() {
        // Unlike the methods above, no locale is passed, so the default formatting locale applies.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    public static String getDay() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        // The first ten characters are the "yyyy-MM-dd" date part.
        return str.substring(0, 10);
    }

    public static String getTimeFour() {
        // Same pattern and result as getCurrentTime.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }
}
