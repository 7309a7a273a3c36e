/*
 * Environment is the only member. A host implements it and passes it through
 * ISupportContext.getEnv, and KSupportClient reads from it the asset names, destination paths,
 * cache directory name and preference name.
 */
package com.cmcm.support;

/**
 * Per-client settings: asset and file names, cache limits and report intervals (ms).
 */
public class KSupportEnv {
    public interface Environment {
        String getFmtAssetFileName();

        String getCtrlAssetFileName();

        String getFmtDstFilePath();

        String getCtrlDstFilePath();

        String getNativeLibPathName();

        String getCacheDirectoryName();

        String getPreferenceConfigName();

        int getMaxCacheCount();

        int getDeleteCacheNum();

        int getIntervalWifiNet();

        int getIntervalMobileNet();

        String getClientVersion();

        String getClientPrefix();
    }
}
