/*
 * Holds process-wide log settings behind a lazily created singleton and schedules uploads of the
 * current log file. Callers chain the setters. setLogEnable also copies the flag into Constant and
 * points Constant's log file path at a fresh name inside getLogDir, which UploadService later
 * reads. startUploadLog posts a message to a handler on the main looper, and that handler starts
 * UploadService with the configured context or the app context.
 */
package com.sdk.orion.lib.log.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sdk.orion.lib.log.upload.utils.LogFileNameUtils;
import com.sdk.orion.lib.log.upload.utils.LogFileUtil;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.utils.Constant;

import java.io.File;

public class LogUploadManager {

    /**
     * Created on the first getInstance call.
     */
    public static LogUploadManager slogUploadManager;

    public static MainHandler sMainHandler = new MainHandler(Looper.getMainLooper());
    public static String LOG_PATH_DEFAULT = "/sdcard/xiaobao/log";
    public Context mContext;
    private String mOvsClientId = "default";
    private SystemMsgListener systemMsgListener;
    private boolean isEnable4gUpload;
    private boolean logEnable;
    private String logDir;
    private String logProfix;
    private String logSystemMsg;

    private LogUploadManager() {
    }

    public static LogUploadManager getInstance() {
        if (slogUploadManager == null) {
            slogUploadManager = new LogUploadManager();
        }
        return slogUploadManager;
    }

    /**
     * Falls back to the built-in prefix until setLogProfix stores a value.
     */
    public String getLogProfix() {
        if (logProfix == null) {
            return "xiaobao_";
        }
        return logProfix;
    }

    public LogUploadManager setLogProfix(String logProfix) {
        this.logProfix = logProfix;
        return this;
    }

    public Context getContext() {
        // Falls back to BaseApp's application context when setContext was never called.
        if (mContext == null) {
            return BaseApp.getAppContext();
        }
        return mContext;
    }

    public LogUploadManager setContext(Context context) {
        this.mContext = context;
        return this;
    }

    public String getLogDir() {
        // The first non-empty answer is cached in logDir: the cache directory from LogFileUtil, or
        // LOG_PATH_DEFAULT when that returns null; later context changes do not move it.
        if (TextUtils.isEmpty(logDir)) {
            File path = LogFileUtil.getDirCache(getContext());
            logDir = (null != path ? path.getAbsolutePath() : LOG_PATH_DEFAULT);
        }
        return logDir;
    }

    public String getOvsClientId() {
        // Starts as "default"; a null stored through setOvsClientId reads back as an empty string.
        return null != mOvsClientId ? mOvsClientId : "";
    }

    public LogUploadManager setOvsClientId(String mOvsClientId) {
        this.mOvsClientId = mOvsClientId;
        return this;
    }

    public boolean isEnable4gUpload() {
        return isEnable4gUpload;
    }

    public LogUploadManager setEnable4gUpload(boolean isEnable4gUpload) {
        this.isEnable4gUpload = isEnable4gUpload;
        return this;
    }

    public String getLogSystemMsg() {
        return null != systemMsgListener ? systemMsgListener.getSystemMsg() : "";
    }

    public LogUploadManager setLogSystemMsg(SystemMsgListener listener) {
        systemMsgListener = listener;
        return this;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    /**
     * Any setContext call should come before this one, because getLogDir caches the directory it
     * finds with the current context; each call also generates a new file name through
     * LogFileNameUtils.
     */
    public LogUploadManager setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        Constant.setLogEnable(logEnable);

        File logDir = new File(getLogDir());
        File file = new File(logDir, LogFileNameUtils.generateFileName());
        Constant.setLogFilePath(file.getAbsolutePath());

        return this;
    }

    // 0 schedules the upload after UPLOAD_DELAY, any other value uploads right away
    public void startUploadLog(int uploadDelay) {
        // Dropping any pending message makes repeated calls collapse into one upload and restarts
        // the wait; for example, two calls with 0 made one minute apart fire once, five minutes
        // after the second.
        sMainHandler.removeMessages(UploadService.MSG_WHAT);
        Message message = Message.obtain();
        message.what = UploadService.MSG_WHAT;
        // MainHandler calls toString on obj, so it must be non-null; it becomes the FROM extra.
        message.obj = "";
        sMainHandler.sendMessageDelayed(message, (uploadDelay == 0) ? UploadService.UPLOAD_DELAY : 0);
    }

    public interface SystemMsgListener {
        String getSystemMsg();
    }

    public static class MainHandler extends Handler {

        public MainHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UploadService.MSG_WHAT:
                    // Runs on the main thread, while the upload work itself happens on
                    // UploadService's worker thread.
                    UploadService.startUpload(LogUploadManager.getInstance().getContext(), msg.obj.toString());
                    break;
            }
        }
    }
}
