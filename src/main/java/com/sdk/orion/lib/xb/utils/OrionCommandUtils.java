/*
 * Turns a numeric error code into a toast with a matching localized message. showErr is the only
 * method; the seven private constants name the codes it recognizes, 1701 to 1707, and each maps to
 * one string resource read through BaseApp's application context.
 */
package com.sdk.orion.lib.xb.utils;

import com.sdk.orion.lib.xb.R;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.utils.ToastUtils;

public class OrionCommandUtils {
    /**
     * 无对应的资源
     */
    private static final int HAS_NO_RESOURCE = 1703;

    /**
     * 增加用户AI指令到达上限
     */
    private static final int NUM_LT_MAX_COUNT = 1704;
    /**
     * 您编辑的指令已存在，请重新输入
     */
    private static final int COMMAND_IS_SET = 1701;
    /**
     * 您编辑的指令不存在，请重新输入
     */
    private static final int COMMAND_IS_NOT_SET = 1702;
    /**
     * 此指令有敏感词，设置失败，请重新输入
     */
    private static final int SENSITIVE_WORD_EXCEPTION = 1705;
    /**
     * 此指令不合法，请重新输入
     */
    private static final int COMMAND_TEXT_ILLEGAL = 1706;
    /**
     * 不能设置唤醒词
     */
    private static final int COMMAND_EQ_WAKE_UP_WORD = 1707;

    /**
     * 根据错误码提示失败原因
     */
    public static void showErr(int errorCode) {
        // There is no default branch, so any code outside 1701–1707, such as 0 or 500, shows
        // nothing and returns silently; callers must report other codes themselves.
        switch(errorCode){
            case COMMAND_IS_SET:
                // Each branch reads its string when the toast is shown, so the text follows the
                // app context's current locale.
                ToastUtils.showToast(BaseApp.getAppContext().getString(R.string.orion_sdk_order_had_setting));
                break;
            case COMMAND_IS_NOT_SET:
                ToastUtils.showToast(BaseApp.getAppContext().getString(R.string.orion_sdk_order_not_setting));
                break;
            case HAS_NO_RESOURCE:
                ToastUtils.showToast(BaseApp.getAppContext().getString(R.string.orion_sdk_no_resource));
                break;
            case NUM_LT_MAX_COUNT:
                ToastUtils.showToast(BaseApp.getAppContext().getString(R.string.orion_sdk_user_ai_limit));
                break;
            case SENSITIVE_WORD_EXCEPTION:
                ToastUtils.showToast(BaseApp.getAppContext().getString(R.string.orion_sdk_reset_setting));
                break;
            case COMMAND_TEXT_ILLEGAL:
                ToastUtils.showToast(BaseApp.getAppContext().getString(R.string.orion_sdk_illegal));
                break;
            case COMMAND_EQ_WAKE_UP_WORD:
                ToastUtils.showToast(BaseApp.getAppContext().getString(R.string.orion_sdk_wold_repeat));
                break;
        }
    }


}
