/*
 * Holds a bind code and a prepare status; prepared() combines the two into a single readiness
 * check.
 */
package com.qualefen.data.entity;

import android.text.TextUtils;

/**
 * 机器人准备状态，1：机器人准备好，
 */
public class RobotPrepareStatus {
    public String bind_code;
    public int prepare_status;

    /**
     * prepared的时候，bind_code是有值的
     */
    public boolean prepared() {
        // Both conditions must hold; for example, status 1 with a null bind_code returns false.
        return prepare_status == 1 && !TextUtils.isEmpty(bind_code);
    }
}
