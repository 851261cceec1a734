/*
 * Ties the works and watermark DAOs into one greenDAO schema at version 1. The constructor
 * registers both DAO classes, which fills the config map that each newSession copies, and
 * OpenHelper creates both tables the first time a database file is opened.
 */
package com.jalletia.textscanner.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master of the schema: the works table and the watermark table.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper; raising it makes existing databases go through the subclass's
     * upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        WorksEntityDao.createTable(db, ifNotExists);
        WatermarkEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        WorksEntityDao.dropTable(db, ifExists);
        WatermarkEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(WorksEntityDao.class);
        registerDaoClass(WatermarkEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a per-session identity scope, so loading the same row twice in
        // it returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; subclasses decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate only runs on a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }
}
