/*
 * Binds to InfocService and publishes the resulting binder interface in the static instance field.
 * The field is filled asynchronously when the system calls onServiceConnected and cleared on
 * disconnect.
 */
package com.cm.base.infoc.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cm.base.infoc.connection.ConnectListener;
import com.cm.base.infoc.util.DebugLog;

/**
 * Connects to {@link InfocService} by AIDL.
 */
public class InfocConnector {
    private static ServiceConnection conn;
    private static Context boundContext;
    public static InfocAidlInterface instance;
    /**
     * Each call releases and replaces the stored connection.
     */
    public static void connect(Context context, final ConnectListener connectListener) {
        // Unbinds any earlier connection first. An IllegalArgumentException, which is thrown for a
        // connection that is not registered, is logged and ignored.
        if (conn != null && boundContext != null) {
            try {
                boundContext.unbindService(conn);
            } catch (IllegalArgumentException e) {
                DebugLog.log("unbindService:" + e);
            }
            boundContext = null;
        }
        conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                instance=null;
            }
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                instance = InfocAidlInterface.Stub.asInterface(service);
            }
        };
        Intent intent = new Intent(context, InfocService.class);
        boolean ret = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        DebugLog.log("bindService:"+ret);
        // The listener learns only whether bindService accepted the request. The connection
        // arrives later, so instance can still be null when onResult(true) runs.
        if(ret){
            boundContext = context;
            connectListener.onResult(true);
        }else{
            connectListener.onResult(false);
        }
    }
}
