package com.cmcm.xiaobao.phone.smarthome.base;

import android.support.annotation.NonNull;

public interface SmartHomeTask2 {
    /**
     * Must report through the callback, or a ParallelTask holding it never finishes.
     */
    void execute(@NonNull ResultCallback<?> callback);
}
