/*
 * Process-wide holder for the application context and for two navigation listeners, one set by
 * host code and one by the SDK. getInstance lazily creates one shared instance. init must run
 * before getAppContext returns anything but null, and it also sets up reporting support and screen
 * metrics.
 */
package com.sdk.orion.ui.baselibrary;

import android.app.Activity;
import android.content.Context;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.ui.baselibrary.report.HostInfocEnv;
import com.sdk.orion.ui.baselibrary.report.InfocSupportHelper;
import com.sdk.orion.ui.baselibrary.report.SupportWrapper;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;
import com.sdk.orion.ui.baselibrary.web.WebOrderCallback;

public class BaseApp {
    /**
     * Static, so getAppContext works without the instance; it stays null until init stores a
     * context.
     */
    public static Context mContext;
    private static BaseApp mBaseApp;
    /**
     * Both listeners stay null until their setter runs, so callers of the getters must handle
     * null.
     */
    private SDKJumpListener mSDKJumpListener = null;
    private HostJumpListener mHostJumpListener = null;

    public static BaseApp getInstance() {
        if (mBaseApp == null) {
            mBaseApp = new BaseApp();
        }
        return mBaseApp;
    }

    /**
     * The context is stored first because SupportWrapper.init reads it back through the field;
     * display metrics then come from the same context.
     */
    public void init(Context context) {
        mContext = context;
        HostInfocEnv hostInfocEnv = new HostInfocEnv();
        SupportWrapper.init(new InfocSupportHelper(hostInfocEnv),mContext);
        DimenUtils.initMetrics(context);
    }

    public static Context getAppContext() {
        return mContext;
    }

    public void setHostJumpListener(HostJumpListener listener) {
        mHostJumpListener = listener;
    }

    public HostJumpListener getHostJumpListener() {
        return mHostJumpListener;
    }

    public void setSDKJumpListener(SDKJumpListener listener) {
        mSDKJumpListener = listener;
    }

    public SDKJumpListener getSDKJumpListener() {
        return mSDKJumpListener;
    }

    public interface HostJumpListener {
        boolean onClick(String backUrl);

        void onOrder(Activity activity, SpeakerHistory.OrderBean orderBean, WebOrderCallback callback);

        boolean onWeChatReq(int musicType, String orderBeanv);
    }

    public interface SDKJumpListener {
        void onClick(int type, String val);
    }
}
