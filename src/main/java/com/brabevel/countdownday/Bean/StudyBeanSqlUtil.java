package com.brabevel.countdownday.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for one StudyBeanDao. initDbHelp must run before any other method.
 */
public class StudyBeanSqlUtil {

    private static final StudyBeanSqlUtil ourInstance = new StudyBeanSqlUtil();
    private StudyBeanDao mStudyBeanDao;

    public static StudyBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private StudyBeanSqlUtil() {

    }

    /**
     * Opens or creates the writable database "StudyBean_db".
     */
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                context, "StudyBean_db", null);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        DaoSession daoSession = daoMaster.newSession();
        mStudyBeanDao = daoSession.getStudyBeanDao();
    }

    /**
     * 添加或更新
     *
     * @param studyBean
     */
    public void add(StudyBean studyBean) {
        mStudyBeanDao.insertOrReplace(studyBean);
    }

    /**
     * 查单项
     *
     * @param Id
     */
    public StudyBean searchObject(String Id) {
        StudyBean bean = null;
        List<StudyBean> list = new ArrayList<>();
        try {
            // Matched on Name; the first matching row is returned, null when none matches.
            list = mStudyBeanDao.queryBuilder().where(StudyBeanDao.Properties.Name.eq(Id)).list();
            if (list != null && list.size() > 0) {
                bean = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
