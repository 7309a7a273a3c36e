/*
 * Exposes typed get, set and clear calls that each become a LocalTask with an action code, running
 * against the shared ILocalDao. Results come back through LocalListener callbacks.
 */
package com.sdk.orion.ui.baselibrary.db.base;

import java.lang.reflect.Type;

/**
 * Asynchronous front end: each call starts a new LocalTask, and values of D are converted by Gson
 * using mType.
 */
public abstract class AbstractLocal<D> implements ILocal<D, String> {

    // DAO
    private final ILocalDao mDao;

    // 数据的类型
    private final Type mType;

    public AbstractLocal(ILocalDao l, Type t) {
        mDao = l;
        mType = t;
    }

    @Override
    public void get(LocalListener<D> l, String... args) {
        createAsyncTask(LocalTask.ACTION_GET, null, l, args);
    }

    @Override
    public void set(D d, String... args) {
        createAsyncTask(LocalTask.ACTION_SET, d, null, args);
    }

    @Override
    public void clearAll() {
        // With no args the task gets an empty key array.
        createAsyncTask(LocalTask.ACTION_CLEAR_ALL, null, null);
    }

    private void createAsyncTask(int action, D d, LocalListener<D> l, String... args) {
        // ACTION_GET_SQL goes to the constructor that holds the listener strongly, so the callback
        // survives even if the caller keeps no reference. Other actions hold it weakly.
        if (LocalTask.ACTION_GET_SQL != action) {
            LocalTask<D> localTask = new LocalTask<>(action, mDao, d, mType, l, args);
            localTask.execute();
        } else {
            new LocalTask<>(mDao, d, mType, l, args).execute();
        }
    }

    /**
     * 按照指定SQL清除本地数据
     */
    @Override
    public void clear(String sql) {
        // The SQL travels as the only arg; LocalTask reads it as mKey[0].
        createAsyncTask(LocalTask.ACTION_CLEAR_SQL, null, null, sql);
    }

    /**
     * 获取
     */
    @Override
    public void getSQL(LocalListener<D> l, String sql) {
        createAsyncTask(LocalTask.ACTION_GET_SQL, null, l, sql);
    }

    /**
     * 本地设置
     */
    @Override
    public void setSQL(String sql) {
        createAsyncTask(LocalTask.ACTION_SET_SQL, null, null, sql);
    }
}
