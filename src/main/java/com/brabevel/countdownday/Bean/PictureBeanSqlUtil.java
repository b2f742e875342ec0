package com.brabevel.countdownday.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for one PictureBeanDao. initDbHelp must run before any other method.
 */
public class PictureBeanSqlUtil {

    private static final PictureBeanSqlUtil ourInstance = new PictureBeanSqlUtil();
    private PictureBeanDao mPictureBeanDao;

    public static PictureBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private PictureBeanSqlUtil() {

    }

    /**
     * Opens or creates the writable database "PictureBean_db".
     */
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                context, "PictureBean_db", null);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        DaoSession daoSession = daoMaster.newSession();
        mPictureBeanDao = daoSession.getPictureBeanDao();
    }

    /**
     * 添加或更新
     *
     * @param pictureBean
     */
    public void add(PictureBean pictureBean) {
        mPictureBeanDao.insertOrReplace(pictureBean);
    }

    /**
     * 删除单项
     *
     * @param Id
     */
    public void delByID(String Id) {
        // Rows are matched on Num, not on the primary key. Every matching row is deleted.
        List<PictureBean> list = mPictureBeanDao.queryBuilder().where(PictureBeanDao.Properties.Num.eq(Id)).list();
        if (list.size() > 0) mPictureBeanDao.deleteInTx(list);
    }

    /**
     * 查单项合集
     *
     * @param Id
     */
    public List<PictureBean> searchList(String Id) {
        ArrayList<PictureBean> list = new ArrayList<>();
        try {
            // Matched on Time. The list is a fresh ArrayList, so callers may add to it.
            list = (ArrayList<PictureBean>) mPictureBeanDao.queryBuilder().where(PictureBeanDao.Properties.Time.eq(Id)).list();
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
    public List<PictureBean> searchAll() {
        List<PictureBean> list = mPictureBeanDao.queryBuilder().build().list();
        if (list == null) list = new ArrayList<>();
        return list;
    }

}
