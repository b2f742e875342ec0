// Stand-in for the app's ad SDK (an ad service, not rebuilt): shows no ad and reports the ad as
// finished at once, so every ad path still reaches its screen.
package com.brabevel.countdownday.AD;

import android.app.Application;
import android.content.Context;

public class ADSDK {

    public interface OnADFinishListener {
        void result(boolean finish);
    }

    /** The released app's state. */
    public static boolean isCheck = false;
    public static boolean findLock = false;
    /** The app's name in the vendor's page URLs. */
    public static String appFlag = "countdownday";

    private static ADSDK instance;

    public static ADSDK getInstance() {
        if (instance == null) {
            instance = new ADSDK();
        }
        return instance;
    }

    public void init(Application application) {
    }

    public void showAD(Context context, boolean show, OnADFinishListener onADFinishListener) {
        onADFinishListener.result(true);
    }
}
