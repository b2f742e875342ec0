/*
 * Robolectric tests that drive the launcher's notebook tab and two diary editor activities through
 * the UiDriver taps, dialogs and pickers, then check both the screens and the diary, picture and
 * lock tables behind them. Each test starts from openNotebook, which builds MainActivity and keeps
 * its controller and the notebook fragment in fields. backToNotebook then replays the launcher's
 * return lifecycle so the tab shows what an editor saved. Diaries are keyed by a yyyyMMdd day
 * string, and TODAY is the key an editor saves under when no other date is picked. Some tests also
 * write rows straight through the SqlUtil singletons to set up lists and months.
 */
package com.brabevel.countdownday;

import static com.brabevel.countdownday.UiDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.brabevel.countdownday.Activity.DiaryActivity;
import com.brabevel.countdownday.Activity.MainActivity;
import com.brabevel.countdownday.Bean.DiaryBean;
import com.brabevel.countdownday.Bean.DiaryBeanSqlUtil;
import com.brabevel.countdownday.Bean.LockBeanSqlUtil;
import com.brabevel.countdownday.Bean.PictureBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The notebook tab and diary editor, and the other version's diary editor.
 */
@RunWith(RobolectricTestRunner.class)
public class NotebookTest {

    /**
     * Formatted with the China locale so the digits and order match the stored keys whatever the
     * device language; 5 March 2020 gives 20200305. It is computed once, when the class loads.
     */
    private static final String TODAY = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());

    /**
     * Kept so backToNotebook can drive the same activity's lifecycle and the tests can read the
     * intents it started.
     */
    private ActivityController<MainActivity> main;
    /**
     * The tab fragment of the live launcher; its view is the root for view() and for the text
     * lookups.
     */
    private Fragment notebook;

    /** The launcher with the notebook tab shown. */
    private void openNotebook() {
        // setup runs create, start and resume. idle comes before the tab lookup so that work
        // posted during startup has run.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        notebook = tab(main.get(), R.id.id_notebook);
    }

    /** The user comes back to the launcher from the screen it started. */
    private void backToNotebook() {
        // Replays the sequence Android uses when a started screen finishes. A bare resume would
        // skip onRestart and onStart, so the tab's reload on return would not be exercised.
        main.pause().stop().restart().start().resume();
        idle();
    }

    private <T extends View> T view(int id) {
        // The generic return lets callers assign straight to GridView or ListView without a cast.
        // A wrong type fails with ClassCastException at the assignment.
        return notebook.getView().findViewById(id);
    }

    /** The placeholder: the grid's cells have views with the same id, so it is found as the frame's last child. */
    private View placeholder() {
        // Relies on the placeholder being the frame's last child after the grid; a layout change
        // to that order breaks every check that uses it.
        ViewGroup frame = (ViewGroup) view(R.id.id_gridview).getParent();
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    /** The title bar's menu (保存) of a diary editor. */
    private static void save(android.app.Activity diary) {
        // The menu is taken by position, so each editor's title bar must keep it as its third
        // child.
        tap(((ViewGroup) diary.findViewById(R.id.id_title_bar)).getChildAt(2));
    }

    /** Puts one picture in the device's pictures folder, for the album stand-in. */
    private static void pictureInAlbum() throws Exception {
        // mkdirs comes first because the pictures folder need not exist in the test's storage. The
        // content is three arbitrary bytes, so only the file's presence is relied on.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "photo.jpg"));
        out.write(new byte[]{1, 2, 3});
        out.close();
    }

    /** Picks weather item 0 (晴) and types the text in an open diary editor. */
    private static void fill(android.app.Activity diary, String detail) {
        tap(diary.findViewById(R.id.id_weather));
        pick(0);
        ((EditText) diary.findViewById(R.id.id_detail)).setText(detail);
    }

    /** Taps the add tile (the last cell) and picks 相册 in the chooser. */
    private static void addAlbumPicture(android.app.Activity diary) {
        GridView grid = diary.findViewById(R.id.id_gridview);
        // Uses the adapter count, not a fixed index, because the add tile moves right as pictures
        // are added. With one picture the count is 2 and the tile is row 1.
        tap(row(grid, grid.getAdapter().getCount() - 1));
        confirm();
    }

    private static void pickDate(int year, int month, int day) {
        // Takes whatever dialog opened last, so it must run right after the tap that shows a date
        // picker; otherwise the cast fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based as in Calendar, so pickDate(2020, 2, 5) means 5 March 2020.
        picker.updateDate(year, month, day);
        // Pressing the positive button is what fires the picker's date-set callback; updateDate
        // alone only changes the shown date.
        tap(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    @Test
    public void writeDiaryWithPictureShowsInMonthGridAndAllList() throws Exception {
        openNotebook();
        // On a fresh database the count reads 0, the placeholder shows and the month grid is
        // empty.
        assertEquals("0", text(notebook.getView(), R.id.id_num));
        assertEquals(View.VISIBLE, placeholder().getVisibility());
        assertEquals(0, ((GridView) view(R.id.id_gridview)).getAdapter().getCount());
        pictureInAlbum();

        tap(view(R.id.id_button));
        DiaryActivity diary = next(main.get(), DiaryActivity.class);
        // The expected header is built from TODAY's slices, so 20200305 becomes 2020年03月05日,
        // zero-padded as the editor shows it.
        String day = TODAY.substring(0, 4) + "年" + TODAY.substring(4, 6) + "月" + TODAY.substring(6, 8) + "日";
        assertEquals(day, text(diary.getWindow().getDecorView(), R.id.id_day));
        // The weekday also uses the China locale, giving names such as 星期四.
        String week = new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date());
        assertEquals(week, text(diary.getWindow().getDecorView(), R.id.id_week));

        // Saving with nothing filled in stops at the weather first; only the second save, after a
        // weather is picked, reports the empty text.
        save(diary);
        assertEquals("请选择天气", toast());
        tap(diary.findViewById(R.id.id_weather));
        // Index 2 of the weather chooser reads back as 小雨.
        pick(2);
        assertEquals("小雨", text(diary.getWindow().getDecorView(), R.id.id_weather));
        save(diary);
        assertEquals("请输入日记内容", toast());

        // Camera (the chooser's cancel side), then delete that picture, then one from the album.
        GridView pictures = diary.findViewById(R.id.id_gridview);
        // Row 0 is the add tile while there are no pictures. Taking the cancel side of the chooser
        // is expected to add one picture cell before the tile and one stored picture for the day.
        tap(row(pictures, 0));
        cancel();
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(1, PictureBeanSqlUtil.getInstance().searchList(TODAY).size());
        // The new picture now holds row 0; its delete button plus a confirm must remove the stored
        // row.
        tap(row(pictures, 0).findViewById(R.id.id_del));
        confirm();
        assertEquals(0, PictureBeanSqlUtil.getInstance().searchList(TODAY).size());
        addAlbumPicture(diary);
        // After the album pick the grid holds two cells again: the picture and the add tile.
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(1, PictureBeanSqlUtil.getInstance().searchList(TODAY).size());
        ((EditText) diary.findViewById(R.id.id_detail)).setText("今天下雨了");
        save(diary);
        // A complete save closes the editor and writes the diary row under TODAY.
        assertTrue(diary.isFinishing());
        DiaryBean stored = DiaryBeanSqlUtil.getInstance().searchOne(TODAY);
        assertEquals("今天下雨了", stored.getDetail());
        assertEquals("小雨", stored.getWeather());

        backToNotebook();
        // Only after the lifecycle round trip must the tab show count 1, hide the placeholder and
        // give today's diary one cell.
        assertEquals("1", text(notebook.getView(), R.id.id_num));
        assertEquals(View.GONE, placeholder().getVisibility());
        GridView grid = view(R.id.id_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = row(grid, 0);
        // The cell shows only the day of month, e.g. 05 from 20200305.
        assertEquals(TODAY.substring(6, 8), text(cell, R.id.id_day));
        assertEquals(week, text(cell, R.id.id_week));
        assertEquals("小雨", text(cell, R.id.id_weather));

        // id_chosetype switches to the all-diaries list and its title; tapping the title switches
        // back to the month grid.
        tap(view(R.id.id_chosetype));
        assertEquals("所有日记", text(notebook.getView(), R.id.id_title));
        ListView all = view(R.id.id_listview);
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(1, all.getAdapter().getCount());
        // List rows show the full date, unlike the grid's day-only cells.
        assertEquals(day, text(row(all, 0), R.id.id_day));
        tap(view(R.id.id_title));
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void lockedDiaryAsksThePasswordToOpenAndToDelete() throws Exception {
        openNotebook();
        pictureInAlbum();
        tap(view(R.id.id_button));
        DiaryActivity diary = next(main.get(), DiaryActivity.class);
        fill(diary, "秘密");
        addAlbumPicture(diary);
        tap(diary.findViewById(R.id.id_lock));
        // Locking asks for a confirm first, then the new password, which must end up as the first
        // lock row.
        confirm();
        typeAndConfirm("1234");
        assertEquals("1234", LockBeanSqlUtil.getInstance().searchAll().get(0).secret);
        save(diary);
        // The saved diary row keeps the lock flag.
        assertTrue(DiaryBeanSqlUtil.getInstance().searchOne(TODAY).getLock());
        backToNotebook();

        // Open: the ad roll may wait one second before the password is asked.
        GridView grid = view(R.id.id_gridview);
        tap(row(grid, 0));
        afterAd();
        // A wrong password shows the error toast and must start no activity.
        typeAndConfirm("0000");
        assertEquals("密码错误，请重新输入！", toast());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        tap(row(grid, 0));
        afterAd();
        typeAndConfirm("1234");
        // peek leaves the intent queued so the next line can take it and build the editor from the
        // launcher's real intent, which carries the day as the time extra.
        Intent opened = shadowOf(main.get()).peekNextStartedActivity();
        assertEquals(TODAY, opened.getStringExtra("time"));
        // Built from that intent so the editor opens the stored diary, unlike the intent-less
        // setupActivity used elsewhere.
        ActivityController<DiaryActivity> editing = Robolectric.buildActivity(DiaryActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        DiaryActivity edit = editing.get();
        idle();
        assertEquals("秘密", text(edit.getWindow().getDecorView(), R.id.id_detail));
        // Unsaved edits stay when the user comes back from the album.
        ((EditText) edit.findViewById(R.id.id_detail)).setText("改过的秘密");
        addAlbumPicture(edit);
        // pause then resume is what returning from the album looks like; the text field must keep
        // the unsaved edit across it.
        editing.pause().resume();
        assertEquals("改过的秘密", text(edit.getWindow().getDecorView(), R.id.id_detail));

        // Delete: confirm, then the password.
        tap(row(grid, 0).findViewById(R.id.id_del));
        // Delete asks for a confirm first, then the password. A wrong one must keep both stored
        // pictures, one added while writing and one while editing.
        confirm();
        typeAndConfirm("0000");
        assertEquals("密码错误，请重新输入！", toast());
        assertEquals(2, PictureBeanSqlUtil.getInstance().searchAll().size());
        tap(row(grid, 0).findViewById(R.id.id_del));
        confirm();
        // The right password removes the diary and every picture; the tab's count and grid must
        // update with no lifecycle round trip.
        typeAndConfirm("1234");
        assertNull(DiaryBeanSqlUtil.getInstance().searchOne(TODAY));
        assertEquals(0, PictureBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("0", text(notebook.getView(), R.id.id_num));
        assertEquals(0, grid.getAdapter().getCount());

        // From the 所有日记 list: the deleted row leaves the list.
        DiaryBeanSqlUtil.getInstance().add(new DiaryBean(null, "20200101", "", "晴", null, "一", false));
        DiaryBeanSqlUtil.getInstance().add(new DiaryBean(null, "20200102", "", "晴", null, "二", false));
        tap(view(R.id.id_chosetype));
        ListView all = view(R.id.id_listview);
        assertEquals(2, all.getAdapter().getCount());
        tap(row(all, 0).findViewById(R.id.id_del));
        // An unlocked diary needs only the confirm, and the header count and list both drop from 2
        // to 1.
        confirm();
        assertEquals("1", text(notebook.getView(), R.id.id_num));
        assertEquals(1, all.getAdapter().getCount());
    }

    @Test
    public void dateWithDiaryIsRefusedAndEmptyMonthWarns() {
        openNotebook();
        // Today's diary and one for 10 March 2020 exist before the editor opens.
        DiaryBeanSqlUtil.getInstance().add(new DiaryBean(null, TODAY, "", "晴", null, "已写", false));
        DiaryBeanSqlUtil.getInstance().add(new DiaryBean(null, "20200310", "星期二", "阴", null, "三月", false));
        // Calendar's MONTH is already zero-based, which is what the picker expects.
        Calendar now = Calendar.getInstance();

        // Today has a diary: the date picker opens with the warning; picking today again warns again.
        tap(view(R.id.id_button));
        DiaryActivity diary = next(main.get(), DiaryActivity.class);
        // Because today is taken, the editor warns and opens a date picker straight away.
        assertEquals("今天的日记已写，请选择日期！", toast());
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        pickDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Picking today again is refused by opening a fresh picker instead of accepting the date.
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // Closed so the picker does not stay open under the steps that follow.
        ShadowDialog.getLatestDialog().dismiss();
        fill(diary, "又一篇");
        save(diary);
        String day = text(diary.getWindow().getDecorView(), R.id.id_day);
        // The refusal message starts with the day shown in the header, and no third row is
        // written.
        assertEquals(day + "的日记已写，请重新选择日期！", toast());
        assertEquals(2, DiaryBeanSqlUtil.getInstance().searchAll().size());

        // Another date: a one-digit month and day are padded and the diary is stored for it.
        tap(diary.findViewById(R.id.id_day));
        pickDate(2020, 2, 5);
        // A one-digit month and day are zero-padded, and 5 March 2020 falls on a Thursday (星期四).
        assertEquals("2020年03月05日", text(diary.getWindow().getDecorView(), R.id.id_day));
        assertEquals("星期四", text(diary.getWindow().getDecorView(), R.id.id_week));
        save(diary);
        // The diary is stored under the picked day's key, 20200305, not TODAY.
        assertEquals("又一篇", DiaryBeanSqlUtil.getInstance().searchOne("20200305").getDetail());

        // Month picker: a month without diaries warns and empties the grid.
        backToNotebook();
        tap(view(R.id.id_date));
        // The month picker takes a full date but only the year and month count: (2019, 10, 20)
        // selects November 2019.
        pickDate(2019, 10, 20);
        assertEquals("2019年11月", text(notebook.getView(), R.id.id_date));
        assertEquals("查询月份没有日记！", toast());
        assertEquals(0, ((GridView) view(R.id.id_gridview)).getAdapter().getCount());
        // The total does not follow the month shown; it stays 3 for today, 20200305 and 20200310.
        assertEquals("3", text(notebook.getView(), R.id.id_num));
        // A month with two diaries lists them by date.
        tap(view(R.id.id_date));
        // March 2020 holds 20200305 and 20200310, and the cells come in day order, 05 before 10.
        pickDate(2020, 2, 1);
        GridView grid = view(R.id.id_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("05", text(row(grid, 0), R.id.id_day));
        assertEquals("10", text(row(grid, 1), R.id.id_day));
    }

    /** On a device in another language, picked dates read as on a Chinese one. */
    @Test
    @Config(qualifiers = "en-rUS")
    public void datesPickedInAnotherLanguage() {
        openNotebook();
        tap(view(R.id.id_date));
        pickDate(2019, 10, 20);
        assertEquals("2019年11月", text(notebook.getView(), R.id.id_date));
        assertEquals("查询月份没有日记！", toast());
        // Both editor classes get the same check, opened without an intent and given a date
        // through their day header.
        for (Class<? extends android.app.Activity> editor : java.util.Arrays.asList(
                DiaryActivity.class, com.brabevel.countdownday.CDActivity.DiaryActivity.class)) {
            android.app.Activity diary = Robolectric.setupActivity(editor);
            idle();
            tap(diary.findViewById(R.id.id_day));
            pickDate(2020, 2, 5);
            assertEquals("2020年03月05日", text(diary.getWindow().getDecorView(), R.id.id_day));
        }
    }

    @Test
    public void otherVersionDiaryActivityWritesAndEdits() throws Exception {
        openNotebook();
        pictureInAlbum();
        // Opened without an intent, as for a new diary; its first save must ask for the weather
        // just as the Activity package's editor does.
        com.brabevel.countdownday.CDActivity.DiaryActivity diary =
                Robolectric.setupActivity(com.brabevel.countdownday.CDActivity.DiaryActivity.class);
        idle();
        save(diary);
        assertEquals("请选择天气", toast());
        fill(diary, "另一版本");
        addAlbumPicture(diary);
        save(diary);
        assertTrue(diary.isFinishing());
        // The weather read back is 晴, picked as item 0 by fill.
        assertEquals("晴", DiaryBeanSqlUtil.getInstance().searchOne(TODAY).getWeather());

        // The time extra set to TODAY is what makes this editor load the stored row.
        Intent intent = new Intent(main.get(), com.brabevel.countdownday.CDActivity.DiaryActivity.class).putExtra("time", TODAY);
        ActivityController<com.brabevel.countdownday.CDActivity.DiaryActivity> editing =
                Robolectric.buildActivity(com.brabevel.countdownday.CDActivity.DiaryActivity.class, intent).setup();
        com.brabevel.countdownday.CDActivity.DiaryActivity edit = editing.get();
        idle();
        assertEquals("另一版本", text(edit.getWindow().getDecorView(), R.id.id_detail));
        // Two cells: the saved picture and the add tile.
        assertEquals(2, ((GridView) edit.findViewById(R.id.id_gridview)).getAdapter().getCount());
        ((EditText) edit.findViewById(R.id.id_detail)).setText("改过了");
        addAlbumPicture(edit);
        // pause then resume stands for the return from the album before saving.
        editing.pause().resume();
        save(edit);
        assertEquals("改过了", DiaryBeanSqlUtil.getInstance().searchOne(TODAY).getDetail());
        // Still one row, so saving an edit updates the TODAY row rather than adding another.
        assertEquals(1, DiaryBeanSqlUtil.getInstance().searchAll().size());
    }
}
