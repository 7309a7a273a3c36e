/*
 * Appends report rows to a local rotating text log on a background thread. log() queues an entry
 * under the queue's monitor, records the app files directory on first use and calls notifyWriter.
 * That call starts a writer thread if none is alive and wakes it through the lock monitor. The
 * thread drains the queue, waits up to 30 seconds when idle, and exits once nothing new arrives.
 * Rows go to log.0 or log.1 under files/infoc/log, and each file is capped at 512 KiB.
 */
package com.cmcm.xiaobao.phone.infoc;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class InfocLogWriter {
    /**
     * Serves only as the monitor for the wait/notify handshake between notifyWriter and the writer
     * thread.
     */
    private static final byte[] lock = new byte[1];
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Thread writeThread = null;
    private String baseDir;
    private Runnable writerLoop = new Runnable() {
        @Override
        public void run() {
            while (true) {
                LogEntry entry = pollEntry();
                if (entry == null) {
                    waitForEntries();
                    entry = pollEntry();
                }
                // The last empty check runs under the same instance monitor as notifyWriter. A
                // caller therefore either sees this thread still set and only notifies it, or sees
                // null afterwards and starts a new thread, so an entry queued just before exit is
                // still written.
                if (entry == null) {
                    synchronized (InfocLogWriter.this) {
                        entry = pollEntry();
                        if (entry == null) {
                            writeThread = null;
                            return;
                        }
                    }
                }
                writeEntry(entry);
            }
        }
    };
    private File logFile = null;
    private final LinkedList<LogEntry> queue = new LinkedList<>();
    private static InfocLogWriter instance = new InfocLogWriter();

    static class LogEntry {
        String tableName;
        String data;
    }

    private InfocLogWriter() {
    }

    public static void log(Context context, String tableName, String data) {
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(data)) {
            return;
        }

        synchronized (instance.queue) {
            LogEntry entry = new LogEntry();
            entry.tableName = tableName;
            entry.data = data;
            instance.queue.addLast(entry);
        }

        if (TextUtils.isEmpty(instance.baseDir)) {
            instance.baseDir = context.getFilesDir().getAbsolutePath();
        }

        instance.notifyWriter();
    }

    /**
     * Synchronized on the instance so that creating a thread cannot interleave with the writer
     * loop clearing writeThread.
     */
    public synchronized void notifyWriter(){
        if(writeThread == null || !writeThread.isAlive()){
            writeThread = new Thread(writerLoop, "InfocLog:writeThread");
            writeThread.start();
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    private LogEntry pollEntry() {
        synchronized (queue) {
            return queue.isEmpty() ? null : queue.remove();
        }
    }

    private void waitForEntries() {
        synchronized (lock) {
            try {
                // The wait is timed because a notify sent before this wait begins is missed; the
                // loop polls the queue again after at most 30 seconds.
                lock.wait(30000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeEntry(LogEntry entry) {
        File logFile = getLogFile();
        if (logFile == null) {
            return;
        }
        // Each line holds the current time, the table name and the data, joined by the fixed
        // separator string and ended with a newline.
        String text = String.format("%s!@#$#@!%s!@#$#@!%s\n",
                timeFormat.format(new Date()), entry.tableName, entry.data);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(logFile, true);
            os.write(text.getBytes());
            os.flush();
            // Once the file reaches 524288 bytes the cached reference is dropped, so the next
            // write goes through chooseLogFile again and may rotate.
            if (logFile.length() >= 512 * 1024) {
                this.logFile = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(os);
        }
    }

    private void closeQuietly(OutputStream os) {
        if (os == null) {
            return;
        }
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File getLogFile() {
        // The cached file is reused while it is still writable; otherwise the directory is created
        // if needed and a file is chosen again.
        if (logFile != null && logFile.canWrite()) {
            return logFile;
        }

        String logDir = instance.baseDir + "/infoc/log";
        if (!ensureDir(logDir)) {
            return null;
        }

        logFile = chooseLogFile(logDir);
        return logFile;
    }

    private boolean ensureDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File path = new File(dir);
        if (path.exists()) {
            return true;
        }
        return path.mkdirs();
    }

    /**
     * Prefers log.0 while it is under the cap, then log.1. When both are full, log.0 is deleted,
     * log.1 is renamed to log.0 and a fresh log.1 is created, so at most two files of rows are
     * kept. If neither file is writable but they are not both full, log.1 is returned as it is.
     */
    private File chooseLogFile(String parent) {
        File file0 = new File(parent, "log.0");
        if (isWritable(file0)) {
            return file0;
        }

        File file1 = new File(parent, "log.1");
        if (isWritable(file1)) {
            return file1;
        }

        if (isFull(file0) && isFull(file1)) {
            file0.delete();
            file1.renameTo(file0);
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return file1;
    }

    private boolean isFull(File file) {
        return file != null && file.exists() && file.length() >= 512 * 1024;
    }

    /**
     * Creates the file when it is missing, so checking a candidate can leave an empty file behind.
     */
    private boolean isWritable(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return file.exists() && file.length() < 512 * 1024;
    }
}
