/*
 * Reads reporting settings from an INI file in the app's files directory and hands out typed
 * values with fixed fallbacks. Section common holds product, validity, publictable and the serverN
 * URLs. Each table's own section holds p, up, wifionly and sid. If the reader cannot be built,
 * every getter returns its fallback without touching the file, so callers always get a usable
 * value.
 */
package com.cmcm.support;

import android.content.Context;

import com.cmcm.support.base.KIniReader;

import java.io.File;

public class KSupportControl {

    /**
     * Set only when construction succeeds; every getter checks bInited first, so a failed load
     * never reaches the reader.
     */
    private KIniReader reader;
    public final static int MAX_PROBABILITY = 10000;
    public final static int emKSupportServerId_Nolmal = 1;
    public final static int emKSupportPriority_EveryNet = 0;
    public final static int emKSupportPriority_WifiOnly = 1;
    public final static int emKSupportPriority_End = 2;
    public final static int emKSupportPriority_Unknow = -1;

    private final String defServerUrl = "http://support-server.example/nep/v1/";
    private boolean bInited = false;

    public KSupportControl(Context context, String inifile) {
        // Any exception while opening the file leaves bInited false, and later calls then return
        // defaults instead of throwing.
        try {
            reader = new KIniReader(KSupportUtil.getFilesDir(context).getAbsolutePath()
                    + File.separatorChar + inifile);
            bInited = true;
        } catch (Exception e) {
            bInited = false;
            e.printStackTrace();
        }
    }

    public int getProductID() {
        if (!bInited) {
            return 0;
        }
        return reader.getPrivateProfileInt("common", "product", 0);
    }

    public int getValidityDays() {
        if (!bInited) {
            return 0;
        }
        return reader.getPrivateProfileInt("common", "validity", 0);
    }

    public String getPublicTable() {
        if (!bInited) {
            return "";
        }
        return reader.getPrivateProfileString("common", "publictable", "");
    }

    /**
     * MAX_PROBABILITY is returned both when the file failed to load and when the table's section
     * lacks key p.
     */
    public int getProbability(String tablename) {
        if (!bInited) {
            return MAX_PROBABILITY;
        }
        return reader.getPrivateProfileInt(tablename, "p", MAX_PROBABILITY);
    }

    public int getUserProbability(String tablename) {
        if (!bInited) {
            return MAX_PROBABILITY;
        }
        return reader.getPrivateProfileInt(tablename, "up", MAX_PROBABILITY);
    }

    /**
     * The value comes from key wifionly; emKSupportPriority_WifiOnly (1) is the fallback when the
     * file is not loaded or the key is absent.
     */
    public int getPriority(String tablename) {
        if (!bInited) {
            return emKSupportPriority_WifiOnly;
        }
        return reader.getPrivateProfileInt(tablename, "wifionly", emKSupportPriority_WifiOnly);
    }

    public int getServerId(String tablename) {
        if (!bInited) {
            return emKSupportServerId_Nolmal;
        }
        return reader.getPrivateProfileInt(tablename, "sid", emKSupportServerId_Nolmal);
    }

    public String getServerUrl(int serverid) {
        if (!bInited) {
            return defServerUrl;
        }
        // Example: serverid 1 looks up key server1 in section common and falls back to
        // defServerUrl if it is missing.
        String serverString = "server" + serverid;
        return reader.getPrivateProfileString("common", serverString, defServerUrl);
    }
}
