// Stand-in for the GreenDaoUpgradeHelper library (com.github.yuweiguocn.library.greendao), not served: written from this app's callers.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Copies each given DAO's table to a temporary table, lets the listener drop and recreate all
 * tables, then copies the rows back into the columns the old and new tables share. A new NOT NULL
 * column without a default is filled with 0 (numeric types) or "".
 */
public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
            boolean exists = c.moveToFirst() && c.getInt(0) > 0;
            c.close();
            if (!exists) continue;
            db.execSQL("DROP TABLE IF EXISTS " + quote(table + "_TEMP"));
            db.execSQL("CREATE TEMPORARY TABLE " + quote(table + "_TEMP") + " AS SELECT * FROM " + quote(table));
            saved.add(table);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : saved) {
            String temp = table + "_TEMP";
            Cursor old = db.rawQuery("SELECT * FROM " + quote(temp) + " LIMIT 0", null);
            List<String> oldColumns = Arrays.asList(old.getColumnNames());
            old.close();
            StringBuilder into = new StringBuilder(), select = new StringBuilder();
            List<Object> args = new ArrayList<>();
            Cursor info = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            while (info.moveToNext()) {
                String name = info.getString(info.getColumnIndex("name"));
                String type = info.getString(info.getColumnIndex("type")).toUpperCase(Locale.ROOT);
                boolean notNull = info.getInt(info.getColumnIndex("notnull")) != 0;
                boolean hasDefault = !info.isNull(info.getColumnIndex("dflt_value"));
                String value;
                if (oldColumns.contains(name)) {
                    value = quote(name);
                } else if (notNull && !hasDefault) {
                    value = "?";
                    args.add(type.contains("INT") || type.contains("REAL") || type.contains("NUM")
                            || type.contains("BOOL") || type.contains("DOUB") || type.contains("FLOA") ? (Object) 0 : "");
                } else {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(", ");
                    select.append(", ");
                }
                into.append(quote(name));
                select.append(value);
            }
            info.close();
            if (into.length() > 0) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + into + ") SELECT " + select + " FROM " + quote(temp), args.toArray());
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
