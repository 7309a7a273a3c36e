/*
 * Appends report entries to a pair of rolling text files from a single background thread. log
 * queues an item, records the app's files directory the first time, and starts or wakes the writer
 * thread. The writer drains the queue in FIFO order, then waits up to 30 s for more work, and
 * exits if the queue is still empty. Each entry is one line holding the time, the table name and
 * the data, separated by a fixed marker. Writing alternates between log.0 and log.1, and a file is
 * switched out once it reaches 512 KB.
 */
package com.sdk.orion.ui.baselibrary.report;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class InfocLog {
    private static final String LOG_DIR_PATH = "/infoc/log";
    private static final String LOG_FILE_NAME_FIRST = "log.0";
    private static final String LOG_FILE_NAME_SECOND = "log.1";
    /**
     * Three fields are joined by the marker, and %n ends each entry with the platform line
     * separator.
     */
    private static final String LOG_FMT = "%s!@#$#@!%s!@#$#@!%s%n";
    /**
     * 512 * 1024 = 524288 bytes is the size at which a file counts as full.
     */
    private static final long MAX_FILE_SIZE = 512 * 1024L;
    /**
     * This is how long, in ms, an idle writer waits before it checks whether it can exit.
     */
    private static final long THREAD_RETAIN_TIME = 30 * 1000;
    /**
     * SEM is used only as the monitor for the writer's wait and the wake-up notify.
     */
    private static final byte[] SEM = new byte[1];

    private static InfocLog mInstance = new InfocLog();
    /**
     * SimpleDateFormat is not thread-safe. It is only used inside the synchronized
     * writeDataToFile.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private String filesDirPath;
    private Thread mWriteThread = null;
    /**
     * The file currently being written is cached here and set back to null when it fills, so the
     * next write picks a file again.
     */
    private File mCurrentLogFile = null;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                LogItem item = getItemFromList();
                if (item == null) {
                    waitForNewWrite();
                    item = getItemFromList();
                }
                // The last check runs under the same lock as sendWriteLogMsg. An item queued just
                // before this point is therefore either picked up here, or mWriteThread is already
                // null and sendWriteLogMsg starts a new thread.
                if (item == null) {
                    synchronized (InfocLog.this) {
                        item = getItemFromList();
                        if (item == null) {
                            mWriteThread = null;
                            break;
                        }
                    }
                }
                writeDataToFile(item);
            }
        }
    };

    private final LinkedList<LogItem> mLogItemList = new LinkedList<LogItem>();

    private InfocLog() {
    }

    /**
     * An empty table name or empty data is dropped without being queued.
     */
    public static void log(Context context, String tableName, String data) {
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(data))
            return;

        synchronized (mInstance.mLogItemList) {
            LogItem item = new LogItem();
            item.tableName = tableName;
            item.data = data;
            mInstance.mLogItemList.addLast(item);
        }

        // Only the first non-empty path is kept, and later contexts are ignored.
        if (TextUtils.isEmpty(mInstance.filesDirPath)) {
            mInstance.filesDirPath = context.getFilesDir().getAbsolutePath();
        }

        mInstance.sendWriteLogMsg();
    }

    /**
     * A writer is started when none exists or the old one has ended. The notifyAll then wakes a
     * writer that is waiting in waitForNewWrite, so it does not sit out the full 30 s.
     */
    public synchronized void sendWriteLogMsg() {
        if (mWriteThread == null || !mWriteThread.isAlive()) {
            mWriteThread = new Thread(mRunnable, "InfocLog:writeThread");
            mWriteThread.start();
        }

        synchronized (SEM) {
            SEM.notifyAll();
        }
    }

    /**
     * Items are removed from the head, so they are written in the order they were logged.
     */
    private LogItem getItemFromList() {
        synchronized (mLogItemList) {
            if (!mLogItemList.isEmpty()) {
                return mLogItemList.remove();
            } else {
                return null;
            }
        }
    }

    /**
     * The call returns on notify, on timeout or on interrupt. The interrupt is only printed.
     */
    private void waitForNewWrite() {
        synchronized (SEM) {
            try {
                SEM.wait(THREAD_RETAIN_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This shares the instance lock with sendWriteLogMsg and with the writer's exit check. If no
     * file can be obtained, the entry is lost silently.
     */
    private synchronized void writeDataToFile(LogItem item) {
        File log = getLogFile();
        FileOutputStream fos = null;
        if (log == null)
            return;
        try {
            String logItem = String.format(LOG_FMT, mDateFormat.format(new Date()), item.tableName,
                    item.data);
            try {
                fos = new FileOutputStream(log, true);
                fos.write(logItem.getBytes());
                fos.flush();

                // For example, a file at 524000 bytes plus a 600-byte entry reaches 524600, which
                // is at least 524288, so the next write chooses a file again.
                if (log.length() >= MAX_FILE_SIZE) {
                    mCurrentLogFile = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            closeOutputStream(fos);
        }
    }

    private void closeOutputStream(OutputStream out) {
        if (null == out)
            return;
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached file is reused while it stays writable. Otherwise the directory is made under
     * filesDirPath + "/infoc/log" and a file is chosen.
     */
    private File getLogFile() {
        if (mCurrentLogFile != null && mCurrentLogFile.canWrite()) {
            return mCurrentLogFile;
        }
        String dirPath = mInstance.filesDirPath + LOG_DIR_PATH;
        if (!parentDirsExist(dirPath)) {
            return null;
        }
        mCurrentLogFile = getRightLogFile(dirPath);
        return mCurrentLogFile;
    }

    private boolean parentDirsExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }


    /**
     * log.0 is preferred while it is under the limit, then log.1. isLogFileValid creates either
     * file if it is missing.
     */
    private File getRightLogFile(String dirPath) {
        File firstFile = new File(dirPath, LOG_FILE_NAME_FIRST);
        if (isLogFileValid(firstFile)) {
            return firstFile;
        }
        File secondFile = new File(dirPath, LOG_FILE_NAME_SECOND);
        if (isLogFileValid(secondFile)) {
            return secondFile;
        }

        // 两个文件都已写满时，丢弃较旧的一个并重新创建第二个文件
        if (isFileOverSize(firstFile) && isFileOverSize(secondFile)) {
            firstFile.delete();
            secondFile.renameTo(firstFile);
            try {
                secondFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return secondFile;
    }

    private boolean isFileOverSize(File log) {
        return log != null && log.exists() && log.length() >= MAX_FILE_SIZE;
    }

    /**
     * A file counts as valid when it exists, or can be created, and is below MAX_FILE_SIZE.
     */
    private boolean isLogFileValid(File logFile) {
        if (logFile == null) {
            return false;
        }
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return logFile.exists() && logFile.length() < MAX_FILE_SIZE;
    }

    /**
     * One queued entry, holding the table name and the data line to write.
     */
    static class LogItem {
        String tableName;
        String data;
    }
}
