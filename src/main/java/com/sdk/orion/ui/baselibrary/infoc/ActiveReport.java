/*
 * Sends an active event with the speaker SN and repeats it every ten minutes on the main thread
 * through a shared static handler and runnable.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import android.os.Handler;
import android.os.Looper;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;
import com.sdk.orion.utils.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 主动上报
 */
public class ActiveReport {

    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            report();
        }
    };

    public static void report() {
        // Dropping any pending run first means a direct call restarts the ten-minute cycle instead
        // of starting a second, parallel chain.
        mHandler.removeCallbacks(mRunnable);
        Map<String, String> map = new HashMap<>(2);
        map.put("active", "1");
        map.put("SN", Constant.getSpeakerSn());
        SupportWrapper.report("xy_m_active", map);
        // 每10分钟重复上报一次
        mHandler.postDelayed(mRunnable, 600000L);
    }
}
