/*
 * Asks the server whether to show an AI attendance reward popup and, if so, shows an XDialog on
 * the given activity. checkTaskDialog posts the request through OrionClient. The success callback
 * reads the "data" field of the JSON reply into AiAttendanceTipsBean with Gson, then picks a
 * dialog from the bean's flags and its continuous-day count. Most paths that show nothing write a
 * line through GrabLogUtils. The show helpers are declared inside the callback so that they
 * capture the activity.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.sdk.orion.bean.AiAttendanceTipsBean;
import com.sdk.orion.callback.StringCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.utils.GrabLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XDialogUtils {
    public static final String TAG = "XDialogUtils";

    /**
     * Returns at once, and any dialog appears later from the callback, by which time the activity
     * may already be gone.
     */
    public static void checkTaskDialog(final Activity activity) {
        OrionClient.getInstance().postAiAttendanceTips(new StringCallBack() {
            @Override
            public void onSucceed(final String result) {
                GrabLogUtils.write(TAG + "checkTaskDialog onSucceed result = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "data" field becomes an empty string here, and Gson then returns
                    // null, which the bean check below logs.
                    String data = jsonObject.optString("data");
                    AiAttendanceTipsBean bean = new Gson().fromJson(data, AiAttendanceTipsBean.class);
                    if (bean != null) {
                        String flagPopup = bean.getFlagPopup();
                        String flagCompleted = bean.getFlagCompleted();
                        String coin = bean.getCurRewardCoin();
                        final String days = bean.getContinueDays();
                        bean.getMessage();
                        // A popup is wanted only when both flags are the string "1". Any other
                        // value, null included, fails this test.
                        if ("1".equals(flagCompleted) && "1".equals(flagPopup)) {
                            // isDestroyed exists only from API 17, so older devices check
                            // isFinishing alone. A finishing or destroyed activity has no usable
                            // window for the dialog.
                            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                                GrabLogUtils.write(TAG + "checkTaskDialog onSucceed not show because activity is finishing");
                                return;
                            }
                            // Day 7 gets the box-image dialog. Any other non-empty count, such as
                            // "3", gets the coin dialog.
                            if ("7".equals(days)) {
                                showXDialogSeven(coin, days);
                            } else if (!TextUtils.isEmpty(days)) {
                                showXDialogDaily(coin, days);
                            } else {
                                GrabLogUtils.write(TAG + "checkTaskDialog onSucceed not show because continueDays=" + days);
                            }
                        } else if (!"0".equals(flagCompleted) || !"1".equals(flagPopup)) {
                            GrabLogUtils.write(TAG + "checkTaskDialog onSucceed not show because " + "flagPopup = " + flagPopup + ",flagCompleted = " + flagCompleted);
                        }
                    } else {
                        GrabLogUtils.write(TAG + "checkTaskDialog onSucceed " + "bean = null");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    GrabLogUtils.write(TAG + "checkTaskDialog onSucceed JSONException = " + e.getMessage());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                GrabLogUtils.write(TAG + "checkTaskDialog onFailed code:" + errorCode + ", msg:" + errorMsg);
            }

            // The format string is filled with the day count first and the coin amount second.
            private void showXDialogSeven(String coin, String continueDays) {
                XDialog.Builder builder = new XDialog.Builder(activity);
                builder.setImage(R.drawable.x_dialog_box)
                        .setFirstText(String.format(activity.getString(R.string.x_dialog_ai_task_seven_first_text), continueDays, coin))
                        .setSecondText(R.string.x_dialog_ai_task_seven_second_text)
                        .setMiddleButtonText(R.string.x_dialog_ai_task_seven_mid_button_text)
                        .setMiddleButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).build().show();
            }

            private void showXDialogDaily(String coin, String continueDays) {
                XDialog.Builder builder = new XDialog.Builder(activity);
                String firstText;
                // Day 1 uses a format filled with the coin amount alone. Other counts pass the
                // days and then the coin.
                if ("1".equals(continueDays)) {
                    firstText = String.format(activity.getString(R.string.x_dialog_ai_task_daily_first_text_only), coin);
                } else {
                    firstText = String.format(activity.getString(R.string.x_dialog_ai_task_daily_first_text), continueDays, coin);
                }
                builder.setImage(R.drawable.x_dialog_coin)
                        .setFirstText(firstText)
                        .setSecondText(R.string.x_dialog_ai_task_daily_second_text)
                        .setMiddleButtonText(R.string.x_dialog_ai_task_dialy_mid_button_text)
                        .setMiddleButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).build().show();
            }

            // Shows the answer wrapped in curly quotes as the third line of text.
            private void showXDialogQuery(String answer) {
                XDialog.Builder builder = new XDialog.Builder(activity);
                builder.setImage(R.drawable.x_dialog_coin)
                        .setFirstText(R.string.x_dialog_ai_task_query_first_text)
                        .setSecondText(R.string.x_dialog_ai_task_query_second_text)
                        .setThirdText("“" + answer + "”")
                        .setMiddleButtonText(R.string.x_dialog_ai_task_query_mid_button_text)
                        .setMiddleButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).build().show();
            }
        });
    }
}
