/*
 * Maps WorksEntity objects to and from the WORKS_ENTITY SQLite table for greenDAO. bindValues puts
 * an entity into an insert or update statement, binding each property at its Properties ordinal
 * plus one. readEntity reads it back from cursor column offset plus ordinal. So the Properties
 * ordinals, the CREATE TABLE column order and both methods must change together. The page list and
 * the watermark pass through the two converter instances on every write and read, and after an
 * insert greenDAO passes the new row id to updateKeyAfterInsert, which stores it on the entity.
 */
package com.jalletia.textscanner.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.TextWatermarkConverter;
import com.jalletia.textscanner.helper.WorkItemConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "WORKS_ENTITY": works and folders. The page list and the text watermark are
 * stored as JSON text through their converters.
 */
public class WorksEntityDao extends AbstractDao<WorksEntity, Long> {

    /**
     * createTable and dropTable spell the name out in their own SQL, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "WORKS_ENTITY";

    /**
     * Column metadata for queries; the first argument is the ordinal that fixes both the bind
     * index (ordinal + 1) and the cursor offset, and the fourth marks the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property WorkList = new Property(2, String.class, "workList", false, "WORK_LIST");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property IsDir = new Property(4, Boolean.class, "isDir", false, "IS_DIR");
        public final static Property DirId = new Property(5, Long.class, "dirId", false, "DIR_ID");
        public final static Property IsPay = new Property(6, String.class, "isPay", false, "IS_PAY");
        public final static Property ModifyTime = new Property(7, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property PdfPath = new Property(8, String.class, "pdfPath", false, "PDF_PATH");
        public final static Property Password = new Property(9, String.class, "password", false, "PASSWORD");
        public final static Property PageNumType = new Property(10, int.class, "pageNumType", false, "PAGE_NUM_TYPE");
        public final static Property PageSizeType = new Property(11, int.class, "pageSizeType", false, "PAGE_SIZE_TYPE");
        public final static Property PageOrientation = new Property(12, int.class, "pageOrientation", false, "PAGE_ORIENTATION");
        public final static Property TextWatermarkDetails = new Property(13, String.class, "textWatermarkDetails", false, "TEXT_WATERMARK_DETAILS");
    }

    /**
     * One converter of each kind per DAO instance; workList and textWatermarkDetails reach the
     * table only as the strings these converters return.
     */
    private final WorkItemConverter workListConverter = new WorkItemConverter();
    private final TextWatermarkConverter textWatermarkDetailsConverter = new TextWatermarkConverter();

    public WorksEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Columns of primitive properties (type, modifyTime and the three page settings) are NOT NULL
     * and bindValues binds them on every write; boxed and text columns may be NULL. With
     * ifNotExists false, SQLite rejects the statement if the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"WORKS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT," +
                "\"WORK_LIST\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"IS_DIR\" INTEGER," +
                "\"DIR_ID\" INTEGER," +
                "\"IS_PAY\" TEXT," +
                "\"MODIFY_TIME\" INTEGER NOT NULL ," +
                "\"PDF_PATH\" TEXT," +
                "\"PASSWORD\" TEXT," +
                "\"PAGE_NUM_TYPE\" INTEGER NOT NULL ," +
                "\"PAGE_SIZE_TYPE\" INTEGER NOT NULL ," +
                "\"PAGE_ORIENTATION\" INTEGER NOT NULL ," +
                "\"TEXT_WATERMARK_DETAILS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKS_ENTITY\"");
    }

    /**
     * A null value leaves the column NULL. The converters give null for an empty list, so this
     * check also covers converted values.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorksEntity entity) {
        // greenDAO reuses compiled statements, so the old bindings are cleared first; every column
        // skipped below for a null value is then NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, and on insert SQLite then assigns the next AUTOINCREMENT
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getTitle());
        bindText(stmt, 3, workListConverter.convertToDatabaseValue(entity.getWorkList()));
        stmt.bindLong(4, entity.getType());
        // Booleans are stored as 1 or 0, e.g. isDir true binds 1; a null isDir stays NULL so
        // readEntity can give null back.
        Boolean isDir = entity.getIsDir();
        if (isDir != null) {
            stmt.bindLong(5, isDir ? 1L : 0L);
        }
        Long dirId = entity.getDirId();
        if (dirId != null) {
            stmt.bindLong(6, dirId);
        }
        bindText(stmt, 7, entity.getIsPay());
        stmt.bindLong(8, entity.getModifyTime());
        bindText(stmt, 9, entity.getPdfPath());
        bindText(stmt, 10, entity.getPassword());
        stmt.bindLong(11, entity.getPageNumType());
        stmt.bindLong(12, entity.getPageSizeType());
        stmt.bindLong(13, entity.getPageOrientation());
        bindText(stmt, 14, textWatermarkDetailsConverter.convertToDatabaseValue(entity.getTextWatermarkDetails()));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorksEntity entity) {
        // Entry point for raw Android statements, wrapped so that both entry points share one
        // binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the given offset, and NULL gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public WorksEntity readEntity(Cursor cursor, int offset) {
        WorksEntity entity = new WorksEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WorksEntity entity, int offset) {
        // Each offset + n reads the column whose Properties ordinal is n, so a query that selects
        // extra leading columns passes their count as offset.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setWorkList(workListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setType(cursor.getInt(offset + 3));
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false and NULL gives
        // null.
        entity.setIsDir(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDirId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIsPay(cursor.getString(offset + 6));
        entity.setModifyTime(cursor.getLong(offset + 7));
        entity.setPdfPath(cursor.getString(offset + 8));
        entity.setPassword(cursor.getString(offset + 9));
        entity.setPageNumType(cursor.getInt(offset + 10));
        entity.setPageSizeType(cursor.getInt(offset + 11));
        entity.setPageOrientation(cursor.getInt(offset + 12));
        entity.setTextWatermarkDetails(textWatermarkDetailsConverter.convertToEntityProperty(cursor.getString(offset + 13)));
    }

    @Override
    protected final Long updateKeyAfterInsert(WorksEntity entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowid returned by the insert is the new id;
        // storing it on the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorksEntity entity) {
        // A null entity gives a null key instead of a failure.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WorksEntity entity) {
        // greenDAO's save uses this to choose an update when an id is set and an insert when it is
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
