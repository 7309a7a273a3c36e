/*
 * Keeps the app logged in to the TIM IM SDK and hands incoming messages to one MsgListener. init()
 * stores that listener and subscribes to EventBus. A connected NetworkChangeEvent or any
 * EventMessage then calls regist(), which logs in with credentials from TimSlotManager;
 * registering stops overlapping attempts and registState records the result. Failed logins log out
 * and retry through tryLogin(), which allows one retry a minute unless an immediate one is asked
 * for. SDK connection events are relayed to connListener on the main thread.
 */
package com.qualefen.msg;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qualefen.common.bean.RobotTimSlot;
import com.qualefen.common.event.EventMessage;
import com.qualefen.common.event.NetworkChangeEvent;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.NetworkUtils;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.msg.slot.TimSlotManager;
import com.qualefen.msg.util.TimMessageUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.FormatFlagsConversionMismatchException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息注册管理
 */
public class MsgRegistManager implements TIMMessageListener {
    private static final String TAG = "MsgRegistManager";
    private static SingletonHolder<MsgRegistManager> instanceHolder = new SingletonHolder<MsgRegistManager>() {
        @Override
        protected MsgRegistManager create() {
            return new MsgRegistManager();
        }
    };
    private TIMSdkConfig sdkConfig;

    /**
     * Callback of the latest regist() call; each call overwrites it, even with null, so only the
     * most recent caller hears the result.
     */
    private RegistCallback registCallback;
    private MsgListener msgListener;
    /**
     * Replaced in login() by a handler on the given context's main looper; the fallback retry and
     * relayed connection events are posted here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private TIMConnListener connListener;

    //0 未注册 1已注册
    private int registState = 0;
    /**
     * Set by regist() and cleared by the login callback or a missing slot; while it is set,
     * further regist() calls return at once.
     */
    private boolean registering = false;
    /**
     * Time of the last retry started by tryLogin(). It starts at 0, so the first retry is never
     * throttled.
     */
    private long lastLoginTime = 0;
    /**
     * Seeded in init() and kept current by NetworkChangeEvent; tryLogin() only retries while it is
     * true.
     */
    private boolean networkOnline = false;

    /**
     * Fallback retry that logoutTim(true) posts for 3 seconds later. Either logout callback
     * removes it, so it runs only if neither callback arrives in time.
     */
    private Runnable retryLoginTask = new Runnable() {
        @Override
        public void run() {
            tryLogin(true);
        }
    };

    private MsgRegistManager() {
    }

    public static MsgRegistManager getInstance() {
        return instanceHolder.get();
    }

    /**
     * Must run before any login can be triggered, because this is where the object subscribes to
     * EventBus and the online flag is first read.
     */
    public synchronized void init(MsgListener msgListener) {
        Log.i(TAG, "init\t");
        this.msgListener = msgListener;
        networkOnline = NetworkUtils.isNetworkConnected(AppContext.getContext());
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMessage(NetworkChangeEvent event) {
        Log.i(TAG, "onEventNetWorkChange\t" + event.isConnected());
        networkOnline = event.isConnected();
        if (event.isConnected()) {
            regist(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onEventMessage(EventMessage bean) {
        registering = false;
        registState = 0;
        regist(null);
    }

    /**
     * Already registering returns without keeping the callback. registState 0 starts registToTim()
     * and leaves registering set for its callback to clear. registState 1 reports success at once.
     */
    private synchronized void regist(RegistCallback registCallback) {
        Log.i(TAG, "regist\t" + registering + "\t" + registState);
        if (registering) {
            return;
        }
        registering = true;
        this.registCallback = registCallback;
        if (registState == 0) {
            registToTim();
        } else if (registState == 1) {
            if (registCallback != null) {
                registCallback.onRegistSuccess();
            }
            registering = false;
        }
    }

    /**
     * 调logout接口，并延迟3s重新注册
     */
    private synchronized void logoutTim(final boolean logoutImmediately) {
        Log.i(TAG, "logout");
        if (logoutImmediately) {
            mainHandler.postDelayed(retryLoginTask, 3 * 1000);
        }
        // Success and failure both cancel the fallback and go to tryLogin() with the same flag;
        // only failure is reported first.
        logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                ReportHelper.reportInterfaceStat("im_logout", 2, i, s);
                Log.i(TAG, "logout onError\t" + s);
                mainHandler.removeCallbacks(retryLoginTask);
                tryLogin(logoutImmediately);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "logout success");
                mainHandler.removeCallbacks(retryLoginTask);
                tryLogin(logoutImmediately);
            }
        });
    }

