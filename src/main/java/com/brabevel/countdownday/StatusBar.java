/*
 * Wraps one activity so callers can tint its status bar from a colour resource or hide it by
 * making the window fullscreen.
 */
package com.brabevel.countdownday;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/**
 * Status bar colour and visibility of one activity's window.
 */
public class StatusBar {

    private final Activity activity;

    public StatusBar(Activity activity) {
        this.activity = activity;
    }

    public void setColor(int colorRes) {
        // Resolves the resource to a colour value first; Window.setStatusBarColor exists only from
        // API 21.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public void hide() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
