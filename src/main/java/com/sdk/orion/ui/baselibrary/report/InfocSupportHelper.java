/*
 * Adapts an IInfocEnv to the KSupportEnv.Environment interface used by the com.cmcm.support
 * library. getEnvKey and getPublicData pass straight through. getEnv returns an anonymous
 * Environment whose every method calls the wrapped env at the moment it is called, so no value is
 * captured ahead of time.
 */
package com.sdk.orion.ui.baselibrary.report;

import com.cmcm.support.KSupportEnv;

public class InfocSupportHelper {

    /**
     * This is the single source of all values. It is set once in the constructor and never
     * checked, so a null env fails with a NullPointerException on the first call.
     */
    private IInfocEnv mIInfocEnv;

    public InfocSupportHelper(IInfocEnv infocEnv) {
        this.mIInfocEnv = infocEnv;
    }

    public String getEnvKey() {
        return mIInfocEnv.getEnvKey();
    }

    public String getPublicData() {
        return mIInfocEnv.getPublicData();
    }

    /**
     * Each call builds a new Environment object. It holds only a reference to this helper's env.
     */
    public KSupportEnv.Environment getEnv() {
        KSupportEnv.Environment env = new KSupportEnv.Environment() {

            @Override
            public String getFmtAssetFileName() {
                return mIInfocEnv.getFmtAssetFileName();
            }

            @Override
            public String getCtrlAssetFileName() {
                return mIInfocEnv.getCtrlAssetFileName();
            }

            @Override
            public String getFmtDstFilePath() {
                return mIInfocEnv.getFmtDstFilePath();
            }

            @Override
            public String getCtrlDstFilePath() {
                return mIInfocEnv.getCtrlDstFilePath();
            }

            @Override
            public String getNativeLibPathName() {
                return mIInfocEnv.getNativeLibPathName();
            }

            @Override
            public String getCacheDirectoryName() {
                return mIInfocEnv.getCacheDirectoryName();
            }

            @Override
            public String getPreferenceConfigName() {
                return mIInfocEnv.getPreferenceConfigName();
            }

            @Override
            public int getMaxCacheCount() {
                return mIInfocEnv.getMaxCacheCount();
            }

            @Override
            public int getDeleteCacheNum() {
                return mIInfocEnv.getDeleteCacheNum();
            }

            @Override
            public int getIntervalWifiNet() {
                return mIInfocEnv.getIntervalWifiNet();
            }

            @Override
            public int getIntervalMobileNet() {
                return mIInfocEnv.getIntervalMobileNet();
            }

            @Override
            public String getClientVersion() {
                return mIInfocEnv.getClientVersion();
            }

            @Override
            public String getClientPrefix() {

                return mIInfocEnv.getClientPrefix();
            }
        };
        return env;
    }

}
