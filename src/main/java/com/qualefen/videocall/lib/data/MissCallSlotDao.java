/*
 * Maps MissCallSlot entities to the MISS_CALL_SLOT SQLite table for greenDAO's AbstractDao, which
 * calls the binding and reading methods below during inserts, updates and queries. Column order is
 * fixed in three places that must agree: the Properties ordinals, the statement bind indexes 1 to
 * 3 and the cursor offsets 0 to 2. The long id is the row key. A null id on insert lets SQLite
 * assign one, which updateKeyAfterInsert copies back into the entity.
 */
package com.qualefen.videocall.lib.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MissCallSlotDao extends AbstractDao<MissCallSlot, Long> {

    public static final String TABLENAME = "MISS_CALL_SLOT";

    /**
     * Each column's ordinal, Java type, property name, primary-key flag and column name; the
     * ordinal is the column position used by bindValues and readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
    }


    public MissCallSlotDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MISS_CALL_SLOT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"UID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MISS_CALL_SLOT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MissCallSlot entity) {
        // Clearing first leaves each unbound parameter NULL, so a null id or uid is not taken from
        // an earlier binding; a NULL _id makes SQLite choose the next rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // time is a primitive long matching the NOT NULL TIME column, so it is bound every time.
        stmt.bindLong(2, entity.getTime());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MissCallSlot entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MissCallSlot readEntity(Cursor cursor, int offset) {
        MissCallSlot entity = new MissCallSlot(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // time
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // uid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MissCallSlot entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MissCallSlot entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MissCallSlot entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MissCallSlot entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