    /**
     * Does the full SDK setup on every call, in this order: init with the app id, INFO logging to
     * a folder on external storage, this object as message listener, the connection and
     * user-status delegates, then login. cb gets the SDK result.
     */
    public void login(Context context, int appid, String identify, String userSig, TIMCallBack cb) {
        mainHandler = new Handler(context.getMainLooper());
        sdkConfig = new TIMSdkConfig(appid);
        sdkConfig.setLogLevel(TIMLogLevel.INFO);
        String dir = Environment.getExternalStorageDirectory().getPath();
        sdkConfig.setLogPath(dir + "/petpet/");
        TIMManager.getInstance().init(context, sdkConfig);

        TIMManager.getInstance().addMessageListener(this);

        TIMUserConfig userConfig = new TIMUserConfig();

        //设置连接状态事件监听器   初始化事件监听类
        userConfig.setConnectionListener(new ConnListenerDelegate());
        //设置用户状态监听器
        userConfig.setUserStatusListener(new UserStatusDelegate());
        TIMManager.getInstance().setUserConfig(userConfig);

        Log.d(TAG, "initialize: " + identify);
        TIMManager.getInstance().login(identify, userSig, cb);
    }

    public void logout(TIMCallBack cb) {
        TIMManager.getInstance().logout(cb);
    }

    private synchronized void tryLogin(boolean logoutImediately) {
        Log.i(TAG, "tryLogin\t" + (System.currentTimeMillis() - lastLoginTime > 60 * 1000) + "\t" + networkOnline);
        // && binds tighter than ||, so a retry happens only when online and either more than 60 s
        // have passed since the last retry or an immediate retry was asked for. For example, a
        // failed login 20 s after a retry, with the flag false, does nothing.
        if ((System.currentTimeMillis() - lastLoginTime > 60 * 1000) && networkOnline || (networkOnline && logoutImediately)) {
            registering = false;
            registState = 0;
            regist(null);
            // The stamp is taken after regist(), so the next 60 s window counts from this attempt
            // even if regist() returned early.
            lastLoginTime = System.currentTimeMillis();
        }
    }

    public boolean isLoggedIn() {
        return registState == 1;
    }

