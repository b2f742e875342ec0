package com.brabevel.countdownday.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for one HistoryDayBeanDao. initDbHelp must run before any other method.
 */
public class HistoryDayBeanSqlUtil {

    private static final HistoryDayBeanSqlUtil ourInstance = new HistoryDayBeanSqlUtil();
    private HistoryDayBeanDao mHistoryDayBeanDao;

    public static HistoryDayBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryDayBeanSqlUtil() {

    }

    /**
     * Opens or creates the writable database "HistoryDayBean_db".
     */
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                context, "HistoryDayBean_db", null);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        DaoSession daoSession = daoMaster.newSession();
        mHistoryDayBeanDao = daoSession.getHistoryDayBeanDao();
    }

    /**
     * 添加或更新
     *
     * @param historyDayBean
     */
    public void add(HistoryDayBean historyDayBean) {
        mHistoryDayBeanDao.insertOrReplace(historyDayBean);
    }

    /**
     * 查单项
     *
     * @param Id
     */
    public HistoryDayBean searchOne(String Id) {
        HistoryDayBean bean = null;
        List<HistoryDayBean> list = new ArrayList<>();
        try {
            // Matched on Time; the first matching row is returned, null when none matches.
            list = mHistoryDayBeanDao.queryBuilder().where(HistoryDayBeanDao.Properties.Time.eq(Id)).list();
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
    public List<HistoryDayBean> searchAll() {
        List<HistoryDayBean> list = mHistoryDayBeanDao.queryBuilder().build().list();
        if (list == null) list = new ArrayList<>();
        return list;
    }

}
