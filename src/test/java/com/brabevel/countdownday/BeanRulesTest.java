/*
 * Exercises the SqlUtil singletons against the databases that MyApp.init() opens before every
 * test, writing rows through one util and reading them back through the same util. The assertions
 * pin down the lookup key of each bean type: an event's title, a diary's date, a lock's code, a
 * picture's diary date for lists but its number for deletion, a history row's month-day string,
 * and a works row's first string. The size assertions rely on each test starting with empty
 * tables.
 */
package com.brabevel.countdownday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabevel.countdownday.Bean.DiaryBean;
import com.brabevel.countdownday.Bean.DiaryBeanSqlUtil;
import com.brabevel.countdownday.Bean.EventBean;
import com.brabevel.countdownday.Bean.EventBeanSqlUtil;
import com.brabevel.countdownday.Bean.HistoryDetailBean;
import com.brabevel.countdownday.Bean.HistoryDetailBeanSqlUtil;
import com.brabevel.countdownday.Bean.LockBean;
import com.brabevel.countdownday.Bean.LockBeanSqlUtil;
import com.brabevel.countdownday.Bean.PictureBean;
import com.brabevel.countdownday.Bean.PictureBeanSqlUtil;
import com.brabevel.countdownday.Bean.StudyBean;
import com.brabevel.countdownday.Bean.StudyBeanSqlUtil;
import com.brabevel.countdownday.Bean.WorksBean;
import com.brabevel.countdownday.Bean.WorksBeanSqlUtil;
import com.brabevel.countdownday.MyApp.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The storage rules the screens rest on, on real SQLite opened by MyApp.init(): each SqlUtil finds
 * rows by the key its callers pass, add with an existing id replaces, delByID removes only the
 * matching rows, and a search with no match gives null.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanRulesTest {

    @Before
    public void openDatabases() {
        // Every SqlUtil call below depends on the databases this opens, so it runs before each
        // test.
        MyApp.getInstance().init();
    }

    @Test
    public void addThenSearchFindsByTheCallersKey() {
        // searchOne matches on the title only, which is why the next lookup, given the stored
        // date, gets null.
        EventBeanSqlUtil.getInstance().add(new EventBean(null, "生日", "2020年03月08日"));
        assertEquals("2020年03月08日", EventBeanSqlUtil.getInstance().searchOne("生日").date);
        assertNull(EventBeanSqlUtil.getInstance().searchOne("2020年03月08日"));

        // The diary's first string is its date key, and its last flag comes back through getLock.
        DiaryBeanSqlUtil.getInstance().add(new DiaryBean(null, "2026年12月17日", "星期四", "晴", "", "今天", true));
        DiaryBean diary = DiaryBeanSqlUtil.getInstance().searchOne("2026年12月17日");
        assertEquals("今天", diary.getDetail());
        assertTrue(diary.getLock());

        // A lock is found by its exact code; any other code gives null rather than an empty
        // result.
        LockBeanSqlUtil.getInstance().add(new LockBean(null, "1234"));
        assertNotNull(LockBeanSqlUtil.getInstance().searchOne("1234"));
        assertNull(LockBeanSqlUtil.getInstance().searchOne("4321"));

        // pictures are listed by their diary's date; the screens append the add tile to that list
        PictureBeanSqlUtil.getInstance().add(new PictureBean(null, "p1", "/a.png", "2026年12月17日"));
        // A second picture under another date shows that searchList filters by date: of the two
        // rows only p1 comes back.
        PictureBeanSqlUtil.getInstance().add(new PictureBean(null, "p2", "/b.png", "2026年12月16日"));
        List<PictureBean> pictures = PictureBeanSqlUtil.getInstance().searchList("2026年12月17日");
        assertEquals(1, pictures.size());
        assertEquals("p1", pictures.get(0).num);
        // The returned list accepts an append, as the screens need when they add their add tile to
        // it.
        pictures.add(new PictureBean(null, "123", "add.png", "2026年12月17日"));

        // addList stores all three rows in one call; two share the key 1217 and one has 1218, so
        // searchList counts 2, and an unused key gives an empty list rather than null.
        HistoryDetailBeanSqlUtil.getInstance().addList(Arrays.asList(
                new HistoryDetailBean(null, "", "1217", "17", "甲", "1903", "12", ""),
                new HistoryDetailBean(null, "", "1217", "17", "乙", "1999", "12", ""),
                new HistoryDetailBean(null, "", "1218", "18", "丙", "2000", "12", "")));
        assertEquals(2, HistoryDetailBeanSqlUtil.getInstance().searchList("1217").size());
        assertEquals(0, HistoryDetailBeanSqlUtil.getInstance().searchList("0101").size());
    }

    @Test
    public void addWithAnExistingIdReplaces() {
        EventBeanSqlUtil.getInstance().add(new EventBean(null, "生日", "2020年03月08日"));
        Long id = EventBeanSqlUtil.getInstance().searchOne("生日").getId();
        // Handing add the id of an existing row overwrites that row instead of inserting: the
        // count stays 1, the old title is gone and the new title carries the new date.
        EventBeanSqlUtil.getInstance().add(new EventBean(id, "纪念日", "2021年10月20日"));
        assertEquals(1, EventBeanSqlUtil.getInstance().searchAll().size());
        assertNull(EventBeanSqlUtil.getInstance().searchOne("生日"));
        assertEquals("2021年10月20日", EventBeanSqlUtil.getInstance().searchOne("纪念日").date);

        // The same replace rule on StudyBean, found by name through searchObject, is how a stored
        // switch value changes from one state to the other.
        StudyBeanSqlUtil.getInstance().add(new StudyBean(null, "每日寄语", "关闭"));
        StudyBean quote = StudyBeanSqlUtil.getInstance().searchObject("每日寄语");
        StudyBeanSqlUtil.getInstance().add(new StudyBean(quote.getId(), "每日寄语", "开启"));
        assertEquals("开启", StudyBeanSqlUtil.getInstance().searchObject("每日寄语").time);
    }

    @Test
    public void delByIdRemovesOnlyTheMatchingRows() {
        // Both events share a date, so deleting by the title proves delByID keys on the title: the
        // other row with the same date survives.
        EventBeanSqlUtil.getInstance().add(new EventBean(null, "生日", "2020年03月08日"));
        EventBeanSqlUtil.getInstance().add(new EventBean(null, "毕业", "2020年03月08日"));
        EventBeanSqlUtil.getInstance().delByID("生日");
        assertEquals(1, EventBeanSqlUtil.getInstance().searchAll().size());
        assertNotNull(EventBeanSqlUtil.getInstance().searchOne("毕业"));

        DiaryBeanSqlUtil.getInstance().add(new DiaryBean(null, "2026年12月17日", "星期四", "晴", "", "a", false));
        DiaryBeanSqlUtil.getInstance().add(new DiaryBean(null, "2026年12月16日", "星期三", "雨", "", "b", false));
        // Diary rows are deleted by their date, leaving the row of the other date in place.
        DiaryBeanSqlUtil.getInstance().delByID("2026年12月17日");
        assertNull(DiaryBeanSqlUtil.getInstance().searchOne("2026年12月17日"));
        assertEquals(1, DiaryBeanSqlUtil.getInstance().searchAll().size());

        // a picture is deleted by its own number, not its diary's date
        PictureBeanSqlUtil.getInstance().add(new PictureBean(null, "p1", "/a.png", "2026年12月17日"));
        PictureBeanSqlUtil.getInstance().add(new PictureBean(null, "p2", "/b.png", "2026年12月17日"));
        PictureBeanSqlUtil.getInstance().delByID("p1");
        List<PictureBean> left = PictureBeanSqlUtil.getInstance().searchList("2026年12月17日");
        assertEquals(1, left.size());
        assertEquals("p2", left.get(0).num);

        WorksBeanSqlUtil.getInstance().add(new WorksBean(null, "20261217080000", "", "学习计时", "否"));
        WorksBeanSqlUtil.getInstance().add(new WorksBean(null, "20261217090000", "", "学习计时", "否"));
        // Works rows are deleted by their first string; the row that starts an hour later stays.
        WorksBeanSqlUtil.getInstance().delByID("20261217080000");
        assertNull(WorksBeanSqlUtil.getInstance().searchOne("20261217080000"));
        assertEquals(1, WorksBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void searchObjectIsNullWhenNothingMatches() {
        // searchObject returns null both on an empty table and when the only row has another name.
        assertNull(StudyBeanSqlUtil.getInstance().searchObject("每日寄语"));
        StudyBeanSqlUtil.getInstance().add(new StudyBean(null, "历史图鉴", "3"));
        assertNull(StudyBeanSqlUtil.getInstance().searchObject("每日寄语"));
        assertEquals("3", StudyBeanSqlUtil.getInstance().searchObject("历史图鉴").time);
    }
}
