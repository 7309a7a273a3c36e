/*
 * Turns a result code into a toast for the user: codes 1701 to 1707 each show their own text, and
 * any other code shows nothing.
 */
package com.sdk.orion.lib.command.utils;

import com.qualefen.common.util.ToastUtils;

public class OrionCommandUtils {

    private static final int COMMAND_IS_SET = 1701; // 口令已经设置

    private static final int COMMAND_IS_NOT_SET = 1702; // 口令任务没有设置

    private static final int HAS_NO_RESOURCE = 1703; //没有资源

    private static final int NUM_LT_MAX_COUNT = 1704; // AI口令到达最大数

    private static final int SENSITIVE_WORD_EXCEPTION = 1705; //包含敏感词异常

    private static final int COMMAND_TEXT_ILLEGAL = 1706; // 口令文本不合法

    private static final int COMMAND_EQ_WAKE_UP_WORD = 1707; // 口令词设置和唤醒词重复

    /**
     * Each known code maps to exactly one message; any other code falls through the switch with no
     * toast, so callers may pass codes they have not checked.
     */
    public static void showErr(int code){
        switch (code) {
            case COMMAND_IS_SET:
                ToastUtils.showToast("口令已经设置");
                break;
            case COMMAND_IS_NOT_SET:
                ToastUtils.showToast("口令没有设置");
                break;
            case HAS_NO_RESOURCE:
                ToastUtils.showToast("没有资源");
                break;
            case NUM_LT_MAX_COUNT:
                ToastUtils.showToast("用户AI口令设置超过上限");
                break;
            case SENSITIVE_WORD_EXCEPTION:
                ToastUtils.showToast("包含敏感词，请重新设置！");
                break;
            case COMMAND_TEXT_ILLEGAL:
                ToastUtils.showToast("口令文本不合法");
                break;
            case COMMAND_EQ_WAKE_UP_WORD:
                ToastUtils.showToast("口令词和唤醒词重复");
                break;
        }
    }
}
