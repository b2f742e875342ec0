package com.brabevel.countdownday.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for one HistoryDetailBeanDao. initDbHelp must run before any other method.
 */
public class HistoryDetailBeanSqlUtil {

    private static final HistoryDetailBeanSqlUtil ourInstance = new HistoryDetailBeanSqlUtil();
    private HistoryDetailBeanDao mHistoryDetailBeanDao;

    public static HistoryDetailBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryDetailBeanSqlUtil() {

    }

    /**
     * Opens or creates the writable database "HistoryDetailBean_db".
     */
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                context, "HistoryDetailBean_db", null);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        DaoSession daoSession = daoMaster.newSession();
        mHistoryDetailBeanDao = daoSession.getHistoryDetailBeanDao();
    }

    /**
     * 添加或更新(批量)
     *
     * @param list
     */
    public void addList(List<HistoryDetailBean> list) {
        mHistoryDetailBeanDao.insertOrReplaceInTx(list);
    }

    /**
     * 查单项合集
     *
     * @param Id
     */
    public List<HistoryDetailBean> searchList(String Id) {
        ArrayList<HistoryDetailBean> list = new ArrayList<>();
        try {
            // Matched on Time. The list is a fresh ArrayList, so callers may add to it.
            list = (ArrayList<HistoryDetailBean>) mHistoryDetailBeanDao.queryBuilder().where(HistoryDetailBeanDao.Properties.Time.eq(Id)).list();
            if (list == null) list = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return list;
        }
    }

}
