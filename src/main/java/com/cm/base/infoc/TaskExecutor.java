package com.cm.base.infoc;

/**
 * Marker for the executors that run the reporter's background work.
 */
public interface TaskExecutor {
}
