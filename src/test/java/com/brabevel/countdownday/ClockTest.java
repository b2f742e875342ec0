/*
 * Drives the clock tab in both launcher activities through one script, runClock: it checks the
 * date, weekday and days to New Year against the Java date APIs, reads the ticking time to check
 * the ring, then creates, finishes and deletes one timing record, checking the WorksBean table and
 * the list after each step. UiDriver supplies launching, tapping, dialog buttons, toasts and
 * waiting.
 */
package com.brabevel.countdownday;

import static com.brabevel.countdownday.UiDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.countdownday.Bean.WorksBean;
import com.brabevel.countdownday.Bean.WorksBeanSqlUtil;
import com.robinhood.ticker.TickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The clock tab (date, weekday, days to New Year, ticking time, day ring) and its timing
 * records (add, refuse an empty name, finish, details, delete after two confirmations).
 */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1 and Saturday
     * as 7.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Test
    public void clockTabShowsTheDayAndKeepsTimingRecords() throws Exception {
        runClock(launch(com.brabevel.countdownday.Activity.MainActivity.class));
    }

    @Test
    public void homeActivityClockTabDoesTheSame() throws Exception {
        runClock(launch(com.brabevel.countdownday.HomeActivity.MainActivity.class));
    }

    private void runClock(android.support.v7.app.AppCompatActivity activity) throws Exception {
        View root = tab(activity, R.id.id_clock).getView();

        // The clock face: date, weekday, days to the next 1 January (red under 100).
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(root, R.id.id_year));
        assertEquals(WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], text(root, R.id.id_week));
        LocalDate today = LocalDate.now();
        // On 31 December this gives 1; ChronoUnit counts calendar days, so leap years need no
        // special case.
        long days = ChronoUnit.DAYS.between(today, LocalDate.of(today.getYear() + 1, 1, 1));
        TextView day = root.findViewById(R.id.id_day);
        assertEquals(days + "天", day.getText().toString());
        // The check cuts both ways: the text must be red exactly when the count is under 100, so a
        // red 100 or a black 99 both fail.
        assertEquals(days < 100, day.getCurrentTextColor() == Color.RED);

        // The ticking time and the ring's share of the day elapsed.
        final TickerView time = root.findViewById(R.id.id_time);
        // The ticker is filled by the running clock, so the test waits until it holds a full
        // eight-character HH:mm:ss before parsing it.
        waitFor(() -> time.getText() != null && time.getText().length() == 8);
        String hms = time.getText();
        assertTrue(hms, hms.matches("\\d\\d:\\d\\d:\\d\\d"));
        // Seconds since midnight, e.g. 12:00:00 gives 12 * 3600 = 43200.
        int seconds = Integer.parseInt(hms.substring(0, 2)) * 3600 + Integer.parseInt(hms.substring(3, 5)) * 60 + Integer.parseInt(hms.substring(6));
        // current is private in MyCircleProgress, so it is read by reflection; the expected value
        // uses integer division, so 43200 seconds gives 43200 * 100 / 86400 = 50.
        int ring = ReflectionHelpers.getField(root.findViewById(R.id.id_progress), "current");
        assertEquals(seconds * 100 / 86400, ring);

        // Add: through the random ad roll, the dialog_works dialog; an empty name is refused.
        tap(root.findViewById(R.id.id_works));
        // afterAd gets past the ad roll, so the latest dialog afterwards is the timing dialog.
        afterAd();
        Dialog works = ShadowDialog.getLatestDialog();
        tap(works.findViewById(R.id.id_start));
        assertEquals("请选择计时名称", toast());
        assertTrue(works.isShowing());
        // The refusal writes nothing to the table and keeps the dialog open.
        assertTrue(WorksBeanSqlUtil.getInstance().searchAll().isEmpty());

        // Pick 学习计时 in the popup and start: listed as running.
        tap(works.findViewById(R.id.id_chose));
        // Choosing the popup's first entry fills the dialog's title field, which the next
        // assertion reads.
        pick(0);
        assertEquals("学习计时", ((EditText) works.findViewById(R.id.id_title)).getText().toString());
        tap(works.findViewById(R.id.id_start));
        assertTrue(!works.isShowing());
        List<WorksBean> stored = WorksBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, stored.size());
        assertEquals("计时中", stored.get(0).getDone());
        // A running record is stored with no end time yet.
        assertNull(stored.get(0).getEndTime());
        ListView list = root.findViewById(R.id.id_listview_works);
        assertEquals(1, list.getAdapter().getCount());
        final View running = row(list, 0);
        // The row's text is updated by a timer thread, so the test waits for it; the pattern
        // allows any number of seconds but zero days, hours and minutes.
        waitFor(() -> text(running, R.id.id_time).startsWith("计时进行中："));
        assertTrue(text(running, R.id.id_time).matches("计时进行中：0天0时0分\\d+秒"));
        // Rows drawn again (scrolling, onStart) start no more timer threads.
        int timers = timerThreads();
        row(list, 0);
        row(list, 0);
        assertEquals(timers, timerThreads());

        // 结束 stores the end and shows the total.
        tap(running.findViewById(R.id.id_done));
        WorksBean done = WorksBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("完成", done.getDone());
        // Finishing keeps the stored start time and changes only the end time and state.
        assertEquals(stored.get(0).getStartTime(), done.getStartTime());
        View finished = row(list, 0);
        assertTrue(text(finished, R.id.id_time), text(finished, R.id.id_time).matches("累计用时：0天0时0分\\d+秒"));
        // A finished row hides its 结束 button, so a record can be finished once.
        assertEquals(View.GONE, finished.findViewById(R.id.id_done).getVisibility());

        // Tap it: start and end; 删除记录 asks again, then deletes.
        tap(finished);
        // The detail dialog must hold both times in one text, joined by a blank line.
        assertTrue(shows(dialog(), "1.开始计时：" + done.getStartTime() + "\n\n2.结束计时：" + done.getEndTime()));
        assertEquals("删除记录", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // In this dialog the negative button leads to deletion, so pressing it opens a second
        // dialog asking to confirm.
        cancel();
        assertTrue(shows(dialog(), "确定要删除这条记录吗？"));
        confirm();
        assertTrue(WorksBeanSqlUtil.getInstance().searchAll().isEmpty());
        // The adapter drops the row along with the table.
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * java.util.Timer names its threads with the Timer- prefix; this counts live threads only, so
     * timers already ended are not counted.
     */
    private static int timerThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread.getName().startsWith("Timer-") ? 1 : 0;
        }
        return count;
    }

    private static boolean shows(Dialog dialog, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the
        // given text, ignoring case, so shows is true on a partial match too.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