    /**
     * With no slot the attempt ends here and is reported as an im_login failure; both flags are
     * cleared so a later event can try again.
     */
    private synchronized void registToTim() {
        RobotTimSlot slot = TimSlotManager.getInstance().getSlot();
        Log.i(TAG, "registToTim\t" + slot);
        if (slot == null) {
            ReportHelper.reportInterfaceStat("im_login", 1, 0, "RobotTimSlot is null");
            registState = 0;
            registering = false;
            return;
        }
        // sdkAppId is held as a string; a non-numeric value throws NumberFormatException here,
        // before login starts.
        int appId = Integer.valueOf(slot.getSdkAppId());
        setConnListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Log.i(TAG, "onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Log.i(TAG, "onDisconnected\t" + code + "\ts\t" + desc);
                ReportHelper.reportInterfaceStat("im_disconnect", 3, code, desc);
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Log.i(TAG, "onWifiNeedAuth\t" + name);
            }
        });
        login(AppContext.getContext(), appId, slot.getIdentifier(), slot.getUserSig(), new TimLoginCallback());
    }

    /**
     * Finishes a login started by registToTim(); both paths clear registering so regist() can run
     * again.
     */
    private class TimLoginCallback implements TIMCallBack {
        @Override
        public void onSuccess() {
            Log.i(TAG, "registToTim\tsuccess");
            // The state is set before the callbacks run, so isLoggedIn() is already true inside
            // them.
            registState = 1;
            if (registCallback != null) {
                registCallback.onRegistSuccess();
            }
            if (msgListener != null) {
                msgListener.onLoginSuccess();
            }
            registering = false;
        }

        @Override
        public void onError(int code, String desc) {
            //错误码 code 和错误描述 desc，可用于定位请求失败原因
            Log.i(TAG, "registToTim\tfailed :" + desc + "\t" + code);
            if (registCallback != null) {
                registCallback.onRegistFailed();
            }
            registering = false;
            // Any code other than 6208 logs out and then retries through tryLogin(false), which is
            // limited to one retry a minute. 6208 is only reported, with no retry from here.
            if (code != 6208) {
                logoutTim(false);
            } else {
                ReportHelper.reportInterfaceStat("im_login", 1, code, desc);
            }
        }
    }

    /**
     * Only FormatFlagsConversionMismatchException is caught and printed; other format errors still
     * propagate.
     */
    private void logFormatted(String msg, Object... args) {
        try {
            Log.i(TAG, String.format(msg, args));
        } catch (FormatFlagsConversionMismatchException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        Log.d(TAG, "onNewMessages: " + new Gson().toJson(msgs));
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem elem = msg.getElement(i);
                //获取当前元素的类型
                TIMElemType elemType = elem.getType();
                switch (elemType) {
                    case Text:
                    case Image:
                        if (msgListener != null) {
                            msgListener.onMessage(msg);
                        }
                        break;
                    case Sound:
                        // For sound messages, marking and loading the sound file start before the
                        // listener sees the message.
                        TimMessageUtil.markNotSound(msg);
                        TimMessageUtil.loadSoundFile(msg, null);
                        if (msgListener != null) {
                            msgListener.onMessage(msg);
                        }
                        break;
                    case Custom:
                        // The custom payload is the element's ext bytes, decoded with the platform
                        // default charset. An empty array is logged and still passed on as an
                        // empty string; only null is dropped.
                        byte[] userData = ((TIMCustomElem) elem).getExt();
                        if (userData == null || userData.length == 0) {
                            logFormatted("userData == null");
                        }

                        if (msgListener != null && userData != null) {
                            msgListener.onCustomData(new String(userData));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return true;
    }

    public void setConnListener(TIMConnListener listener) {
        this.connListener = listener;
    }

    public interface MsgListener {
        void onForceOffline();

        void onMessage(TIMMessage msg);

        void onCustomData(String json);

        void onLoginSuccess();
    }

    public interface RegistCallback {
        void onRegistSuccess();

        void onRegistFailed();
    }

    private class UserStatusDelegate implements TIMUserStatusListener {
        @Override
        public void onForceOffline() {
            Log.d(TAG, "onForceOffline: ");
            // A forced offline clears registState under the manager lock, so the next regist()
            // logs in again; the listener is told afterwards.
            synchronized (MsgRegistManager.this) {
                registState = 0;
            }
            if (msgListener != null) {
                msgListener.onForceOffline();
            }
        }

        @Override
        public void onUserSigExpired() {
        }

    }

    /**
     * Posts each SDK connection event to connListener on mainHandler. connListener is checked for
     * null when the event arrives, and nothing is posted while it is null.
     */
    private class ConnListenerDelegate implements TIMConnListener {
        @Override
        public void onConnected() {
            if (connListener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        connListener.onConnected();
                    }
                });
            }
        }

        @Override
        public void onDisconnected(final int code, final String desc) {
            if (connListener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        connListener.onDisconnected(code, desc);
                    }
                });
            }
        }

        @Override
        public void onWifiNeedAuth(final String name) {
            if (connListener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        connListener.onWifiNeedAuth(name);
                    }
                });
            }
        }
    }
}
