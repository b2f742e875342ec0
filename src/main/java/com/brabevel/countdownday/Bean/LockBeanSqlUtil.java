package com.brabevel.countdownday.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for one LockBeanDao. initDbHelp must run before any other method.
 */
public class LockBeanSqlUtil {

    private static final LockBeanSqlUtil ourInstance = new LockBeanSqlUtil();
    private LockBeanDao mLockBeanDao;

    public static LockBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private LockBeanSqlUtil() {

    }

    /**
     * Opens or creates the writable database "LockBean_db".
     */
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                context, "LockBean_db", null);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        DaoSession daoSession = daoMaster.newSession();
        mLockBeanDao = daoSession.getLockBeanDao();
    }

    /**
     * 添加或更新
     *
     * @param lockBean
     */
    public void add(LockBean lockBean) {
        mLockBeanDao.insertOrReplace(lockBean);
    }

    /**
     * 查单项
     *
     * @param Id
     */
    public LockBean searchOne(String Id) {
        LockBean bean = null;
        List<LockBean> list = new ArrayList<>();
        try {
            // Matched on Secret; the first matching row is returned, null when none matches.
            list = mLockBeanDao.queryBuilder().where(LockBeanDao.Properties.Secret.eq(Id)).list();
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
    public List<LockBean> searchAll() {
        List<LockBean> list = mLockBeanDao.queryBuilder().build().list();
        if (list == null) list = new ArrayList<>();
        return list;
    }

}
