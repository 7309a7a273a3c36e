/*
 * Bound service that supplies the system sync framework with a sync adapter. One adapter instance
 * is shared across all service instances through a static field, created under a lock in onCreate,
 * and onBind returns its binder. Each sync run just blocks its thread for three seconds.
 */
package com.qualefen.robotkidmobile.sync;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class SyncAccountService extends Service {
    private static SyncAdapter syncAdapter = null;
    private static final Object lock = new Object();

    @Override
    public void onCreate() {
        // The lock keeps two concurrent onCreate calls from building two adapters; the null check
        // makes later service creations reuse the first one.
        synchronized (lock){
            if(syncAdapter == null){
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having run first, which the service lifecycle guarantees before
        // binding.
        return syncAdapter.getSyncAdapterBinder();
    }

    static class SyncAdapter extends AbstractThreadedSyncAdapter {
        /**
         * Creates an AbstractThreadedSyncAdapter.
         *
         * @param context        the application context
         * @param autoInitialize whether initialization sync requests are handled by the adapter itself
         */
        public SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
            try {
                // If interrupted, the stack trace is printed and the method returns.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
