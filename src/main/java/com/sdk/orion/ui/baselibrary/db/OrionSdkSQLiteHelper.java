/*
 * Opens the SDK's local SQLite cache, which holds speaker history, skill detail responses and
 * search history. The first open creates all three tables. Any change of DB_VERSION drops them and
 * creates them again, so every cached row is lost. A shared instance comes from getInstance(), and
 * the context comes from OrionClient at the time of construction.
 */
package com.sdk.orion.ui.baselibrary.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import android.util.Log;
import com.sdk.orion.orion.OrionClient;

public class OrionSdkSQLiteHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "orion_sdk.db";
    /**
     * Raising this number makes existing databases go through onUpgrade, which wipes all the cache
     * tables.
     */
    public static final int DB_VERSION = 4;

    static final String TABLE_SPEAKER_HISTORY_LOCAL = "speaker_history_local";
    static final String TABLE_SKILL_DETAIL_LOCAL = "skill_detail_local";
    static final String TABLE_SEARCH_HISTORY = "search_history";

    private static class OrionSdkSQLiteHelperHolder {
        private static OrionSdkSQLiteHelper INSTANCE = new OrionSdkSQLiteHelper();
    }

    public static OrionSdkSQLiteHelper getInstance() {
        return OrionSdkSQLiteHelperHolder.INSTANCE;
    }

    /**
     * OrionClient must already have a context when the first instance is built. The holder builds
     * it on the first getInstance() call.
     */
    public OrionSdkSQLiteHelper() {
        super(OrionClient.getOrionContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createSpeakerHistoryTable(db);
        createSkillDetailTable(db);
        createSearchHistoryTable(db);
    }

    /**
     * Keeps no migration path. Whatever oldVersion is, the tables are dropped and onCreate
     * rebuilds them empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db, TABLE_SPEAKER_HISTORY_LOCAL);
        dropTable(db, TABLE_SKILL_DETAIL_LOCAL);
        dropTable(db, TABLE_SEARCH_HISTORY);
        onCreate(db);
    }

    /**
     * 删除表
     */
    private void dropTable(SQLiteDatabase db, String name) {
        String dropTable = "DROP TABLE IF EXISTS " + name;
        db.execSQL(dropTable);
    }

    /**
     * 创建设备历史记录本地缓存表
     */
    private void createSpeakerHistoryTable(SQLiteDatabase db) {
        // The sn and user_id columns are what OrionSpeakerHistoryLocal uses as lookup keys.
        // json_text holds its serialized list.
        String speaker_history = "CREATE TABLE IF NOT EXISTS " + TABLE_SPEAKER_HISTORY_LOCAL + "("
                + "id integer primary key autoincrement,"
                + "user_id varchar(60),"
                + "sn varchar(60),"
                + "json_text TEXT"
                + ")";
        // Errors are only logged, so onCreate still goes on to try creating the other tables.
        try {
            db.execSQL(speaker_history);
        } catch (SQLiteException e) {
            Log.e(DB_NAME, "createSpeakerHistoryLocalTable SQLiteException !" + e.getMessage());
        }
    }

    /**
     * 创建技能详情数据缓存表
     */
    private void createSkillDetailTable(SQLiteDatabase db) {
        String skillDetailS = "CREATE TABLE IF NOT EXISTS " + TABLE_SKILL_DETAIL_LOCAL + "("
                + "id integer primary key autoincrement,"
                + "url TEXT,"
                + "response TEXT"
                + ")";
        try {
            db.execSQL(skillDetailS);
        } catch (SQLiteException e) {
            Log.e(DB_NAME, "createSkillDetailLocalTable SQLiteException !" + e.getMessage());
        }
    }

    private void createSearchHistoryTable(SQLiteDatabase db) {
        String searchHistoryS = "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_HISTORY + "("
                + "id integer primary key autoincrement,"
                + "item_key TEXT"
                + ")";
        try {
            db.execSQL(searchHistoryS);
        } catch (SQLiteException e) {
            Log.e(DB_NAME, "createSkillDetailLocalTable SQLiteException !" + e.getMessage());
        }
    }
}
