/*
 * Settings screen that hides the system bars, shows the installed version name, and sends taps on
 * its rows through one click handler. onCreate inflates the layout, binds the views in initView,
 * sets the window flags, then fills in the version text, so the handler only runs once initView
 * has registered it. Feedback shows a dialog, the edition row asks Beta for an upgrade check, the
 * agreement and privacy rows open WebViewActivity with a title and URL, share opens a text
 * chooser, and back closes the screen.
 */
package com.brabevel.countdownday.SettingActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.brabevel.countdownday.AD.ADSDK;
import com.brabevel.countdownday.Activity.WebViewActivity;
import com.brabevel.countdownday.R;
import com.brabevel.countdownday.StatusBar;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG="LEDActivity";
    /**
     * Shared by the agreement and privacy branches; each click overwrites it with a fresh Intent
     * before starting the activity.
     */
    private Intent intent;
    LinearLayout mIdMyFeedback;
    TextView mIdVersion;
    LinearLayout mIdMyEdition;
    LinearLayout mIdMyAgreement;
    LinearLayout mIdMySecret;
    LinearLayout mIdMyShare;

    TextView mIdBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.hide();
        // Must come before initView, since findViewById only finds views in the inflated layout;
        // called earlier, the lookups would return null and the listener calls would throw.
        setContentView(R.layout.activity_setting);
        initView();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Hides the navigation bar; the immersive flag keeps it hidden while the user interacts,
        // until they swipe in from the edge.
        int visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        params.systemUiVisibility = visibility;
        window.setAttributes(params);
        setStatusBarTranslucent(SettingActivity.this);

        // Runs after initView so mIdVersion is bound; if getAppVersionName returns null, string
        // concatenation shows the literal text null.
        mIdVersion.setText("软件当前版本为："+getAppVersionName(SettingActivity.this));
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * 设置沉浸式状态栏
     */
    public static void setStatusBarTranslucent(Activity activity) {
        // On API 21 and up the layout extends under a transparent status bar; on 19 and 20 the
        // translucent-status window flag is used instead; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 获取应用版本信息
     */
    public static String getAppVersionName(Context context) {
        // Returns null instead of throwing when the package lookup fails, so callers must handle a
        // null result.
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 asks for the basic package info only, which already includes versionName.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            versionName = null;
        }
        return versionName;
    }

    private void initView() {
        mIdMyFeedback = (LinearLayout) findViewById(R.id.id_my_feedback);
        mIdVersion = (TextView) findViewById(R.id.id_version);
        mIdMyEdition = (LinearLayout) findViewById(R.id.id_my_edition);
        mIdMyAgreement = (LinearLayout) findViewById(R.id.id_my_agreement);
        mIdMySecret = (LinearLayout) findViewById(R.id.id_my_secret);
        mIdMyShare = (LinearLayout) findViewById(R.id.id_my_share);

        mIdBack = (TextView) findViewById(R.id.id_back);

        // The activity is the listener for all seven views, so each id registered here needs a
        // matching case in onClick to do anything.
        mIdMyFeedback.setOnClickListener(this);
        mIdVersion.setOnClickListener(this);
        mIdMyEdition.setOnClickListener(this);
        mIdMyAgreement.setOnClickListener(this);
        mIdMySecret.setOnClickListener(this);
        mIdMyShare.setOnClickListener(this);

        mIdBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_my_feedback:
                // The positive button's listener is empty; tapping it only dismisses the dialog,
                // which AlertDialog buttons do by default.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("软件使用过程中，如有问题、建议、个性化定制，欢迎联系作者:\n微信：example_wechat\nQQ：10000000");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
                break;
            // The version label is clickable, but this branch does nothing.
            case R.id.id_version:

                break;
            case R.id.id_my_edition:
                // Passes the upgrade check to the Beta library; this screen does nothing with the
                // result.
                Beta.checkUpgrade();
                break;
            case R.id.id_my_agreement:
                // Sends the page title and address as the title and url extras; ADSDK.appFlag
                // becomes a path segment, so its value picks the folder the page is loaded from.
                intent = new Intent(SettingActivity.this, WebViewActivity.class);
                intent.putExtra("title","《服务协议》");
                intent.putExtra("url","https://www.app.example/download/"+ ADSDK.appFlag +"/server.html");
                startActivity(intent);
                break;
            case R.id.id_my_secret:
                // Same pattern as the agreement branch; only the title and the page name differ.
                intent = new Intent(SettingActivity.this, WebViewActivity.class);
                intent.putExtra("title","《隐私政策》");
                intent.putExtra("url","https://www.app.example/download/"+ ADSDK.appFlag +"/private_new.html");
                startActivity(intent);
                break;
            case R.id.id_my_share:
                // A plain-text ACTION_SEND wrapped in createChooser, so the user picks the target
                // app each time rather than getting a default handler.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://d1f409c4a925a5e3dfb34f4a8ffd3983.rdt.tfogc.com:49156/imtt.dd.qq.com/sjy.10001/16891/apk/93416E68B97126702ACFAD11842AA61D.apk?mkey=62871a896577c28f3964abfcbc15739b&arrive_key=86439452154&fsname=com.xiaoyi.babylearning_V2.1.6_16.apk&csr=3554&cip=203.0.113.10&proto=https");//分享内容
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, "分享到"));
                break;
            case R.id.id_back:
                // Closes this screen and returns to the previous activity on the back stack.
                finish();
                break;
        }
    }

}
