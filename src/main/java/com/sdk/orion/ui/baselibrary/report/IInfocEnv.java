package com.sdk.orion.ui.baselibrary.report;

/**
 * Settings of one reporting environment: its public fields, the data files, cache limits and
 * upload intervals.
 */
public interface IInfocEnv {

    String getEnvKey();

    String getPublicData();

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
