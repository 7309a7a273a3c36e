package com.qualefen.common.util;

import android.content.Intent;

public class BroadcastUtils {
    /**
     * Sends intent as a system broadcast from the application context.
     */
    public static void sendBroadcast(Intent intent) {
        AppContext.getContext().sendBroadcast(intent);
    }
}
