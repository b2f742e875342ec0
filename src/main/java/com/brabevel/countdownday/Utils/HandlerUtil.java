package com.brabevel.countdownday.Utils;

import android.os.Handler;

public class HandlerUtil {

    /**
     * A Handler binds to the Looper of the thread that creates it. start makes a new one on the
     * calling thread, which therefore needs a Looper.
     */
    private static Handler handler = new Handler();

    public interface OnTimeResult {
        void result(boolean isFinish);
    }

    /**
     * Only one timer runs at a time, so a new start cancels any pending one. The callback always
     * receives true.
     */
    public static void start(int delayMillis, OnTimeResult timeResult) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (timeResult != null) {
                    timeResult.result(true);
                }
            }
        };
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Cancels the pending callback without calling it.
     */
    public static void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
