/*
 * Abstract gateway for configuration, storage, device identity and environment values. The library
 * reads these through a host-supplied subclass that is registered with setInstance and fetched
 * with getInstance.
 */
package com.cm.base.infoc.base;

import android.app.Application;
import android.content.ContentValues;

import com.cm.base.infoc.InfocClient;

import java.io.File;
import java.io.InputStream;

@SuppressWarnings("WeakerAccess")
public  abstract class CommonBase{
    private static CommonBase instance ;
    public static CommonBase getInstance(){
        // When InfocClient reports debug mode, a missing registration fails fast with a
        // RuntimeException. Otherwise getInstance returns null, so callers outside debug mode must
        // handle null.
        if((instance==null)&& InfocClient.isDebug()){
            throw new RuntimeException("Virtual Commmon Base is null");
        }
        return instance;
    }
    public static void setInstance(CommonBase commonBase){
        CommonBase.instance=commonBase;
    }

    public abstract int getIntConfig(int key);
    public abstract int getIntConfigWithDefault(int key, int defaultValue);
    public abstract int insert(ContentValues params);
    public abstract void setLongConfig(long time);
    public abstract boolean setFlag(boolean auto);
    public abstract Application getApplication();
    public abstract boolean isReady();
    public abstract boolean isEnabled();
    public abstract File getCacheDir();
    public abstract boolean isDebug();
    public abstract void setDebug(boolean b);
    public abstract boolean isNetworkAvailable();
    public abstract String getChannel();
    public abstract String getProductId();
    public abstract String getDeviceId();
    public abstract String getInfo();
    public abstract void flushCache();
    public abstract String readStreamText(InputStream stream);
    public abstract String readFileText(File complatedFile);
}
