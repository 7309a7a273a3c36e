package com.cm.base.infoc;

import android.content.ContentValues;
import android.content.Context;
import android.os.RemoteException;

import com.cm.base.infoc.base.InfocConnector;
import com.cm.base.infoc.connection.ConnectListener;
import com.cm.base.infoc.util.DebugLog;

/**
 * Entry point of the reporter: rows go to InfocService when it is bound, else straight to this
 * process's InfocClient, and InfocUploader sends them in batches.
 */
public class InfocReporter {

    public static void init(Context context, boolean debug) {
        InfocClient.setDebug(debug);
        InfocClient.getInstance().init(context);
        InfocConnector.connect(context, new ConnectListener() {
            @Override
            public void onResult(boolean connected) {
                DebugLog.log("service bound: " + connected);
            }
        });
    }

    /** Sends what earlier starts queued; fails before init(Context, boolean). */
    public static void init() {
        if (InfocClient.getInstance().getContext() == null) {
            throw new IllegalStateException("InfocReporter.init(Context, boolean) not called");
        }
        InfocUploader.getInstance().flush();
    }

    public static void setDebug(boolean debug) {
        InfocClient.setDebug(debug);
    }

    public static void setDebugUrl(String url) {
        InfocUploader.getInstance().setUrl(url);
    }

    public static void setLogUploadEnable(boolean enable) {
        InfocSwitch.setEnabled(enable);
    }

    /**
     * Sets the public row sent with every batch, and reports accValue to accTable.
     */
    public static void reportCommon(Context context, String table, ContentValues values,
                                    String accTable, String accValue) {
        InfocClient.getInstance().setPublicRow(table, values);
        ContentValues acc = new ContentValues();
        acc.put("value", accValue);
        report(accTable, acc, true);
    }

    /**
     * Queues one row of the table; realTime sends the batch now.
     */
    public static int report(String table, ContentValues values, boolean realTime) {
        ContentValues row = new ContentValues(values);
        row.put(InfocClient.KEY_TABLE, table);
        int result = -1;
        if (InfocConnector.instance != null) {
            try {
                result = InfocConnector.instance.insert(row);
            } catch (RemoteException e) {
                DebugLog.log("service insert failed: " + e);
            }
        }
        if (result < 0) {
            result = InfocClient.getInstance().insert(row);
        }
        if (realTime) {
            InfocUploader.getInstance().flush();
        }
        return result;
    }
}
