/*
 * Helpers for voice messages in the IM SDK that read a message's first element and tag messages in
 * the custom int field, with 2 for sound and 1 for not sound. The custom string field holds a
 * local audio file path. buildSoundMessage writes that path when it creates an outgoing message,
 * and loadSoundFile reads it back. If that file still exists, loadSoundFile answers from it;
 * otherwise downloadSound fetches the audio into a new temp file and stores the new path so the
 * next call finds it.
 */
package com.qualefen.msg.util;

import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.log.LogUtil;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.FileUtils;
import com.qualefen.msg.MsgSendManager;
import com.tencent.imsdk.BaseConstants;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.io.File;

public class TimMessageUtil {

    public static boolean isCustomSound(TIMMessage message) {
        if (message != null) {
            TIMMessageExt messageExt = new TIMMessageExt(message);
            // Only the value 2 written by markSound counts as a custom sound; any other value,
            // including the 1 from markNotSound, gives false.
            return messageExt.getCustomInt() == 2;
        }
        return false;
    }

    public static TIMElemType getElemType(TIMMessage message) {
        if (message != null) {
            // Only the first element is inspected; a null or empty message yields Invalid.
            if (message.getElementCount() > 0) {
                return message.getElement(0).getType();
            }
        }
        return TIMElemType.Invalid;
    }

    public static void markSound(TIMMessage message) {
        if (message != null) {
            TIMMessageExt messageExt = new TIMMessageExt(message);
            messageExt.setCustomInt(2);
        }
    }

    public static void markNotSound(TIMMessage message) {
        if (message != null) {
            TIMMessageExt messageExt = new TIMMessageExt(message);
            messageExt.setCustomInt(1);
        }
    }

    public static TIMElem getFirstElem(TIMMessage message) {
        if (message != null) {
            // Returns null for a null or empty message; callers that cast the result must check
            // the type first, as loadSoundFile does through getElemType.
            if (message.getElementCount() > 0) {
                return message.getElement(0);
            }
        }
        return null;
    }

    public static TIMMessage buildSoundMessage(String filePath, long duration) {
        TIMMessage timMessage = new TIMMessage();
        final TIMSoundElem timSoundElem = new TIMSoundElem();
        timSoundElem.setPath(filePath);
        timSoundElem.setDuration(duration);

        // The sender's own file path is recorded as the cache path, so loadSoundFile on this
        // message can use the local file without downloading.
        setCachePath(timMessage, filePath);

        // A nonzero result from addElement means the element was not attached, so null is returned
        // and the message is dropped.
        if (timMessage.addElement(timSoundElem) != 0) {
            Log.d("MsgUtil", "addElement failed");
            return null;
        }
        return timMessage;
    }

    public static void setCachePath(TIMMessage message, String path) {
        // A null path leaves any previously stored value in place.
        if (path != null) {
            TIMMessageExt timMessageExt = new TIMMessageExt(message);
            timMessageExt.setCustomStr(path);
        }
    }

    public static String getCachePath(TIMMessage message) {
        TIMMessageExt timMessageExt = new TIMMessageExt(message);
        return timMessageExt.getCustomStr();
    }

    public static void loadSoundFile(TIMMessage message, MsgSendManager.SendCallback<String> callback) {
        if (getElemType(message) == TIMElemType.Sound) {
            String cachePath = TimMessageUtil.getCachePath(message);
            Log.d("MsgUtil", "getSoundToFile: " + cachePath);
            // An empty path and a path whose file no longer exists both lead to a download: a
            // message that was never downloaded has no path, and a deleted cache file forces a
            // fresh fetch.
            if (TextUtils.isEmpty(cachePath)) {
                Log.d("MsgUtil", "getSoundToFile: download");
                TimMessageUtil.downloadSound(message, callback);
            } else if (!new File(cachePath).exists()) {
                Log.d("MsgUtil", "getSoundToFile: download");
                TimMessageUtil.downloadSound(message, callback);
            } else {
                Log.d("MsgUtil", "getSoundToFile: cache");
                if (callback != null) {
                    callback.onSuccess(cachePath);
                }
            }
        } else {
            if (callback != null) {
                // Error code 0 marks a non-sound message, which keeps it apart from the SDK codes
                // passed through from failed downloads.
                callback.onError(0, "消息类型不是语音");
            }
        }
    }

    private static void downloadSound(final TIMMessage message, final MsgSendManager.SendCallback<String> callback) {

        // The cast holds because loadSoundFile, the only caller, has already checked that the
        // first element is a Sound.
        TIMSoundElem soundElem = (TIMSoundElem) TimMessageUtil.getFirstElem(message);
        final File file = FileUtils.createTempFile(AppContext.getContext(), FileUtils.FileType.AUDIO, null);

        // Without a target file there is nothing to download into, so the callback gets the SDK's
        // IO failure code.
        if (file == null) {
            LogUtil.e("MsgUtil", "创建文件失败！");
            if (callback != null) {
                callback.onError(BaseConstants.ERR_IO_OPERATION_FAILED, "文件创建失败！");
            }
            return;
        }

        soundElem.getSoundToFile(file.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                // The path is saved before success is reported, so a callback that calls
                // loadSoundFile again takes the cache branch.
                TimMessageUtil.setCachePath(message, file.getAbsolutePath());
                if (callback != null) {
                    callback.onSuccess(file.getAbsolutePath());
                }
            }
        });
    }
}
