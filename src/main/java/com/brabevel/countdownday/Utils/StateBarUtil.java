package com.brabevel.countdownday.Utils;

import android.app.Activity;
import android.view.View;

public class StateBarUtil {

    /**
     * Pads the view's top by the status bar's height, so content drawn under the bar stays clear.
     */
    public static void setPadding(Activity activity, View view) {
        int height = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
