package com.syratro.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the callbacks of requests and downloads on the main thread.
 */
public class Poster extends Handler {

    private static Poster instance;

    public static synchronized Poster getInstance() {
        if (instance == null) {
            instance = new Poster();
        }
        return instance;
    }

    private Poster() {
        super(Looper.getMainLooper());
    }
}
