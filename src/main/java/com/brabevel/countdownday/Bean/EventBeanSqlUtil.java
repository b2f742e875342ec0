package com.brabevel.countdownday.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for one EventBeanDao. initDbHelp must run before any other method.
 */
public class EventBeanSqlUtil {

    private static final EventBeanSqlUtil ourInstance = new EventBeanSqlUtil();
    private EventBeanDao mEventBeanDao;

    public static EventBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private EventBeanSqlUtil() {

    }

    /**
     * Opens or creates the writable database "EventBean_db".
     */
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                context, "EventBean_db", null);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        DaoSession daoSession = daoMaster.newSession();
        mEventBeanDao = daoSession.getEventBeanDao();
    }

    /**
     * 添加或更新
     *
     * @param eventBean
     */
    public void add(EventBean eventBean) {
        mEventBeanDao.insertOrReplace(eventBean);
    }

    /**
     * 删除单项
     *
     * @param Id
     */
    public void delByID(String Id) {
        // Rows are matched on Title, not on the primary key. Every matching row is deleted.
        List<EventBean> list = mEventBeanDao.queryBuilder().where(EventBeanDao.Properties.Title.eq(Id)).list();
        if (list.size() > 0) mEventBeanDao.deleteInTx(list);
    }

    /**
     * 查单项
     *
     * @param Id
     */
    public EventBean searchOne(String Id) {
        EventBean bean = null;
        List<EventBean> list = new ArrayList<>();
        try {
            // Matched on Title; the first matching row is returned, null when none matches.
            list = mEventBeanDao.queryBuilder().where(EventBeanDao.Properties.Title.eq(Id)).list();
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
    public List<EventBean> searchAll() {
        List<EventBean> list = mEventBeanDao.queryBuilder().build().list();
        if (list == null) list = new ArrayList<>();
        return list;
    }

}
