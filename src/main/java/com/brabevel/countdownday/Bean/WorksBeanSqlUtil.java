/*
 * Keeps one shared greenDAO access point for WorksBean rows in the WorksBean_db database.
 * initDbHelp opens the writable database and obtains the DAO, and it must run before any other
 * method, because each of them calls through mWorksBeanDao. Every lookup and delete that takes an
 * "Id" matches it against the StartTime column, so the start time string acts as the record key.
 * Saving goes through insertOrReplace, which is keyed by the bean's primary key.
 */
package com.brabevel.countdownday.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WorksBeanSqlUtil {

    private static final WorksBeanSqlUtil ourInstance = new WorksBeanSqlUtil();
    /**
     * Null until initDbHelp runs; any method called before then fails on this field.
     */
    private WorksBeanDao mWorksBeanDao;

    public static WorksBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private WorksBeanSqlUtil() {

    }

    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                context, "WorksBean_db", null);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        DaoSession daoSession = daoMaster.newSession();
        mWorksBeanDao = daoSession.getWorksBeanDao();
    }

    /**
     * 添加或更新
     *
     * @param worksBean
     */
    public void add(WorksBean worksBean) {
        // A bean whose primary key already exists overwrites that row, which is how a running
        // record is turned into a finished one.
        mWorksBeanDao.insertOrReplace(worksBean);
    }

    /**
     * 添加或更新(批量)
     *
     * @param list
     */
    public void addList(List<WorksBean> list) {
        mWorksBeanDao.insertOrReplaceInTx(list);
    }

    /**
     * 更新单项
     *
     * @param worksBean
     */
    public void update(WorksBean worksBean) {
        mWorksBeanDao.update(worksBean);
    }

    /**
     * 删除单项
     *
     * @param Id
     */
    public void delByID(String Id) {
        // Every row whose StartTime equals the argument is removed, so records started at the same
        // instant are deleted together; no match skips the delete call.
        List<WorksBean> list = mWorksBeanDao.queryBuilder().where(WorksBeanDao.Properties.StartTime.eq(Id)).list();
        if (list.size() > 0) mWorksBeanDao.deleteInTx(list);
    }

    /**
     * 删除所有
     */
    public void delAll() {
        try {
            // Any failure is printed and swallowed, so the caller gets no signal that the table
            // was not cleared.
            List<WorksBean> list = mWorksBeanDao.queryBuilder().build().list();
            mWorksBeanDao.deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查单项
     *
     * @param Id
     */
    public WorksBean searchOne(String Id) {
        WorksBean bean = null;
        List<WorksBean> list = new ArrayList<>();
        try {
            // Gives the first row with a matching StartTime, or null when nothing matches or the
            // query throws.
            list = mWorksBeanDao.queryBuilder().where(WorksBeanDao.Properties.StartTime.eq(Id)).list();
            if (list != null && list.size() > 0) {
                bean = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 查单项合集
     *
     * @param Id
     */
    public List<WorksBean> searchList(String Id) {
        ArrayList<WorksBean> list = new ArrayList<>();
        try {
            list = (ArrayList<WorksBean>) mWorksBeanDao.queryBuilder().where(WorksBeanDao.Properties.StartTime.eq(Id)).list();
            if (list == null) list = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back whatever list is held, which is the empty one when
            // the query failed.
            return list;
        }
    }

    /**
     * 模糊查询
     *
     * @param Title
     */
    public List<WorksBean> searchListByLike(String Title) {
        ArrayList<WorksBean> list = new ArrayList<>();
        try {
            // The argument is matched as a substring of StartTime, with wildcards on both sides,
            // not against the title column.
            list = (ArrayList<WorksBean>) mWorksBeanDao.queryBuilder().where(WorksBeanDao.Properties.StartTime.like("%" + Title + "%")).list();
            if (list == null) list = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return list;
        }
    }

    /**
     * 查所有
     */
    public List<WorksBean> searchAll() {
        // Unlike the other lookups this one has no try block, so a query failure reaches the
        // caller.
        List<WorksBean> list = mWorksBeanDao.queryBuilder().build().list();
        if (list == null) list = new ArrayList<>();
        return list;
    }

}
