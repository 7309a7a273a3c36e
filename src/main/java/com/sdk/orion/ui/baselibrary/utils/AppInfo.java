/*
 * Finds the app's channel id by scanning its own installed APK, the zip at
 * ApplicationInfo.sourceDir, for an entry whose name starts with "META-INF/cmcar_". It returns the
 * text after the first underscore, or "100" when there is none. getRealChannelId caches any result
 * other than "100". getChannelIdString caches its first result in sLocalCN and maps an empty value
 * to "100".
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.orion.ui.baselibrary.BaseApp;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取渠道号
 */
public class AppInfo {
    public static String sLocalCN;///车机包渠道
    private static final String DEFAULT_CHANNEL = "100";
    private static String mRealChannel;

    public AppInfo() {
    }

    public static String getChannelIdString() {
        // sLocalCN is public, so a value assigned from outside is used instead of the APK scan.
        if(sLocalCN == null) {
            sLocalCN = getRealChannelId();
        }

        return TextUtils.isEmpty(sLocalCN)?"100":sLocalCN;
    }

    public static String getRealChannelId() {
        if(mRealChannel != null) {
            return mRealChannel;
        } else {
            String realChannel = getChannelFromMetaInf();
            // A "100" result is not cached here, so later direct calls scan the APK again.
            if(!"100".equals(realChannel)) {
                mRealChannel = realChannel;
            }

            return realChannel;
        }
    }

    private static String getChannelFromMetaInf() {
        Context context = BaseApp.getAppContext();
        if(context == null) {
            return "100";
        } else {
            String channel = "";

            String sourceDir = context.getApplicationInfo().sourceDir;
            ZipFile zipFile = null;

            try {
                zipFile = new ZipFile(sourceDir);
                Enumeration<? extends ZipEntry> zipEntry = zipFile.entries();

                // 查找 META-INF/cmcar_ 开头的渠道文件
                while(zipEntry.hasMoreElements()) {
                    String name = zipEntry.nextElement().getName();
                    if(name.startsWith("META-INF/cmcar_")) {
                        channel = name;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(zipFile != null) {
                        zipFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Example: the entry "META-INF/cmcar_42" splits into ["META-INF/cmcar", "42"] and
            // yields "42", while "META-INF/cmcar_a_b" yields "a_b". With no match, channel stays
            // "", splits into one element, and "100" is returned.
            String[] titles = channel.split("_");
            if(titles != null && titles.length >= 2) {
                channel = channel.substring(titles[0].length() + 1);
                return channel;
            } else {
                return "100";
            }
        }
    }
}
