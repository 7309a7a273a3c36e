/*
 * Runs one DAO operation, chosen by an action code, on a background thread and hands its result to
 * a listener on the main thread. Get actions turn the DAO's JSON string into D with Gson and
 * mType. Set and clear actions return null, so their listener, if any, receives null. The package
 * constructor is used only for ACTION_GET_SQL and keeps the listener strongly; the other
 * constructor keeps it weakly.
 */
package com.sdk.orion.ui.baselibrary.db.base;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

public class LocalTask<D> extends AsyncTask<Void, Void, D> {

    // 设置数据
    public static final int ACTION_SET = 0;

    // 获取数据
    public static final int ACTION_GET = 1;

    // 清除所有数据
    public static final int ACTION_CLEAR_ALL = 2;

    // 按照SQL获取数据
    public static final int ACTION_GET_SQL = 3;

    // 按照SQL清除数据
    public static final int ACTION_CLEAR_SQL = 4;

    // 按照SQL设置数据
    public static final int ACTION_SET_SQL = 5;

    // 类型
    private final int mAction;

    // DAO, 辅助本地访问
    private ILocalDao mDao;

    // 需要存储的数据
    private final D mData;

    // 类型
    private final Type mType;

    // 键
    private final String[] mKey;

    // 弱引用
    private WeakReference<LocalListener<D>> mReference;

    LocalTask(int action, ILocalDao dao, D data, Type type, LocalListener<D> l, String... key) {
        mAction = action;
        mDao = dao;
        mData = data;
        mType = type;
        mKey = key;
        // The listener may be collected before the task finishes, and then no callback happens.
        mReference = new WeakReference<>(l);
    }

    @Override
    protected D doInBackground(Void... params) {
        try {
            // Tasks that share the same key array object run their operations one at a time.
            synchronized (mKey) {
                // Any exception in any branch is printed and the task yields null.
                switch (mAction) {
                    case ACTION_SET:
                        synchronized (mData) {
                            try {
                                // Data is converted by Gson first; an empty result is ignored by the
                                // DAO.
                                mDao.setLocal(new Gson().toJson(mData), mKey);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case ACTION_GET:
                        // When nothing is stored the DAO returns null, and Gson turns a null
                        // string into null.
                        return new Gson().fromJson(mDao.getLocal(mKey), mType);

                    case ACTION_CLEAR_ALL:
                        mDao.clearLocal();
                        break;

                    case ACTION_GET_SQL:
                        // getSQL returns a JSON array of strings, so mType must describe a type
                        // Gson can read from such an array.
                        return new Gson().fromJson(mDao.getSQL(mKey[0]), mType);

                    case ACTION_SET_SQL:
                        // The SQL actions use only the first key as the statement.
                        mDao.setSQLLocal(mKey[0]);
                        break;

                    case ACTION_CLEAR_SQL:
                        mDao.clearSQLLocal(mKey[0]);
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 回调结果
     */
    @Override
    protected void onPostExecute(D result) {
        super.onPostExecute(result);
        // ACTION_GET_SQL tasks read the strong field; for them mReference is never set.
        if (ACTION_GET_SQL != mAction) {
            LocalListener<D> l = mReference.get();
            if (l != null) {
                l.onLocal(result);
            }
        } else {
            if (mLocalListener != null) {
                mLocalListener.onLocal(result);
            }
        }
    }

    /* package */ LocalTask(ILocalDao dao, D data, Type type, LocalListener<D> l, String... key) {
        // mReference stays null here; onPostExecute reads mLocalListener for this action instead.
        mAction = ACTION_GET_SQL;
        mDao = dao;
        mData = data;
        mType = type;
        mKey = key;
        mLocalListener = l;
    }

    // 强引用, 用于ACTION_GET_SQL
    private LocalListener<D> mLocalListener;
}
