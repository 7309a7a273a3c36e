/*
 * Exception carrying a priority code and a user-facing text. PriorityParallelTask reports the
 * lowest code first. The text is given directly or loaded from a string resource.
 */
package com.cmcm.xiaobao.phone.smarthome.base;

import android.support.annotation.StringRes;

import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

/**
 * 异常分级 越小越优先显示，越小级别越高
 */
public class SmartHomeException extends Exception {
    private int code;
    /**
     * Kept here and not passed to Exception's constructor, so getMessage() does not return it;
     * read it through getDetailMessage.
     */
    private String message;

    public SmartHomeException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public SmartHomeException(int code, @StringRes int resId) {
        this.code = code;
        // Resolves the resource at construction, so SmartHomeManager must already hold a context.
        this.message = SmartHomeManager.getInstance().getContext().getString(resId);
    }

    public int getCode() {
        return code;
    }

    /**
     * 获取自定义message
     */
    public String getDetailMessage() {
        return message;
    }
}
