package com.brabevel.countdownday.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for one DiaryBeanDao. initDbHelp must run before any other method.
 */
public class DiaryBeanSqlUtil {

    private static final DiaryBeanSqlUtil ourInstance = new DiaryBeanSqlUtil();
    private DiaryBeanDao mDiaryBeanDao;

    public static DiaryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private DiaryBeanSqlUtil() {

    }

    /**
     * Opens or creates the writable database "DiaryBean_db".
     */
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                context, "DiaryBean_db", null);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        DaoSession daoSession = daoMaster.newSession();
        mDiaryBeanDao = daoSession.getDiaryBeanDao();
    }

    /**
     * 添加或更新
     *
     * @param diaryBean
     */
    public void add(DiaryBean diaryBean) {
        mDiaryBeanDao.insertOrReplace(diaryBean);
    }

    /**
     * 删除单项
     *
     * @param Id
     */
    public void delByID(String Id) {
        // Rows are matched on Time, not on the primary key. Every matching row is deleted.
        List<DiaryBean> list = mDiaryBeanDao.queryBuilder().where(DiaryBeanDao.Properties.Time.eq(Id)).list();
        if (list.size() > 0) mDiaryBeanDao.deleteInTx(list);
    }

    /**
     * 查单项
     *
     * @param Id
     */
    public DiaryBean searchOne(String Id) {
        DiaryBean bean = null;
        List<DiaryBean> list = new ArrayList<>();
        try {
            // Matched on Time; the first matching row is returned, null when none matches.
            list = mDiaryBeanDao.queryBuilder().where(DiaryBeanDao.Properties.Time.eq(Id)).list();
            if (list != null && list.size() > 0) {
                bean = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 查所有
     */
    public List<DiaryBean> searchAll() {
        List<DiaryBean> list = mDiaryBeanDao.queryBuilder().build().list();
        if (list == null) list = new ArrayList<>();
        return list;
    }

}
