/*
 * Abstract, process-wide reporting entry point. A subclass is registered with setInstance and
 * implements report, delivering a type, a success flag and a message to a ReportCallback.
 * ReportRequest pairs a callback with a retry count.
 */
package com.cm.base.infoc.base;

public abstract  class ReportDispatcher {
    static public enum ReportType {
        UNKNOWTYPE,MAINRECOMMEND,FUNCRECOMMEND,REP_PRIVATE_DATA
    }

    static public interface ReportCallback {
        void onResult(ReportType type, boolean success, String message);
    }

    public abstract void report(ReportCallback callback);

    /**
     * Starts null; it is available to subclasses as a queue of pending requests.
     */
    protected AsyncQueue<ReportRequest> pendingQueue = null;

    public class ReportRequest {
        public ReportCallback callback;
        public int retryCount;
    }

    static private ReportDispatcher instance = null;

    static public ReportDispatcher getInstance() {
        // Returns the registered dispatcher, or null if none has been set.
        return instance != null ? instance : null;
    }

    static public void setInstance(ReportDispatcher instance) {
        ReportDispatcher.instance = instance;
    }
}
