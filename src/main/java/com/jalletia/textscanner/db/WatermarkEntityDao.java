/*
 * Maps WatermarkEntity objects to rows of WATERMARK_ENTITY, with a Long auto-increment id, a
 * nullable path and a non-null integer type. One column order is used everywhere: property
 * ordinals 0-2, bind indices 1-3 and cursor offsets offset+0 to offset+2 all mean id, path, type,
 * and changing one of them means changing all of them.
 */
package com.jalletia.textscanner.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalletia.textscanner.entity.WatermarkEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "WATERMARK_ENTITY": saved image watermarks and signatures.
 */
public class WatermarkEntityDao extends AbstractDao<WatermarkEntity, Long> {

    public static final String TABLENAME = "WATERMARK_ENTITY";

    public static class Properties {
        /**
         * Property ordinals follow the column order of createTable and the cursor offsets read
         * below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
    }

    public WatermarkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"WATERMARK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PATH\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATERMARK_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatermarkEntity entity) {
        // Clearing first leaves a null id or path bound as NULL instead of keeping a value from
        // the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A missing id stays NULL, so AUTOINCREMENT assigns one; updateKeyAfterInsert then
            // copies it back.
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        // Type is a primitive int and the column is NOT NULL, so it is always bound.
        stmt.bindLong(3, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WatermarkEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column gives a null key, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public WatermarkEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset+1 and offset+2, so a query that puts this table after
        // other columns supplies a non-zero offset.
        return new WatermarkEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getString(offset + 1),
                cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, WatermarkEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPath(cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(WatermarkEntity entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WatermarkEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WatermarkEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities carry a key, so saved rows can be updated in place.
        return true;
    }
}
