/*
 * Creates an in-memory database with an older WORKS_ENTITY table and two rows, runs
 * MySQLiteOpenHelper.onUpgrade from version 1 to 2 on it through greenDAO's StandardDatabase
 * wrapper, and then reads the table back. The rows must keep their ids and values and gain the new
 * columns, the watermark table must now exist, and no WORKS_ENTITY_TEMP table may be left behind.
 */
package com.jalletia.textscanner.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MySQLiteOpenHelperTest {

    @Test
    public void upgradeKeepsWorksRowsThroughSchemaChange() {
        // A null path gives an in-memory database that lasts until it is closed.
        SQLiteDatabase raw = SQLiteDatabase.create(null);
        // An older WORKS_ENTITY without the page layout and watermark columns, and no watermark table.
        raw.execSQL("CREATE TABLE \"WORKS_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"TITLE\" TEXT,"
                + " \"WORK_LIST\" TEXT, \"TYPE\" INTEGER NOT NULL, \"IS_DIR\" INTEGER, \"DIR_ID\" INTEGER,"
                + " \"IS_PAY\" TEXT, \"MODIFY_TIME\" INTEGER NOT NULL, \"PDF_PATH\" TEXT, \"PASSWORD\" TEXT)");
        // The single quotes in the title check that values survive the upgrade's copy of the rows
        // unchanged.
        raw.execSQL("INSERT INTO WORKS_ENTITY (TITLE, WORK_LIST, TYPE, IS_DIR, MODIFY_TIME) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"Scan 'one'", "[]", 3, 0, 1700000000000L});
        // The folder row leaves WORK_LIST and the other unnamed columns null.
        raw.execSQL("INSERT INTO WORKS_ENTITY (TITLE, TYPE, IS_DIR, MODIFY_TIME) VALUES (?, ?, ?, ?)",
                new Object[]{"Folder", 0, 1, 1700000001000L});

        // Wrapping the raw database makes onUpgrade act on this in-memory database rather than on
        // one opened by the helper.
        new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), null, null)
                .onUpgrade(new StandardDatabase(raw), 1, 2);

        Cursor c = raw.rawQuery("SELECT _id, TITLE, TYPE, IS_DIR, MODIFY_TIME, PAGE_ORIENTATION, TEXT_WATERMARK_DETAILS"
                + " FROM WORKS_ENTITY ORDER BY _id", null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        // The first row keeps _id 1 through the upgrade.
        assertEquals(1, c.getLong(0));
        assertEquals("Scan 'one'", c.getString(1));
        assertEquals(3, c.getInt(2));
        assertEquals(1700000000000L, c.getLong(4));
        // A new NOT NULL column is filled, a new nullable one stays empty.
        assertEquals(0, c.getInt(5));
        assertTrue(c.isNull(6));
        c.moveToNext();
        assertEquals("Folder", c.getString(1));
        assertEquals(1, c.getInt(3));
        c.close();

        Cursor t = raw.rawQuery("SELECT name FROM sqlite_master WHERE name IN ('WATERMARK_ENTITY', 'WORKS_ENTITY_TEMP')", null);
        // Exactly one name matches, and it is WATERMARK_ENTITY, so the temporary table is gone.
        assertEquals(1, t.getCount());
        t.moveToFirst();
        assertEquals("WATERMARK_ENTITY", t.getString(0));
        t.close();
        raw.close();
    }
}
