/*
 * Runs the 倒数日 screens end to end with an ActivityController as host: open taps a control, follows
 * the started EventActivity and pauses and stops the host, while back checks the editor finished
 * and restarts and resumes the host so its list is rebuilt. Each open must be paired with a back
 * before the host is used again. Dates are built from the current year, and since and toNext
 * recompute the day counts each row must show, so the checks hold on any run date. Rows come out
 * newest-added first in every test here.
 */
package com.brabevel.countdownday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.countdownday.Activity.EventActivity;
import com.brabevel.countdownday.Bean.EventBean;
import com.brabevel.countdownday.Bean.EventBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * 倒数日: from the launcher's first tab, add events through EventActivity (refusing an empty
 * title, a title that exists and no date), list them with their day counts, open, edit and delete
 * one; the same add, list and delete through HomeActivity.MainActivity's CDFragment version.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Fixed months and days in past years keep since positive; whether toNext lands in this year
     * or next depends on today.
     */
    private static final LocalDate BIRTHDAY = LocalDate.of(TODAY.getYear() - 5, 3, 8);
    private static final LocalDate GRADUATION = LocalDate.of(TODAY.getYear() - 1, 10, 20);

    /** The host activity, driven through its lifecycle while EventActivity is in front. */
    private ActivityController<? extends AppCompatActivity> host;

    @Test
    public void addListOpenEditDeleteFromTheLauncher() {
        host = Robolectric.buildActivity(com.brabevel.countdownday.Activity.MainActivity.class).setup();
        // Lets posted work run, so the list and placeholder reflect the empty table before they
        // are checked.
        UiDriver.idle();
        View placeholder = host.get().findViewById(R.id.id_one);
        // With no events stored the placeholder is shown, and tapping it opens a new event.
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        EventActivity event = open(placeholder);
        // The editor is told it is creating an event by the title extra new.
        assertEquals("new", event.getIntent().getStringExtra("title"));
        // Saving with no title, then with a title but no date, gives these two toasts in turn, and
        // nothing is stored.
        save(event);
        assertEquals("请输入倒数日的标题！", UiDriver.toast());
        ((EditText) event.findViewById(R.id.id_title)).setText("生日");
        save(event);
        assertEquals("请选择倒数日的日期！", UiDriver.toast());
        assertEquals("选择日期", text(event.findViewById(R.id.id_time)));
        assertEquals(0, EventBeanSqlUtil.getInstance().searchAll().size());
        fill(event, "生日", BIRTHDAY);
        // The picked date is shown zero-padded as year年MM月dd日, e.g. 03 for March.
        assertEquals((TODAY.getYear() - 5) + "年03月08日", text(event.findViewById(R.id.id_time)));
        save(event);
        back(event);
        // Once one event exists the placeholder is hidden.
        assertEquals(View.GONE, placeholder.getVisibility());

        // the title bar's menu opens a new one too; a title that exists is refused
        event = open(menu());
        fill(event, "生日", GRADUATION);
        save(event);
        // A duplicate title is refused and the editor stays open, so the same editor is refilled
        // with a new title and saved.
        assertEquals("纪念日已存在，请重新输入！", UiDriver.toast());
        assertFalse(event.isFinishing());
        assertEquals(1, EventBeanSqlUtil.getInstance().searchAll().size());
        fill(event, "毕业", GRADUATION);
        save(event);
        back(event);
        // The event added last is row 0, so 毕业 comes before 生日 although its date is later.
        assertRow(0, "毕业", GRADUATION);
        assertRow(1, "生日", BIRTHDAY);

        // open one: its detail; edit it after the confirm
        event = open(UiDriver.row(list(), 1));
        // In edit mode the title bar's second child shows the event's title.
        assertEquals("生日", text(titleBar(event).getChildAt(1)));
        // For a past date, since is the whole days from it to today, and toNext is the days to its
        // next yearly return: if today is 1 December and the date is 20 October, next is 20
        // October of next year, 323 days away unless a 29 February lies between.
        assertEquals("距今，【生日】已经有" + since(BIRTHDAY) + "天了；距离下一个纪念日还有：" + toNext(BIRTHDAY) + "天。",
                text(event.findViewById(R.id.id_detail)));
        ((EditText) event.findViewById(R.id.id_title)).setText("结婚");
        // Changing the title needs a confirm; afterwards the old title is gone, the count stays 2
        // and the edited row keeps position 1 and its date, so the edit replaces the row.
        save(event);
        UiDriver.confirm();
        back(event);
        assertNull(EventBeanSqlUtil.getInstance().searchOne("生日"));
        assertEquals(2, EventBeanSqlUtil.getInstance().searchAll().size());
        assertRow(1, "结婚", BIRTHDAY);

        delete(1);
        assertNull(EventBeanSqlUtil.getInstance().searchOne("结婚"));
    }

    @Test
    public void addListDeleteInTheOtherVersionsHost() {
        host = Robolectric.buildActivity(com.brabevel.countdownday.HomeActivity.MainActivity.class).setup();
        UiDriver.idle();
        // This host's main frame starts on the CDFragment CountdownFragment, which uses the same
        // view ids as the other host's tab, so the helpers serve both.
        assertEquals(com.brabevel.countdownday.CDFragment.CountdownFragment.class,
                host.get().getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout).getClass());
        EventActivity event = open(host.get().findViewById(R.id.id_one));
        fill(event, "生日", BIRTHDAY);
        save(event);
        back(event);
        event = open(menu());
        fill(event, "毕业", GRADUATION);
        save(event);
        back(event);
        assertRow(0, "毕业", GRADUATION);
        assertRow(1, "生日", BIRTHDAY);
        delete(0);
        assertNull(EventBeanSqlUtil.getInstance().searchOne("毕业"));
    }

    /**
     * Dates stored with a one-digit month or day (no padding) are listed in both hosts; on a device
     * in another language, a picked date is stored padded as on a Chinese one.
     */
    @Test
    @Config(qualifiers = "en-rUS")
    public void datesStoredWithoutPaddingOrPickedInAnotherLanguage() {
        LocalDate january = LocalDate.of(TODAY.getYear() - 2, 1, 5);
        LocalDate december = LocalDate.of(TODAY.getYear() - 3, 12, 5);
        host = Robolectric.buildActivity(com.brabevel.countdownday.Activity.MainActivity.class).setup();
        // Rows are written straight into the table with one-digit months and days, then the host
        // is cycled through stop, restart and resume so it reads the table again.
        EventBeanSqlUtil.getInstance().add(new EventBean(null, "新年", january.getYear() + "年1月5日"));
        EventBeanSqlUtil.getInstance().add(new EventBean(null, "冬至", december.getYear() + "年12月5日"));
        host.pause().stop().restart().start().resume();
        UiDriver.idle();
        assertRow(0, "冬至", december);
        assertRow(1, "新年", january);
        // The second host lists the same stored rows; its row 1 must show the January date with
        // correct day counts.
        host = Robolectric.buildActivity(com.brabevel.countdownday.HomeActivity.MainActivity.class).setup();
        UiDriver.idle();
        assertRow(1, "新年", january);

        EventActivity event = open(menu());
        fill(event, "生日", BIRTHDAY);
        // Under the en-rUS qualifier the picked date is still shown zero-padded in the Chinese
        // form.
        assertEquals((TODAY.getYear() - 5) + "年03月08日", text(event.findViewById(R.id.id_time)));
    }

    /** Taps what opens EventActivity (past the random ad roll's one second) and follows it. */
    private EventActivity open(View opener) {
        UiDriver.tap(opener);
        UiDriver.afterAd();
        EventActivity event = UiDriver.next(host.get(), EventActivity.class);
        // Pausing and stopping the host matches the editor taking the front; back reverses it with
        // restart and resume.
        host.pause().stop();
        return event;
    }

    private void fill(EventActivity event, String title, LocalDate date) {
        ((EditText) event.findViewById(R.id.id_title)).setText(title);
        UiDriver.tap(event.findViewById(R.id.id_chosetime));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, hence getMonthValue() - 1.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        UiDriver.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void save(EventActivity event) {
        // The title bar's third child is the save control in EventActivity, as it is the menu
        // control in the host.
        UiDriver.tap(titleBar(event).getChildAt(2));
    }

    /** The editor closed itself; the host comes back to the front. */
    private void back(EventActivity event) {
        assertTrue(event.isFinishing());
        host.restart().resume();
        UiDriver.idle();
    }

    private void delete(int i) {
        // Deleting takes two rounds: the first is cancelled and the count must not change, the
        // second confirmed and both table and adapter drop by one.
        int count = list().getAdapter().getCount();
        UiDriver.tap(UiDriver.row(list(), i).findViewById(R.id.id_del));
        UiDriver.cancel();
        assertEquals(count, EventBeanSqlUtil.getInstance().searchAll().size());
        UiDriver.tap(UiDriver.row(list(), i).findViewById(R.id.id_del));
        UiDriver.confirm();
        assertEquals(count - 1, EventBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(count - 1, list().getAdapter().getCount());
    }

    private void assertRow(int i, String title, LocalDate date) {
        // Every call here comes with exactly two events listed, so the count is fixed at 2.
        assertEquals(2, list().getAdapter().getCount());
        View row = UiDriver.row(list(), i);
        assertEquals(title, text(row.findViewById(R.id.id_title)));
        assertEquals(since(date) + "天", text(row.findViewById(R.id.id_allday)));
        assertEquals(toNext(date) + "天", text(row.findViewById(R.id.id_nextday)));
    }

    private ListView list() {
        return host.get().findViewById(R.id.id_listview);
    }

    private View menu() {
        return titleBar(host.get()).getChildAt(2);
    }

    private static ViewGroup titleBar(android.app.Activity activity) {
        return activity.findViewById(R.id.id_title_bar);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static long since(LocalDate date) {
        return ChronoUnit.DAYS.between(date, TODAY);
    }

    private static long toNext(LocalDate date) {
        // withYear moves 29 February to 28 February in a year without it; a date already past this
        // year is pushed to next year.
        LocalDate next = date.withYear(TODAY.getYear());
        return ChronoUnit.DAYS.between(TODAY, next.isBefore(TODAY) ? next.plusYears(1) : next);
    }
}
