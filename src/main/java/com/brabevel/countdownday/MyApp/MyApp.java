/*
 * Holds process-wide application state. onCreate publishes the context and the instance through
 * static fields and sets up the view and permission libraries. init is called separately and
 * starts crash reporting, analytics, each database helper listed, ads, the VM policy and the OSS
 * connection. getInstance and getContext return null until onCreate has run, so callers must not
 * use them earlier. Activities can be registered in a shared list and removed from it.
 */
package com.brabevel.countdownday.MyApp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.brabevel.countdownday.AD.ADSDK;
import com.brabevel.countdownday.Bean.DiaryBeanSqlUtil;
import com.brabevel.countdownday.Bean.EventBeanSqlUtil;
import com.brabevel.countdownday.Bean.FamousBeanSqlUtil;
import com.brabevel.countdownday.Bean.HistoryDayBeanSqlUtil;
import com.brabevel.countdownday.Bean.HistoryDetailBeanSqlUtil;
import com.brabevel.countdownday.Bean.LockBeanSqlUtil;
import com.brabevel.countdownday.Bean.PictureBeanSqlUtil;
import com.brabevel.countdownday.Bean.StudyBeanSqlUtil;
import com.brabevel.countdownday.Bean.WorksBeanSqlUtil;
import com.brabevel.yyosssdklibrary.SDK.YYOSSSDK;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;

public class MyApp extends Application {
    private static Context context;
    public static MyApp myApp;
    /**
     * Activities registered through addActivity. Duplicates are kept, and removeActivity drops
     * only the first match.
     */
    private List<Activity> activityList = new LinkedList<>();
    private String apiKey = "YOUR_API_KEY";
    private String secretKey = "YOUR_SECRET_KEY";

    public static MyApp getInstance() {
        return myApp;
    }

    public static Context getContext() {
        return context;
    }


    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored statically so utilities such as ImgUtils can reach a context without one being
        // passed in.
        context = getApplicationContext();
        myApp = this;
        YYSDK.getInstance().init(this);
        YYPerUtils.initContext(this);
    }

    /**
     * Must run after onCreate, since the helpers and SDKs receive this application. Bugly is
     * initialised only when ADSDK.isCheck is false; the rest runs on every call.
     */
    public void init() {
        //初始化BuglySDK
        if (!ADSDK.isCheck) {
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
        //友盟
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng_channel", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
        EventBeanSqlUtil.getInstance().initDbHelp(this);
        FamousBeanSqlUtil.getInstance().initDbHelp(this);
        DiaryBeanSqlUtil.getInstance().initDbHelp(this);
        PictureBeanSqlUtil.getInstance().initDbHelp(this);
        StudyBeanSqlUtil.getInstance().initDbHelp(this);
        LockBeanSqlUtil.getInstance().initDbHelp(this);
        WorksBeanSqlUtil.getInstance().initDbHelp(this);
        HistoryDayBeanSqlUtil.getInstance().initDbHelp(this);
        HistoryDetailBeanSqlUtil.getInstance().initDbHelp(this);
        // initAD catches ad setup failures itself, so the VM policy and OSS init below still run.
        initAD();
        initCamera();
        YYOSSSDK.getInstance().init("YOUR_OSS_USER", "YOUR_OSS_PASSWORD", false, new YYOSSSDK.OnOssInitListener() {
            @Override
            public void result(boolean isOK, String error) {
                // Only a failed OSS connection is reported, as an error toast; success is silent.
                if (!isOK) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "服务器连接失败！");
                }
            }
        });
    }


    private void initCamera() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built from a builder with no detections or penalties, replacing the
        // active one.
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 24) {
            builder.detectFileUriExposure();
        }
    }

    public void initAD() {
        try {
            ADSDK.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeActivity(Activity activity) {
        try {
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
