/*
 * Stores one string value per combination of key column values in a single SQLite table, and also
 * runs raw SQL given by the caller. The subclass names the data column and the key columns.
 * setLocal first asks checkExisted whether a row with those keys has an id, then either updates
 * that row or inserts a new one. Every statement and query goes through syncExecSQL or
 * syncRawQuery. Both lock on the helper, open mDB if needed, wrap the work in a transaction and
 * close mDB again afterwards.
 */
package com.sdk.orion.ui.baselibrary.db.base;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsTractLocalDao implements ILocalDao {

    /**
     * Column read by checkExisted; the table must have it, or existence checks fail and setLocal
     * always inserts.
     */
    public static final String ID = "id";

    // SQLiteOpenHelper
    private final SQLiteOpenHelper mSQLite;

    // 表名
    private final String mTableName;

    // 数据库
    private SQLiteDatabase mDB;

    /**
     * Hook, 数据列名
     */
    protected abstract String getDataNameInTable();

    /**
     * Hook, 键列名
     */
    @NonNull
    protected abstract String[] getKeyNameInTable();

    protected AbsTractLocalDao(SQLiteOpenHelper sqLite, String tableName) {
        mSQLite = sqLite;
        mTableName = tableName;
    }

    @Override
    public void setLocal(String data, String... keys) {
        // Null or empty data, or no keys, writes nothing.
        if (TextUtils.isEmpty(data) || keys == null || keys.length == 0) {
            return;
        }

        // The order is [data, key1..keyN], which fits both the insert column list and the update
        // placeholders. For example, data "x" with keys "a","b" gives [x,a,b] for "insert into
        // T(d,k1,k2) values(?,?,?)" and for "update T set d=? where k1=? and k2=?".
        String[] datas = getDataList(data, keys);
        // Holding the helper's lock across the check and the write keeps other writers from
        // slipping in between; the nested locks in the sync methods are reentrant.
        synchronized (mSQLite) {
            if (checkExisted(keys)) {
                updateLocal(datas);
            } else {
                createLocal(datas);
            }
        }
    }

    @Override
    public String getLocal(String... keys) {
        // Returns column 0 of the first matching row. It returns null when no row matches or when
        // the query threw.
        return syncRawQuery(new Holder<String>() {
            @Override
            public String handleCursor(Cursor cursor) {
                if (cursor.moveToNext()) {
                    return cursor.getString(0);
                }
                return null;
            }
        }, getSQLStr(getDataNameInTable(), getKeyNameInTable()), keys);
    }

    @Override
    public void clearLocal() {
        // Passes no bind arguments, so execSQL gets an empty array.
        syncExecSQL("delete from " + mTableName);
    }

    private String[] getDataList(String data, String... keys) {
        String[] datas = new String[keys.length + 1];
        for (int i = 0; i < datas.length; ++i) {
            if (i == 0) {
                datas[i] = data;
            } else {
                datas[i] = keys[i - 1];
            }
        }
        return datas;
    }

    @Override
    public String getSQL(String sql) {
        // Collects column 0 of every row into a JSON array string, "[]" when there are no rows,
        // and null if the query threw.
        return syncRawQuery(new Holder<String>() {
                @Override
                public String handleCursor(Cursor cursor) {
                    List<String> results = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        results.add(cursor.getString(0));
                    }
                    return new Gson().toJson(results);
                }
            }, sql, null);
    }

    @Override
    public void setSQLLocal(String sql) {
        syncExecSQL(sql);
    }

    @Override
    public void clearSQLLocal(String sql) {
        syncExecSQL(sql);
    }

    /**
     * 创建
     */
    private void createLocal(String[] datas) {
        syncExecSQL(createSQLStr(getMergedNameInTable()), datas);
    }

    /**
     * Builds the column list in the same [data, keys...] order as getDataList, so values line up
     * with columns.
     */
    private String[] getMergedNameInTable() {
        String[] mergedName = new String[getKeyNameInTable().length + 1];

        for (int i = 0; i < mergedName.length; ++i) {
            if (i == 0) {
                mergedName[i] = getDataNameInTable();
            } else {
                mergedName[i] = getKeyNameInTable()[i - 1];
            }
        }

        return mergedName;
    }

    /**
     * For names d,k1 this yields "insert into T(d,k1) values(?,?)", with one placeholder per name.
     */
    private String createSQLStr(String... names) {
        StringBuilder sb = new StringBuilder();
        sb.append("insert into ");
        sb.append(mTableName);
        sb.append("(");
        for (int i = 0, count = names.length; i < count; ++i) {
            String name = names[i];
            sb.append(name);
            if (i != (count - 1)) {
                sb.append(",");
            } else {
                sb.append(")");
            }
        }
        sb.append(" values(");
        for (int i = 0, count = names.length; i < count; ++i) {
            sb.append("?");
            if (i != (count - 1)) {
                sb.append(",");
            } else {
                sb.append(")");
            }
        }

        return sb.toString();
    }

    /**
     * 更新
     */
    private void updateLocal(String[] datas) {
        syncExecSQL(updateSQLStr(getDataNameInTable(), getKeyNameInTable()), datas);
    }

    /**
     * 同步执行SQL
     */
    private void syncExecSQL(String sql, String... keys) {
        synchronized (mSQLite) {
            // Reopens the connection because the previous operation closed it.
            if (mDB == null || !mDB.isOpen()) {
                // 获取数据库连接
                mDB = mSQLite.getWritableDatabase();
            }

            mDB.beginTransaction();
            try {
                mDB.execSQL(sql, keys);
                mDB.setTransactionSuccessful();
            } catch (SQLException sqlE) {
                sqlE.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mDB.endTransaction();
                // Closing here means that no connection stays open between calls.
                mDB.close();
            }
        }
    }

    private String updateSQLStr(String dataName, String... keyNames) {
        StringBuilder sb = new StringBuilder();
        sb.append("update ");
        sb.append(mTableName);
        sb.append(" set ");
        sb.append(dataName);
        sb.append("=");
        sb.append("? where ");

        // Keys are joined with " and ", so every key column must match.
        for (int i = 0, count = keyNames.length; i < count; ++i) {
            String key = keyNames[i];
            sb.append(key);
            sb.append("=?");
            if (i != count - 1) {
                sb.append(" and ");
            }
        }

        return sb.toString();
    }

    /**
     * True only when a row with all the keys exists and its id column could be read. Any error
     * gives a null result and so counts as "not existed".
     */
    private boolean checkExisted(String... keys) {
        return syncRawQuery(new Holder<Integer>() {
            @Override
            public Integer handleCursor(Cursor cursor) {
                if (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws if the query has no id column; the exception is
                    // caught in syncRawQuery and yields null.
                    return cursor.getInt(cursor.getColumnIndexOrThrow(ID));
                }
                return null;
            }
        }, getSQLStr(ID, getKeyNameInTable()), keys) != null;
    }

    private <T> T syncRawQuery(Holder<T> holder, String sql, String[] keys) {
        synchronized (mSQLite) {
            if (mDB == null || !mDB.isOpen()) {
                // 获取数据库连接
                mDB = mSQLite.getWritableDatabase();
            }

            mDB.beginTransaction();
            T result = null;
            try {
                // The caller's keys are bound as selection arguments. getSQL passes null, which
                // means no bindings.
                Cursor cursor = mDB.rawQuery(sql, keys);
                if (holder != null) {
                    // The holder runs under the lock and inside the transaction, before the cursor
                    // is closed.
                    result = holder.handleCursor(cursor);
                }
                cursor.close();
                mDB.setTransactionSuccessful();
            } catch (SQLException sqlE) {
                sqlE.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mDB.endTransaction();
                mDB.close();
            }
            return result;
        }
    }

    /**
     * For column "id" and keys k1,k2 this yields "select id from T where k1=? and k2=?".
     */
    private String getSQLStr(String column, @NonNull String... keyNames) {
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append(column);
        sb.append(" from ");
        sb.append(mTableName);
        sb.append(" where ");
        for (int i = 0, count = keyNames.length; i < count; ++i) {
            String key = keyNames[i];
            sb.append(key);
            sb.append("=?");
            if (i != count - 1) {
                sb.append(" and ");
            }
        }
        return sb.toString();
    }

    /**
     * Turns an open cursor into a result. It must not keep the cursor, because the cursor is
     * closed right after the call.
     */
    protected interface Holder<T> {
        T handleCursor(Cursor cursor);
    }
}
