/*
 * Upgrades the greenDAO schema while keeping stored rows: when the version rises, MigrationHelper
 * saves the works and watermark tables, calls the listener below to drop and recreate every
 * DaoMaster table, then copies the saved rows back into the new tables.
 */
package com.jalletia.textscanner.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.jalletia.textscanner.db.DaoMaster;
import com.jalletia.textscanner.db.WatermarkEntityDao;
import com.jalletia.textscanner.db.WorksEntityDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Only the DAO classes passed at the end of migrate keep their data; a table left off that
     * list is dropped and recreated empty.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //操作数据库的更新
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, WorksEntityDao.class, WatermarkEntityDao.class);
    }
}
