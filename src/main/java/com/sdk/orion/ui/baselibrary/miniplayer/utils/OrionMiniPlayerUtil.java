/*
 * Holds process-wide static mini player state: whether showing is enabled, whether it has been
 * created, and the speaker ids the user has closed it for. The close state is keyed by whatever
 * Constant.getSpeakerId() returns at call time, so setUserClosed and isUserClosed only refer to
 * the same entry while the same speaker is current. Nothing here is synchronized, and every value
 * resets when the process restarts.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.utils;

import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.utils.Constant;

import java.util.ArrayList;

public class OrionMiniPlayerUtil {

    private static boolean mShowEnabled = true;
    private static boolean mCreated;

    /**
     * 音箱 id 集合，如果在这个集合里面， 代表用户手动关闭了 mini player
     */
    private static ArrayList<String> closeList = new ArrayList<>();

    public static boolean isShowEnabled() {
        return mShowEnabled;
    }

    public static void setShowEnabled(boolean show) {
        mShowEnabled = show;
    }

    public static boolean hasCreated() {
        return mCreated;
    }

    public static void setCreated(boolean create) {
        mCreated = create;
    }

    /**
     * 设置用户是否主要关闭了 mini player
     * true: 关闭，再有播放信息就不主动弹出
     * false: 使用，如果有新的播放信息主动弹出
     */
    public static void setUserClosed(boolean isUserClosed) {
        // The flag is stored per speaker. The contains checks keep at most one entry per id, so
        // closing twice adds nothing and reopening removes the single entry.
        String speaker = Constant.getSpeakerId();
        if (isUserClosed) {
            if (!closeList.contains(speaker)) {
                closeList.add(speaker);
            }
        } else {
            if (closeList.contains(speaker)) {
                closeList.remove(speaker);
            }
        }
    }

    public static boolean isUserClosed() {
        boolean isClosed = false;
        // A linear scan using equals against the current speaker id, so the result follows
        // whichever speaker is current at the time of the call.
        for (String id : closeList) {
            if (id.equals(Constant.getSpeakerId())) {
                isClosed = true;
                break;
            }
        }
        return isClosed;
    }

    /**
     * 现在只支持小雅和小宝
     */
    public static boolean isSupportPlayer() {
        return OrionResConfig.isXiaoYa() || OrionResConfig.isXiaobao();
    }
}
