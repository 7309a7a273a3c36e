/*
 * Sends remote control commands to the current speaker once its version is known to support the
 * action. inverseControl is the entry point. If the action looks unsupported and the last
 * speaker-list load is over five minutes old, it reloads the list, which may save fresh speaker
 * info, and then runs inverseControlInternal. That method either shows an explanatory dialog and
 * calls onNotSupport, or sends the command through OrionClient. In the second case the JSON reply
 * becomes onSuccess or onFailed on the caller's callback. isSpeakerSupport holds the version
 * rules.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.api;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sdk.orion.bean.SpeakerInfo;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.SperkerControlReporter;
import com.sdk.orion.ui.baselibrary.miniplayer.OrionAction;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.LogUtils;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.SPUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrionInverseControlManager {

    public static final String TAG = "OrionInverseControlManager";
    /**
     * Preferences key for a fallback device id, read when Constant has none;
     * OrionSpeakerStatusManager reads the same key.
     */
    private static final String CONTROL_SPEAKER_DEVICE_ID = "control_speaker_device_id";

    /**
     * 目标版本——修订号
     */
    public static final int TARGET_THIRD = 61;

    /**
     * 目标版本——次版本号
     */
    public static final int TARGET_TWO = 3;

    /**
     * 目标版本——主版本号
     */
    public static final int TARGET_ONE = 1;
    /**
     * Passed to onSuccess in place of 200 when the reply is not valid JSON; the action key is then
     * empty.
     */
    public static final int CODE_PARSE_JSON_ERROR = 800;

    /**
     * Epoch milliseconds of the last speaker-list load, set on both success and failure. It starts
     * at 0, so the first check counts as stale.
     */
    private static long mLastLoadDeviceTime;

    public static void inverseControl(Context context, String actionKey, String action, Slots.InverseControlAction.ActionValue actionValue, OrionInverseControlCallback inverseControlCallback) {
        // Only an unsupported verdict with a stale list triggers a reload. inverseControlInternal
        // re-checks support itself afterwards, using whatever speaker info the reload saved.
        if (!isSpeakerSupport(action) && isInvalid()) {
            loadDeviceList(new Callback() {
                @Override
                public void onResponse() {
                    inverseControlInternal(context, actionKey, action, actionValue, inverseControlCallback);
                }
            });
        } else {
            inverseControlInternal(context, actionKey, action, actionValue, inverseControlCallback);
        }
    }

    private static void inverseControlInternal(final Context context, String actionKey, String action, Slots.InverseControlAction.ActionValue actionValue, final OrionInverseControlCallback inverseControlCallback) {
        // Unsupported path: report the action with "0", show a dialog worded for the action, and
        // end with onNotSupport.
        if (!isSpeakerSupport(action)) {
            try {
                SperkerControlReporter.report(action, "0");
                String tips = BaseApp.mContext.getResources().getString(R.string.dialog_title_inverse_control_version_compare);
                int text = R.string.dialog_text_inverse_control_version_compare;
                if (OrionAction.NEXT.equals(action) || OrionAction.PREVIOUS.equals(action)) {
                    tips = BaseApp.mContext.getResources().getString(R.string.dialog_title_inverse_control_version_compare_pre_next);
                    text = R.string.dialog_text_inverse_control_version_compare_pre_next;
                }
                if (OrionAction.TEXT_QUERY.equals(action)) {
                    tips = BaseApp.mContext.getResources().getString(R.string.dialog_title_inverse_control_version_compare_text_query);
                    text = R.string.dialog_text_inverse_control_version_compare_text_query;
                }

                // The confirm listener is empty and the negative button text is blank, so the
                // dialog only informs the user.
                DialogUtil.createAlertDialog(context, tips, BaseApp.mContext.getString(text), "", null, BaseApp.mContext.getString(R.string.orion_sdk_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Being in finally, the callback hears onNotSupport even when building or showing
                // the dialog throws.
                if (inverseControlCallback != null) {
                    inverseControlCallback.onNotSupport();
                }
            }
        } else {
            SperkerControlReporter.report(action, "1");
            String deviceId = "";
            // Device id comes from Constant, else from the stored fallback key; otherwise it stays
            // empty and is still sent.
            if (!TextUtils.isEmpty(Constant.getSpeakerDeviceId())) {
                deviceId = Constant.getSpeakerDeviceId();
            } else if (!TextUtils.isEmpty(SPUtil.getString(CONTROL_SPEAKER_DEVICE_ID))) {
                deviceId = SPUtil.getString(CONTROL_SPEAKER_DEVICE_ID);
            }
            OrionClient.getInstance().inverseControlAction(actionKey, deviceId, action, actionValue, new JsonCallback<String>() {
                @Override
                public void onSucceed(String result) {
                    LogUtils.d("inverseControlAction response:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns "" when action_key is absent, so a reply without it
                        // still gives onSuccess with 200.
                        String resultActionKey = jsonObject.optString("action_key");
                        if (inverseControlCallback != null) {
                            inverseControlCallback.onSuccess(200, resultActionKey);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (inverseControlCallback != null) {
                            inverseControlCallback.onSuccess(CODE_PARSE_JSON_ERROR, "");
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtils.d("code:" + code + ", msg:" + msg);
                    if (inverseControlCallback != null) {
                        inverseControlCallback.onFailed(code, msg);
                    }
                }
            });
            LogUtils.d("inverseControlInternal actionKey:" + actionKey + ", speakerDeviceId：" + deviceId + ", action" + action + ", actionValue:" + new Gson().toJson(actionValue));
        }
    }

    private static boolean isInvalid() {
        // True once more than 300,000 ms, five minutes, have passed since the last list load.
        return System.currentTimeMillis() - mLastLoadDeviceTime > 5 * 60 * 1000;
    }

    /**
     * Fetches the speaker list and saves each entry whose speakerId equals Constant's current
     * speaker id. The callback runs on success and on failure alike, so the command goes ahead
     * however the request ends.
     */
    private static void loadDeviceList(final Callback callback) {
        OrionClient.getInstance().getSpeakerList(new JsonCallback<List<SpeakerInfo>>() {
            @Override
            public void onSucceed(List<SpeakerInfo> speakerInfoList) {
                mLastLoadDeviceTime = System.currentTimeMillis();
                String speakerId = Constant.getSpeakerId();
                if (!TextUtils.isEmpty(speakerId)) {
                    for (SpeakerInfo speakerInfo : speakerInfoList) {
                        if (speakerId.equals(speakerInfo.speakerId)) {
                            Constant.saveTempSpeakerInfo(speakerInfo);
                            Constant.saveSpeakerInfo();
                        }
                    }
                }
                callback.onResponse();
            }

            @Override
            public void onFailed(int code, String msg) {
                mLastLoadDeviceTime = System.currentTimeMillis();
                callback.onResponse();
            }
        });
    }

    /**
     * Parses the speaker version as major.minor.patch and checks it against a target for the
     * action. The default target is minor 3, patch 61. Next and previous need patch 80, and text
     * query needs patch 91. When isXiaoYa() is true the target becomes minor 8, patch 58,
     * overriding the per-action values.
     */
    public static boolean isSpeakerSupport(String action) {
        try {
            int compareBigVersion = TARGET_TWO;
            int compareSmallVersion = TARGET_THIRD;

            if (OrionAction.NEXT.equals(action) || OrionAction.PREVIOUS.equals(action)) {
                compareSmallVersion = 80;
            }

            if (OrionAction.TEXT_QUERY.equals(action)) {
                compareSmallVersion = 91;
            }

            if (OrionResConfig.isXiaoYa()) {
                compareBigVersion = 8;
                compareSmallVersion = 58;
            }
            String speakerVersion = Constant.getSpeakerVersion();
            if (TextUtils.isEmpty(speakerVersion)) {
                return false;
            }
            // Example: "1.3.85" with NEXT has major 1 and minor 3, equal to the target 3, and
            // patch 85 >= 80, so it is supported. "1.3.70" is not supported. Any major above 1 is
            // supported at once.
            String[] subVersion = speakerVersion.split("\\.");
            int bigVersion = Integer.parseInt(subVersion[0]);
            int smallVersion = Integer.parseInt(subVersion[1]);
            int testVersion = Integer.parseInt(subVersion[2]);
            // Major must be exactly 1 for the minor and patch targets to matter.
            if (bigVersion > 1) {
                return true;
            }
            if (bigVersion < 1) {
                return false;
            }
            if (smallVersion > compareBigVersion) {
                return true;
            }
            if (smallVersion < compareBigVersion) {
                return false;
            }
            if (testVersion >= compareSmallVersion) {
                return true;
            }
            if (testVersion < compareSmallVersion) {
                return false;
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // A version with fewer than three dot-separated parts, or with a non-numeric part,
            // lands here and returns false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * One-shot continuation run after loadDeviceList finishes, whatever the outcome.
     */
    private interface Callback {

        void onResponse();
    }
}
