/*
 * Holds process-wide static slots for callback listeners, so one part of the app can register a
 * handler and another can look it up. Each listener type has a setter that replaces the current
 * listener and a getter that returns it. A getter returns null if nothing was set, and only one
 * listener per type is kept at a time. Nothing here invokes the listeners or synchronizes access,
 * so callers must null-check a getter's result before using it.
 */
package com.sdk.orion.ui.baselibrary.listener;

import com.sdk.orion.ui.baselibrary.plantform.freepay.listener.OrionSkillQqDetailActivityListener;
import com.sdk.orion.ui.baselibrary.plantform.freepay.listener.OrionVoicePrintSuccessListener;
import com.sdk.orion.ui.baselibrary.plantform.freepay.listener.QqNativeLoginListener;
import com.sdk.orion.ui.baselibrary.plantform.freepay.listener.QqNativeLoginSuccessListener;
import com.sdk.orion.ui.baselibrary.plantform.freepay.listener.UpdateNickNameListener;
import com.sdk.orion.ui.baselibrary.plantform.freepay.listener.WeChatTargetCallBack;
import com.sdk.orion.ui.baselibrary.plantform.freepay.listener.WeChatUrlListener;

public class ModelCommUtil {
    /**
     * Each slot keeps its listener until its setter is called again. The voice-print slot can also
     * be emptied by its remove method.
     */
    private static WeChatUrlListener mWeChatUrlListener;

    /**
     * Unlike the other slots this field is public, so it can be assigned directly without going
     * through its setter.
     */
    public static WeChatTargetCallBack mWeChatTargetCallBack;
    private static UpdateNickNameListener updateNickNameListener;
    private static QqNativeLoginListener qqNativeLoginListener;
    private static QqNativeLoginSuccessListener qqNativeLoginSuccessListener;
    private static OrionVoicePrintSuccessListener orionVoicePrintSuccessListener;
    private static OrionSkillQqDetailActivityListener orionSkillQqDetailActivityListener;

    public static WeChatUrlListener getWeChatUrlListener() {
        return mWeChatUrlListener;
    }

    public static void setWeChatUrlListener(WeChatUrlListener weChatUrlListener) {
        // Replaces any earlier listener; passing null empties the slot, as with every setter here.
        mWeChatUrlListener = weChatUrlListener;
    }

    public static WeChatTargetCallBack getWeChatTargetCallBack() {
        return mWeChatTargetCallBack;
    }

    public static void setWeChatTargetCallBack(WeChatTargetCallBack weChatTargetCallBack) {
        mWeChatTargetCallBack = weChatTargetCallBack;
    }

    public static UpdateNickNameListener getUpdateNickNameListener() {
        return updateNickNameListener;
    }

    //昵称变更通知
    public static void setUpdateNickNameListener(UpdateNickNameListener listener) {
        updateNickNameListener = listener;
    }

    public static QqNativeLoginListener getQqNativeLoginListener() {
        return qqNativeLoginListener;
    }

    // qq登录
    public static void setQqNativeLoginListener(QqNativeLoginListener listener) {
        qqNativeLoginListener = listener;
    }

    public static QqNativeLoginSuccessListener getQqNativeLoginSuccessListener() {
        return qqNativeLoginSuccessListener;
    }

    // qq登录 成功
    public static void setQqNativeLoginSuccessListener(QqNativeLoginSuccessListener listener) {
        qqNativeLoginSuccessListener = listener;
    }

    public static OrionVoicePrintSuccessListener getOrionVoicePrintSuccessListener() {
        return orionVoicePrintSuccessListener;
    }

    // 声纹注册成功
    public static void setOrionVoicePrintSuccessListener(OrionVoicePrintSuccessListener listener) {
        orionVoicePrintSuccessListener = listener;
    }

    public static void removeOrionVoicePrintSuccessListener(OrionVoicePrintSuccessListener listener) {
        // Sets the slot to null without comparing the argument against the stored listener.
        orionVoicePrintSuccessListener = null;
    }

    public static OrionSkillQqDetailActivityListener getOrionSkillQqDetailActivityListener() {
        return orionSkillQqDetailActivityListener;
    }

    //手机qq音乐技能授权详情页
    public static void setOrionSkillQqDetailActivityListener(OrionSkillQqDetailActivityListener listener) {
        orionSkillQqDetailActivityListener = listener;
    }
}
