/*
 * Keeps one FamousBeanDao for the process, backed by its own database file, and offers only a
 * batch insert-or-replace and a read of every row.
 */
package com.brabevel.countdownday.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for one FamousBeanDao. initDbHelp must run before any other method.
 */
public class FamousBeanSqlUtil {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final FamousBeanSqlUtil ourInstance = new FamousBeanSqlUtil();
    /**
     * Null until initDbHelp runs; both addList and searchAll dereference it.
     */
    private FamousBeanDao mFamousBeanDao;

    public static FamousBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private FamousBeanSqlUtil() {

    }

    /**
     * Opens or creates the writable database "FamousBean_db".
     */
    public void initDbHelp(Context context) {
        // DevOpenHelper opens the named file, creating it if it does not exist yet.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                context, "FamousBean_db", null);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        DaoSession daoSession = daoMaster.newSession();
        mFamousBeanDao = daoSession.getFamousBeanDao();
    }

    /**
     * 添加或更新(批量)
     *
     * @param list
     */
    public void addList(List<FamousBean> list) {
        // Writes the whole list in one transaction, so a failure part-way leaves none of it
        // written.
        mFamousBeanDao.insertOrReplaceInTx(list);
    }

    /**
     * 查所有
     */
    public List<FamousBean> searchAll() {
        List<FamousBean> list = mFamousBeanDao.queryBuilder().build().list();
        // Guarantees callers a list, possibly empty, never null.
        if (list == null) list = new ArrayList<>();
        return list;
    }

}
