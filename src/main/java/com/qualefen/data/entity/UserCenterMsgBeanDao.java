/*
 * Maps UserCenterMsgBean to and from SQLite for greenDAO. createTable and dropTable manage the
 * schema, both bindValues overloads write an entity into a prepared statement, and readKey and the
 * two readEntity methods rebuild data from a cursor row. All of them depend on one column order:
 * _id, MSG_ID, MSG_TYPE, TITLE, ICON_URL, PUB_TIME, IS_READ. Adding or moving a column therefore
 * means changing the Properties, the CREATE TABLE text, both binders and both readers together.
 */
package com.qualefen.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of UserCenterMsgBean to table USER_CENTER_MSG_BEAN. Bind slots 1 to 7 and
 * cursor offsets 0 to 6 follow the Properties ordinals.
 */
public class UserCenterMsgBeanDao extends AbstractDao<UserCenterMsgBean, Long> {

    public static final String TABLENAME = "USER_CENTER_MSG_BEAN";

    public static class Properties {
        /**
         * The fourth argument marks the primary key. Only Id sets it, and its column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property MsgType = new Property(2, String.class, "msgType", false, "MSG_TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property IconUrl = new Property(4, String.class, "iconUrl", false, "ICON_URL");
        public final static Property PubTime = new Property(5, long.class, "pubTime", false, "PUB_TIME");
        public final static Property IsRead = new Property(6, String.class, "isRead", false, "IS_READ");
    }

    public UserCenterMsgBeanDao(DaoConfig config) {
        super(config);
    }

    public UserCenterMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, calling this again on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PUB_TIME is the only NOT NULL column, matching the primitive field. The text columns
        // accept NULL because the binders skip null values.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CENTER_MSG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MSG_ID\" TEXT," +
                "\"MSG_TYPE\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"ICON_URL\" TEXT," +
                "\"PUB_TIME\" INTEGER NOT NULL ," +
                "\"IS_READ\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CENTER_MSG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCenterMsgBean entity) {
        // The statement is reused, so it must be cleared first. Otherwise a slot skipped below for
        // a null value would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so it inserts as NULL and SQLite assigns the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getMsgId());
        bindString(stmt, 3, entity.getMsgType());
        bindString(stmt, 4, entity.getTitle());
        bindString(stmt, 5, entity.getIconUrl());
        stmt.bindLong(6, entity.getPubTime());
        bindString(stmt, 7, entity.getIsRead());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCenterMsgBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Array index i binds to slot i + 2. For example, the icon url at index 3 goes to slot 5,
        // so reordering this array reorders the columns.
        String[] texts = {entity.getMsgId(), entity.getMsgType(), entity.getTitle(), entity.getIconUrl()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        stmt.bindLong(6, entity.getPubTime());
        if (entity.getIsRead() != null) {
            stmt.bindString(7, entity.getIsRead());
        }
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserCenterMsgBean readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull so that NULL becomes null. PUB_TIME is read
        // directly because it cannot be NULL.
        return new UserCenterMsgBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getLong(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, UserCenterMsgBean entity, int offset) {
        // Refills an existing entity in place from the same column positions, overwriting every
        // field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPubTime(cursor.getLong(offset + 5));
        entity.setIsRead(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserCenterMsgBean entity, long rowId) {
        // Copies the rowid SQLite returned into the entity, so later keyed calls find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserCenterMsgBean entity) {
        // Returns null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserCenterMsgBean entity) {
        // A null entity throws NullPointerException here. An entity with a null id counts as not
        // stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
