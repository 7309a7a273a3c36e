/*
 * init opens the database through OpenHelper and registers a DAO config for the user-center
 * message table only. It then builds a DaoSession with session identity scope and keeps it in a
 * static field. getDaoSession returns that field to callers. Calling init again opens the database
 * and replaces the session.
 */
package com.qualefen.db;

import android.content.Context;

import com.qualefen.data.entity.DaoSession;
import com.qualefen.data.entity.UserCenterMsgBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app database ("qualefen.db") once per process and holds its greenDAO session.
 */
public class DbManager {
    private static final String DB_NAME = "qualefen.db";
    private static final int SCHEMA_VERSION = 1;

    private static DaoSession daoSession;

    public static synchronized void init(Context context) {
        // The application context is used so the static session does not hold on to an activity or
        // any other short-lived context passed in.
        Database db = new OpenHelper(context.getApplicationContext(), DB_NAME).getWritableDb();
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();
        daoConfigMap.put(UserCenterMsgBeanDao.class, new DaoConfig(db, UserCenterMsgBeanDao.class));
        // With IdentityScopeType.Session, the session caches entities, so loading the same key
        // twice returns the same object.
        daoSession = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Null until init has run.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    private static class OpenHelper extends DatabaseOpenHelper {
        OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            UserCenterMsgBeanDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // On a version change the table is dropped if it exists and then created empty, so
            // raising SCHEMA_VERSION loses every stored message.
            UserCenterMsgBeanDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
