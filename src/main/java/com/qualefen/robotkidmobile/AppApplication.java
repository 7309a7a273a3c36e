/*
 * Application entry point that sets up shared services once per process. Every process initializes
 * the app context, reads the channel name from an asset and sends an activity report. Only the
 * main process goes on to configure crash reporting, the Orion SDK, the API managers with a shared
 * error handler and host mode, messaging, the database and statistics, and then registers
 * lifecycle callbacks. Those callbacks count started activities to maintain the static foreground
 * flag and the last started activity, which the static getters expose. The error handler uses that
 * activity to decide whether error code 100004 clears the login state.
 */
package com.qualefen.robotkidmobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.AppInitHelper;
import com.qualefen.common.util.AssetReader;
import com.qualefen.common.util.DeviceUtils;
import com.qualefen.common.util.DisplayUtils;
import com.qualefen.common.util.ManifestUtils;
import com.qualefen.common.util.ProcessUtils;
import com.qualefen.common.util.SystemUtils;
import com.qualefen.data.local.DataManager;
import com.qualefen.data.net.ErrorHandler;
import com.qualefen.data.net.PayApiManager;
import com.qualefen.data.net.PhoneApiManager;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.db.DbManager;
import com.qualefen.infoc.InfocReporter;
import com.qualefen.msg.MsgRegistManager;
import com.qualefen.msg.slot.TimSlotManager;
import com.qualefen.robotkidmobile.msg.MsgHandlerImpl;
import com.qualefen.robotkidmobile.msg.RobotTimSupplier;
import com.qualefen.robotkidmobile.event.NoticeEvent;
import com.qualefen.robotkidmobile.family.RegisterActivity;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.util.CommonParamsProvider;
import com.qualefen.robotkidmobile.util.PermissionChecker;
import com.qualefen.robotkidmobile.video.VideoIniterImpl;
import com.qualefen.common.receiver.ReceiverRegistry;
import com.qualefen.videocall.lib.data.im.VideoInitManager;
import com.qualefen.videocall.lib.remote.ApiClient;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.sdk.orion.bean.SdkConfigBean;
import com.sdk.orion.lib.client.OrionSdkClient;
import com.sdk.orion.utils.Urls;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {
    private static final String ORION_USER_CENTER_SECRET = "orion_user_center_secret";
    private static final String ORION_USER_CENTER_CLIENT_ID = "orion_user_center_client_id";
    private static final String ORION_OVS_CLIENT_ID = "orion_ovs_client_id";
    private static final String ORION_OVS_SECRET = "orion_ovs_secret";

    /**
     * Serial numbers that initBugly treats as development devices, matched as exact strings.
     */
    private static final List<String> DEV_DEVICES = new ArrayList<String>() {
        {
            add("9942de8a");
            add("e05b8f65");
            add("4964f531");
            add("b9db77d9");
            add("68c26acb");
            add("4564d247");
            add("f7e3bcb4");
            add("P4M7N15514050058");
        }
    };

    private static AppApplication sInstance;
    /**
     * Written only by the lifecycle callbacks; it is false until the first activity starts.
     */
    private static boolean mInForeground;
    /**
     * Holds "0" unless initChannel finds non-empty text in the "cn" asset.
     */
    public static String sChannel = "0";
    /**
     * The most recently started activity; it is set on each start and never cleared on stop, so it
     * can refer to an activity that has already stopped.
     */
    private static Activity mFocusedActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initializer runs, so getApp is non-null for the rest of onCreate.
        sInstance = this;
        AppContext.init(this);
        initChannel();
        // Runs in every process; the last argument tells the reporter whether this is the main
        // process.
        InfocReporter.getInstance().report(this, new MobileInfocCommonImpl(), "bbll1app_public", "bbll1app_infoc_active", "bbll1app_infoc_sactive", ProcessUtils.isMainProcess(this));
        // Other processes stop here, so none of the managers below are set up outside the main
        // process.
        if (ProcessUtils.isMainProcess(this)) {
            initOrionSdkClient();
            initBugly();
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            // The stored host mode is read once and applied to both API managers so they use the
            // same host setting.
            int mode = PrefsProvider.getInstance().getHostModePref().get();
            DataManager.getInstance().setPrefs(new CommonParamsProvider());
            VideoInitManager.getInstance().setDelegate(new VideoIniterImpl());
            // mErrorHandler is an instance field, so the constructor has already built it before
            // onCreate passes it here.
            PhoneApiManager.getInstance().init(mErrorHandler);
            PhoneApiManager.getInstance().resetHost(mode);
            ApiClient.getInstance().refreshClient();
            PayApiManager.getInstance().init(mErrorHandler);
            // setOrionSDKMode is registered before resetHost(mode), so it is already attached when
            // that first reset runs.
            PayApiManager.getInstance().setResetHostCallBack(this::setOrionSDKMode);
            PayApiManager.getInstance().resetHost(mode);
            ReceiverRegistry.getInstance().registerReceivers(AppApplication.this);
            // Until this provider is set, TimSlotManager.getSlot returns null.
            TimSlotManager.getInstance().setProvider(new RobotTimSupplier());
            MsgRegistManager.getInstance().init(new MsgHandlerImpl());
            AppInitHelper.init(this);
            DisplayUtils.setContext(this);
            RobotStateManager.getInstance().register();
            initGreenDao();
            initStatConfig();
            // Starts the activity counting that drives isInForeground and getFocusedActivity.
            registerActivityLifecycleCallbacks(activityCallbacks);
            PermissionChecker.getInstance();
            initChannel();
        }
    }

    private void initBugly() {
        // The development flag comes from SystemUtils' serial number while the user id uses
        // DeviceUtils' serial number; the same flag is also passed as the debug argument of init.
        Bugly.setIsDevelopmentDevice(this, DEV_DEVICES.contains(SystemUtils.getSerialNumber()));
        Bugly.setUserId(this, DeviceUtils.getSerialNumber(this));
        Bugly.init(this, getResources().getString(R.string.bugly_appid), DEV_DEVICES.contains(SystemUtils.getSerialNumber()));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate; MultiDex is installed first so classes in
        // secondary dex files can load, and Tinker is installed after it.
        MultiDex.install(base);
        Beta.installTinker();
    }

    private void initChannel() {
        String str = "";
        // A missing or unreadable asset is caught and printed, which leaves str empty so the
        // current sChannel is kept.
        try {
            str = AssetReader.readAssetText("cn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(str)) {
            sChannel = str;
            Log.d("Channel", "initChannel: " + sChannel);
        } else {
            Log.d("Channel", "initChannel: channel is null");
        }
    }

    //初始化 orion SDK
    private void initOrionSdkClient() {
        SdkConfigBean mSdkConfig = new SdkConfigBean();
        OrionSdkClient.getInstance().setTheme(R.style.orion_theme);
        // The four client id and secret values come from manifest meta-data under the key
        // constants declared above.
        mSdkConfig.setUClientSecret(ManifestUtils.getMetaDataString(ORION_USER_CENTER_SECRET, this));
        mSdkConfig.setUClientId(ManifestUtils.getMetaDataString(ORION_USER_CENTER_CLIENT_ID, this));
        mSdkConfig.setOvsClientSecret(ManifestUtils.getMetaDataString(ORION_OVS_SECRET, this));
        mSdkConfig.setOvsClientId(ManifestUtils.getMetaDataString(ORION_OVS_CLIENT_ID, this));
        // Init failures are caught and printed so app startup continues; if the Orion init throws,
        // the smart-home init is skipped.
        try {
            OrionSdkClient.getInstance().init(this, "豹豹龙", mSdkConfig);
            SmartHomeManager.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOrionSDKMode(int mode) {
        // Host modes 1 and 2 select base URL index 0, and any other mode, such as 0, selects index
        // 1.
        switch (mode) {
            case 1:
            case 2:
                Urls.changeBaseUrl(0);
                break;
            default:
                Urls.changeBaseUrl(1);
                break;
        }
    }

    private void initStatConfig() {
        StatConfig.setDebugEnable(true);
        StatService.registerActivityLifecycleCallbacks(this);
    }

    public static Context getApp() {
        // Null until onCreate has run.
        return sInstance;
    }

    public static boolean isInForeground() {
        return mInForeground;
    }

    public static Activity getFocusedActivity() {
        return mFocusedActivity;
    }

    private void initGreenDao() {
        DbManager.init(this);
    }

    /**
     * Number of activities that have started and not yet stopped.
     */
    private int activityReferences = 0;
    /**
     * Set from the stopping activity on each stop, and still set during the start that follows, so
     * a rotation does not look like the app leaving and returning.
     */
    private boolean isActivityChangingConfigurations;
    private Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            mFocusedActivity = activity;
            // The app counts as entering the foreground only on a 0-to-1 change that no
            // configuration change caused. On a rotation the old activity stops with
            // isChangingConfigurations true, so the count goes 1 to 0 without going to background.
            // When the new instance starts, the count goes 0 to 1 with the flag still true, so no
            // NoticeEvent is posted and mInForeground stays true.
            if (++activityReferences == 1 && !isActivityChangingConfigurations) {
                // App enters foreground
                Log.d("AppApplication", "enter foreground");
                mInForeground = true;
                EventBus.getDefault().post(new NoticeEvent());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            isActivityChangingConfigurations = activity.isChangingConfigurations();
            // Background is entered only when the last started activity stops for a reason other
            // than a configuration change.
            if (--activityReferences == 0 && !isActivityChangingConfigurations) {
                // App enters background
                mInForeground = false;
                Log.d("AppApplication", "enter background");
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private ErrorHandler mErrorHandler = new ErrorHandler() {
        @Override
        public void handleError(String errorCode, String errorMsg) {
            Log.d("ErrorHandler", "handleError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
            // Only code 100004 triggers an action; all other codes are just logged.
            switch (errorCode) {
                case "100004":
                    // If the last started activity is RegisterActivity, the login state is left as
                    // it is.
                    if (mFocusedActivity instanceof RegisterActivity) {
                        break;
                    }
                    UserManager.getInstance().clearLoginState(false);
                    break;
                default:
                    break;
            }
        }
    };
}
