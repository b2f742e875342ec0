/*
 * Tests the history screens against the server whose URL the showapi.url system property holds:
 * STAND_IN keeps the configured URL, standIn asks it directly for a day's titles, and serve
 * replaces it with a local HttpServer that answers one fixed body and counts requests. restore
 * runs after each test to put the property back and stop any server serve started. Each test
 * compares what a screen lists with what the server answers and with HistoryDetailBeanSqlUtil, and
 * reads HistoryDayBean rows as the count of unlocked days.
 */
package com.brabevel.countdownday;

import static com.brabevel.countdownday.UiDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brabevel.countdownday.Activity.HistoryMonthActivity;
import com.brabevel.countdownday.Activity.HistoryTodayActivity;
import com.brabevel.countdownday.Activity.MainActivity;
import com.brabevel.countdownday.Activity.ModelActivity;
import com.brabevel.countdownday.Activity.MonthActivity;
import com.brabevel.countdownday.Bean.HistoryDayBean;
import com.brabevel.countdownday.Bean.HistoryDayBeanSqlUtil;
import com.brabevel.countdownday.Bean.HistoryDetailBean;
import com.brabevel.countdownday.Bean.HistoryDetailBeanSqlUtil;
import com.brabevel.countdownday.Bean.StudyBeanSqlUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * History today from the clock tab (fetch, store, list, count, rank, notice, API error),
 * and the month screens down to a day fetched on demand and then read from the database.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static final String STAND_IN = System.getProperty("showapi.url");
    /**
     * The key under which today's history rows and day row are stored, e.g. 10月01日 on 1 October.
     */
    private static final String TODAY = new SimpleDateFormat("MM月dd日").format(new Date());
    private static final String QUOTA = "今天免费使用次数已被领完，明天记得早点来哦！";
    /**
     * Counts requests that reach the server from serve; a new test instance starts it at zero.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;

    @After
    public void restore() {
        System.setProperty("showapi.url", STAND_IN);
        // Only tests that called serve have a server to stop.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void todayIsFetchedStoredAndListedThenReadFromTheDatabase() throws Exception {
        MainActivity main = launch(MainActivity.class);
        HistoryTodayActivity history = openToday(main);
        // The list is built when the fetch returns, so the test waits for its adapter.
        waitFor(() -> history.findViewById(R.id.id_listview) != null && listOf(history).getAdapter() != null);
        // The titles answered for today's MMdd must match, in order, both the stored rows and the
        // list.
        List<String> answered = standIn(new SimpleDateFormat("MMdd").format(new Date()));
        assertEquals(answered, titles(HistoryDetailBeanSqlUtil.getInstance().searchList(TODAY)));
        assertEquals(answered, listed(listOf(history)));
        assertEquals(1, HistoryDayBeanSqlUtil.getInstance().searchAll().size());
        assertNotNull(HistoryDayBeanSqlUtil.getInstance().searchOne(TODAY));
        assertNotNull(StudyBeanSqlUtil.getInstance().searchObject("历史图鉴"));
        // One stored day gives 1/365 and the lowest rank, and the notice toast repeats both.
        assertEquals("1/365", text(history.getWindow().getDecorView(), R.id.id_num));
        assertEquals("童生", text(history.getWindow().getDecorView(), R.id.id_dengji));
        tap(history.findViewById(R.id.id_notice));
        assertEquals("您已解锁1天历史图鉴，晋升为：童生", toast());

        // Reopened: the list comes from the database at once, and no request is made.
        System.setProperty("showapi.url", serve("{\"showapi_res_code\":-2}"));
        HistoryTodayActivity again = openToday(main);
        assertEquals(answered, listed(listOf(again)));
        // The sleep and idle give any background request time to arrive before hits is read.
        Thread.sleep(300);
        idle();
        assertEquals(0, hits.get());
        assertEquals(1, HistoryDayBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void rankFollowsTheUnlockedCount() {
        MainActivity main = launch(MainActivity.class);
        HistoryDayBeanSqlUtil days = HistoryDayBeanSqlUtil.getInstance();
        days.add(new HistoryDayBean(null, TODAY));
        // Counts paired with the rank each must show; 40 and 41 show the step between the first
        // two ranks.
        int[] counts = {40, 41, 81, 121, 161, 221, 291, 351};
        String[] ranks = {"童生", "秀才", "举人", "贡士", "进士", "探花", "榜眼", "状元"};
        for (int i = 0; i < counts.length; i++) {
            // Seed rows are added on top of today's row up to the target count, and the screen is
            // reopened so it reads the new total.
            for (int n = days.searchAll().size(); n < counts[i]; n++) {
                days.add(new HistoryDayBean(null, "seed" + n));
            }
            HistoryTodayActivity history = openToday(main);
            assertEquals(counts[i] + "/365", text(history.getWindow().getDecorView(), R.id.id_num));
            assertEquals(ranks[i], text(history.getWindow().getDecorView(), R.id.id_dengji));
        }
    }

    @Test
    public void quotaUsedUpShowsTheToastAndStoresNothing() throws Exception {
        // A body with showapi_res_code -2 must bring the quota toast and leave all three tables
        // untouched.
        System.setProperty("showapi.url", serve("{\"showapi_res_code\":-2,\"showapi_res_error\":\"quota\",\"showapi_res_body\":{}}"));
        openToday(launch(MainActivity.class));
        waitFor(() -> QUOTA.equals(toast()));
        assertEquals(QUOTA, toast());
        // Exactly one request is made, with no retry.
        assertEquals(1, hits.get());
        assertTrue(HistoryDayBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertTrue(HistoryDetailBeanSqlUtil.getInstance().searchList(TODAY).isEmpty());
        assertEquals(null, StudyBeanSqlUtil.getInstance().searchObject("历史图鉴"));
    }

    @Test
    public void monthScreensFetchAnUnstoredDayThenReadItFromTheDatabase() throws Exception {
        HistoryTodayActivity history = openToday(launch(MainActivity.class));
        // Waits until today's day row is stored, so the month screen's count includes it.
        waitFor(() -> HistoryDayBeanSqlUtil.getInstance().searchOne(TODAY) != null);

        // Menu → 12 months and count/366.
        tap(((ViewGroup) history.findViewById(R.id.id_title_bar)).getChildAt(2));
        HistoryMonthActivity months = next(history, HistoryMonthActivity.class);
        AbsListView monthGrid = months.findViewById(R.id.id_gridview);
        assertEquals(12, monthGrid.getAdapter().getCount());
        // The month screen counts out of 366, while the today screen counts out of 365.
        assertEquals("1/366", ((TextView) ((ViewGroup) months.findViewById(R.id.id_title_bar)).getChildAt(2)).getText().toString());
        assertEquals("10月", text(row(monthGrid, 9), R.id.id_month));
        tap(row(monthGrid, 9));

        // October: Monday-first grid, stored days read 查看, an empty cell is 无效日期.
        Intent toMonth = shadowOf(months).getNextStartedActivity();
        assertEquals("10", toMonth.getStringExtra("month"));
        ActivityController<MonthActivity> monthController = Robolectric.buildActivity(MonthActivity.class, toMonth).setup();
        MonthActivity month = monthController.get();
        AbsListView grid = month.findViewById(R.id.id_gridview);
        // The grid starts on Monday, so a month starting on a Wednesday has getValue 3 minus 1 = 2
        // blank cells; the month is October of the current year.
        int blanks = LocalDate.now().withMonth(10).withDayOfMonth(1).getDayOfWeek().getValue() - 1;
        for (int i = 0; i < blanks; i++) {
            assertEquals("", text(row(grid, i), R.id.id_day));
        }
        assertEquals("1", text(row(grid, blanks), R.id.id_day));
        // Every October day reads 解锁 except today, when today falls in October, which reads 查看.
        for (int d = 1; d <= 31; d++) {
            String key = String.format("10月%02d日", d);
            assertEquals(key.equals(TODAY) ? "查看" : "解锁", text(row(grid, blanks + d - 1), R.id.id_plan));
        }
        // At most 6 blanks plus 31 days fill cells 0 to 36, so cell 41 is always an empty cell.
        tap(row(grid, 41));
        assertEquals("无效日期！", toast());

        // An unstored day (the 1st, or the 10th when today is 1 October): confirm, the ad roll,
        // then ModelActivity fetches that MMdd, stores and lists it.
        int day = TODAY.equals("10月01日") ? 10 : 1;
        String key = String.format("10月%02d日", day);
        tap(row(grid, blanks + day - 1));
        confirm();
        afterAd();
        // Pausing the month matches ModelActivity taking the front; the resume below brings it
        // back so the grid is rebuilt.
        monthController.pause();
        ModelActivity model = next(month, ModelActivity.class);
        waitFor(() -> listOf(model).getAdapter() != null);
        // The server is asked for the same day in MMdd form, e.g. 1001 for 1 October.
        List<String> answered = standIn(String.format("10%02d", day));
        // A nonempty answer keeps the list comparisons below from passing trivially.
        assertTrue(!answered.isEmpty());
        assertEquals(answered, listed(listOf(model)));
        assertEquals(answered, titles(HistoryDetailBeanSqlUtil.getInstance().searchList(key)));
        assertNotNull(HistoryDayBeanSqlUtil.getInstance().searchOne(key));

        // Back in the month: the day reads 查看 and opens from the database.
        model.finish();
        monthController.resume();
        idle();
        assertEquals("查看", text(row(grid, blanks + day - 1), R.id.id_plan));
        tap(row(grid, blanks + day - 1));
        afterAd();
        // peek leaves the intent queued so next can still follow it; the extras 不查询 and the day
        // key tell ModelActivity to read the stored list.
        Intent fromDatabase = shadowOf(month).peekNextStartedActivity();
        assertEquals("不查询", fromDatabase.getStringExtra("new"));
        assertEquals(key, fromDatabase.getStringExtra("time"));
        ModelActivity stored = next(month, ModelActivity.class);
        assertEquals(answered, listed(listOf(stored)));
    }

    private HistoryTodayActivity openToday(MainActivity main) {
        tap(tab(main, R.id.id_clock).getView().findViewById(R.id.id_tips));
        return next(main, HistoryTodayActivity.class);
    }

    /** Asks the history stand-in itself for the titles of a day. */
    private static List<String> standIn(String mmdd) throws Exception {
        // NO_PROXY keeps this direct request clear of any proxy property a test has set.
        HttpURLConnection connection = (HttpURLConnection) new URL(STAND_IN).openConnection(Proxy.NO_PROXY);
        connection.setDoOutput(true);
        // The body is the form field date=MMdd; the reply's showapi_res_body.list holds the events
        // in order, and only their titles are kept.
        connection.getOutputStream().write(("date=" + mmdd).getBytes(StandardCharsets.UTF_8));
        List<String> titles = new ArrayList<>();
        for (JsonElement event : new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("showapi_res_body").getAsJsonArray("list")) {
            titles.add(event.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    /** A one-answer stand-in on a free port that counts its requests; returns its URL. */
    private String serve(String body) throws Exception {
        // Port 0 lets the system choose a free port, which the returned URL then carries along
        // with the /119-42 path.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request is counted and gets status 200 and the same body, sent with its exact byte
        // length.
        server.createContext("/119-42", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/119-42";
    }

    private static AbsListView listOf(AppCompatActivity activity) {
        return activity.findViewById(R.id.id_listview);
    }

    /**
     * Renders each row through row in adapter order and collects its title text, so the result can
     * be compared with the server's list.
     */
    private static List<String> listed(AbsListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(row(list, i), R.id.id_title));
        }
        return titles;
    }

    private static List<String> titles(List<HistoryDetailBean> beans) {
        List<String> titles = new ArrayList<>();
        for (HistoryDetailBean bean : beans) {
            titles.add(bean.getTitle());
        }
        return titles;
    }
}
