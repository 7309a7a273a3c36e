/*
 * Asks the user to confirm cancelling a wake-word operation. On confirm it requests a rollback of
 * that operation type and closes the activity; the other button only closes the dialog.
 */
package com.aldazo.sdk.lib.wakeupword.widget;

import android.app.Activity;
import android.content.DialogInterface;

import com.aldazo.sdk.lib.wakeupword.R;
import com.sdk.orion.bean.WakeWordOperateStatusBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonDialog;

public class CancelDialogHelper {
    public static void showCancelConfirm(Activity activity, final int operateType) {
        CommonDialog dialog = DialogUtil.createAlertDialog(activity, "", activity.getString(R.string.orion_sdk_whether_cancel),
                activity.getString(R.string.orion_sdk_broadcast_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish runs right after the rollback request is sent, without waiting
                        // for its reply.
                        rollback(operateType);
                        activity.finish();
                    }
                }, activity.getString(R.string.orion_sdk_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.setButtonColor(DialogInterface.BUTTON_NEGATIVE, R.color.red);
        dialog.setCanceledOnTouchOutside(false);
        // With both touch-outside and back-key cancelling turned off, only the two buttons can
        // close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    private static void rollback(int operateType) {
        OrionClient.getInstance().rollbackWakeWord(operateType, new JsonCallback() {
            @Override
            public void onSucceed(Object json) {
                // The callback is raw, so the reply object is cast here; a reply of any other type
                // would throw ClassCastException.
                handleResult((WakeWordOperateStatusBean) json);
            }

            @Override
            public void onFailed(int errorcode, String result) {

            }

            public void handleResult(WakeWordOperateStatusBean statusBean) {

            }
        });
    }
}
