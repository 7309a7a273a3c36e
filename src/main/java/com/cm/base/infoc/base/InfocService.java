/*
 * Android service that exposes library operations to other processes over Binder. Each call is
 * forwarded to the InfocUploader, InfocSwitch or InfocClient singleton in the service's own
 * process.
 */
package com.cm.base.infoc.base;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.cm.base.infoc.InfocClient;
import com.cm.base.infoc.InfocSwitch;
import com.cm.base.infoc.InfocUploader;

public class InfocService extends Service {
    private  InfocService.BinderStub binder ;
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, which the framework runs before onBind, so onBind returns a
        // non-null binder.
        binder=new InfocService.BinderStub();
    }

    private final class BinderStub extends InfocAidlInterface.Stub {
        @Override
        public void flush() {
            InfocUploader.getInstance().flush();
        }

        @Override
        public boolean isEnabled() {
           // Reads the switch through the application context held by InfocClient.
           return InfocSwitch.isEnabled(InfocClient.getInstance().getContext()
                   .getApplicationContext());
        }

        @Override
        public String getInfo() {
            return InfocClient.getInstance().getInfo();
        }

        @Override
        public int insert(ContentValues params) {
            return InfocClient.getInstance().insert(params);
        }
    }
}
