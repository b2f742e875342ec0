/*
 * Robolectric tests for the settings screens: the 设置 tab of two launcher activities, run through
 * one shared script, and the standalone SettingActivity. Each action goes through the UiDriver
 * helpers and is checked by its toast, dialog text, stored lock row or the activity it starts. The
 * password part writes straight to the lock table. It expects the tab to read that single row,
 * change it in place and show it after the ad.
 */
package com.brabevel.countdownday;

import static com.brabevel.countdownday.UiDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brabevel.countdownday.Activity.WebViewActivity;
import com.brabevel.countdownday.Bean.LockBean;
import com.brabevel.countdownday.Bean.LockBeanSqlUtil;
import com.brabevel.countdownday.SettingActivity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The settings: the launcher's 设置 tab, the other version's one, and SettingActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void settingTab() {
        runSettings(launch(com.brabevel.countdownday.Activity.MainActivity.class));
    }

    @Test
    public void homeActivitySettingTab() {
        // Both launchers go through runSettings, so their tabs must behave alike.
        runSettings(launch(com.brabevel.countdownday.HomeActivity.MainActivity.class));
    }

    @Test
    public void settingActivity() {
        // The launcher is set up first, as when the app runs, before SettingActivity opens on its
        // own.
        launch(com.brabevel.countdownday.Activity.MainActivity.class);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("软件当前版本为：1.0", text(activity.findViewById(R.id.id_version)));
        tap(activity.findViewById(R.id.id_my_feedback));
        assertTrue(dialog().isShowing());
        assertTrue(text(dialog().findViewById(android.R.id.message)).contains("QQ"));
        // The edition row is only tapped; nothing is asserted about it.
        tap(activity.findViewById(R.id.id_my_edition));
        openPage(activity, activity.findViewById(R.id.id_my_agreement), "《服务协议》", "/server.html");
        tap(activity.findViewById(R.id.id_my_share));
        // Share must start a chooser that wraps a plain-text send intent whose text is a web
        // address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
        tap(activity.findViewById(R.id.id_back));
        assertTrue(activity.isFinishing());
    }

    private void runSettings(AppCompatActivity activity) {
        View view = tab(activity, R.id.id_setting).getView();
        assertEquals("当前版本：1.0", text(view.findViewById(R.id.id_version)));

        tap(view.findViewById(R.id.id_bt_zan));
        // The thanks toast comes before the ad, and afterAd lets the ad step pass.
        assertEquals("感谢您的支持！广告后马上回来！", toast());
        afterAd();

        // The password: none set, then one set as the diary screen stores it; wrong old one, right one.
        tap(view.findViewById(R.id.id_change_secret));
        // With no lock row, the tab refuses to change anything.
        assertEquals("您还未设置日记密码！", toast());
        LockBeanSqlUtil.getInstance().add(new LockBean(null, "1234"));
        tap(view.findViewById(R.id.id_change_secret));
        // A wrong old password stops before a new one is asked for.
        typeAndConfirm("0000");
        assertEquals("您输入的密码不正确！", toast());
        tap(view.findViewById(R.id.id_change_secret));
        // The right old password, then the new one. The single row is updated in place, so the
        // count stays 1.
        typeAndConfirm("1234");
        typeAndConfirm("5678");
        assertEquals(1, LockBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("5678", LockBeanSqlUtil.getInstance().searchAll().get(0).secret);

        // Find the password: after the ad, a dialog shows it.
        View find = view.findViewById(R.id.id_find_secret);
        assertEquals(View.VISIBLE, find.getVisibility());
        tap(find);
        assertEquals("您还不是会员，广告后即可找回密码！", toast());
        afterAd();
        assertTrue(dialog().isShowing());
        // The found password is the current one, 5678, shown as the dialog's message.
        assertEquals("5678", text(dialog().findViewById(android.R.id.message)));

        tap(view.findViewById(R.id.id_bt_quetion));
        assertTrue(dialog().isShowing());
        assertTrue(text(dialog().findViewById(android.R.id.message)).contains("QQ"));

        // The update button is only tapped; nothing is asserted.
        tap(view.findViewById(R.id.id_bt_update));

        openPage(activity, view.findViewById(R.id.id_server), "《服务协议》", "/server.html");
        openPage(activity, view.findViewById(R.id.id_private), "《隐私政策》", "/private_new.html");
    }

    /** Taps the row, follows to WebViewActivity: its title and loaded URL; back finishes it. */
    private void openPage(Activity from, View row, String title, String urlEnd) {
        tap(row);
        WebViewActivity page = next(from, WebViewActivity.class);
        ViewGroup titleBar = page.findViewById(R.id.id_title_bar);
        // Title bar children are taken by position: child 1 is the title and child 0 the back
        // control.
        assertEquals(title, text(titleBar.getChildAt(1)));
        String url = shadowOf((WebView) page.findViewById(R.id.id_webview)).getLastLoadedUrl();
        // Checked by suffix, so the host can change; the path must end in /countdownday plus the
        // page.
        assertTrue(url, url.startsWith("https://") && url.endsWith("/countdownday" + urlEnd));
        tap(titleBar.getChildAt(0));
        assertTrue(page.isFinishing());
    }

    private static String text(View view) {
        // Casts, so any view that is not a TextView fails here with ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
