package com.jalletia.textscanner.manager;

import com.blankj.utilcode.util.Utils;
import com.jalletia.textscanner.db.DaoMaster;
import com.jalletia.textscanner.db.DaoSession;
import com.jalletia.textscanner.helper.MySQLiteOpenHelper;

/**
 * Holds the one greenDAO session of the app database. The database is opened on first use; the
 * helper creates the tables on a new install and migrates them on a schema change.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "scanner.db";

    private static volatile GreenDaoManager mInstance;

    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(Utils.getApp(), DB_NAME, null);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
