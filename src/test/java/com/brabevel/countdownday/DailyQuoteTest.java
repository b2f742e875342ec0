/*
 * Switches the daily quote on, off and on again from MainActivity's notebook tab, checking after
 * each change the FamousBean table, the 每日寄语 StudyBean's value and whether the quote panel is
 * visible. The second test sets http.proxyPort to 1 so the download cannot connect, and puts the
 * old value back when it ends.
 */
package com.brabevel.countdownday;

import static com.brabevel.countdownday.UiDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.brabevel.countdownday.Activity.MainActivity;
import com.brabevel.countdownday.Bean.FamousBean;
import com.brabevel.countdownday.Bean.FamousBeanSqlUtil;
import com.brabevel.countdownday.Bean.StudyBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The daily quote switch downloads the quote pack from the OSS stand-in and shows a quote;
 * with the server out of reach it says so and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyQuoteTest {

    @Test
    public void switchDownloadsThePackAndShowsAQuote() throws Exception {
        // Both storage permissions are granted before launch, so the switch runs with them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = launch(MainActivity.class);
        final Fragment notebook = tab(activity, R.id.id_notebook);
        final View famous = notebook.getView().findViewById(R.id.id_famous);
        assertEquals(View.GONE, famous.getVisibility());
        assertEquals(0, FamousBeanSqlUtil.getInstance().searchAll().size());

        tap(notebook.getView().findViewById(R.id.id_img_switch));
        confirm();
        // The download finishes later, so the test waits for the panel to become visible before
        // reading the table.
        waitFor(() -> famous.getVisibility() == View.VISIBLE);

        List<FamousBean> quotes = FamousBeanSqlUtil.getInstance().searchAll();
        // Nine quote rows are stored, and the switch's value is saved as 开启.
        assertEquals(9, quotes.size());
        assertEquals("开启", StudyBeanSqlUtil.getInstance().searchObject("每日寄语").time);
        String detail = ((TextView) notebook.getView().findViewById(R.id.id_detail)).getText().toString();
        String author = ((TextView) notebook.getView().findViewById(R.id.id_author)).getText().toString();
        // Which quote is shown is not fixed, so every stored row is tried; the author is shown
        // behind a —— prefix.
        boolean fromPack = false;
        for (FamousBean quote : quotes) {
            fromPack |= quote.detail.equals(detail) && author.equals("——" + quote.author);
        }
        assertTrue(detail + " " + author, fromPack);

        tap(notebook.getView().findViewById(R.id.id_img_switch));
        confirm();
        // Switching off hides the panel at once and stores 关闭, but keeps the stored quotes.
        assertEquals(View.GONE, famous.getVisibility());
        assertEquals("关闭", StudyBeanSqlUtil.getInstance().searchObject("每日寄语").time);

        // With quotes stored, switching on again asks only for confirmation.
        tap(notebook.getView().findViewById(R.id.id_img_switch));
        confirm();
        // No wait is needed here: the panel is visible right after confirm and the count stays
        // nine.
        assertEquals(View.VISIBLE, famous.getVisibility());
        assertEquals(9, FamousBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void serverDownGivesTheSearchToastAndStoresNothing() throws Exception {
        String proxyPort = System.getProperty("http.proxyPort");
        // Port 1 as the HTTP proxy makes the request fail to connect.
        System.setProperty("http.proxyPort", "1");
        try {
            Fragment notebook = tab(launch(MainActivity.class), R.id.id_notebook);
            tap(notebook.getView().findViewById(R.id.id_img_switch));
            confirm();
            // The failure toast comes from the background request, hence the wait; afterwards
            // nothing is stored and the switch still reads 关闭.
            waitFor(() -> "搜索失败,请检查网络是否连接".equals(toast()));
            assertEquals("搜索失败,请检查网络是否连接", toast());
            assertEquals(0, FamousBeanSqlUtil.getInstance().searchAll().size());
            assertEquals("关闭", StudyBeanSqlUtil.getInstance().searchObject("每日寄语").time);
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
    }
}
