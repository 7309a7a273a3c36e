/*
 * Builds the app's dialogs without showing them: a progress dialog that cannot be cancelled, an
 * alert on CommonDialog2 with optional cancel and OK buttons, and device-setting or
 * newly-added-device dialogs made by their builders. Each method only passes its arguments to a
 * builder or dialog and returns the result, so the caller decides when to show it.
 */
package com.cmcm.xiaobao.phone.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cmcm.xiaobao.phone.smarthome.SmartHomeSyncDataBean;
import com.cmcm.xiaobao.phone.smarthome.baseui.CommonDialog2;
import com.cmcm.xiaobao.phone.smarthome.model.DeviceCatalog;
import com.cmcm.xiaobao.phone.smarthome.dialog.DeviceAddedDialog;
import com.cmcm.xiaobao.phone.smarthome.dialog.DeviceSettingDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.CustomProgressDialog;

/**
 * 类描述：Dialog
 */

public class DialogFactory {

    /**
     * The title is set only when non-empty, but the message is always set. The dialog can't be
     * cancelled by back or by an outside touch, so the cancel listener runs only if the caller
     * re-enables cancelling or calls cancel() itself.
     */
    public static ProgressDialog createProgressDialog(Context context, String title, String message,
                                                      DialogInterface.OnCancelListener onCancelListener) {
        ProgressDialog progressDialog;
        progressDialog = new CustomProgressDialog(context);
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }
        progressDialog.setMessage(message);
        if (onCancelListener != null) {
            progressDialog.setOnCancelListener(onCancelListener);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * 创建AlertDialog
     */
    public static CommonDialog2 createAlertDialog(Context context, String title, CharSequence message, String cancel, DialogInterface.OnClickListener cancelListener,
                                                  String confirm, DialogInterface.OnClickListener confirmListener) {
        // The cancel button is added only when its text is non-empty, while the OK button depends
        // on confirmListener being non-null, not on the confirm text. The finished dialog can be
        // dismissed by back and by an outside touch.
        CommonDialog2.CommonDialogBuilder builder = new CommonDialog2.CommonDialogBuilder(context);
        builder.setTitle(title).setMessage(message)
                .setCancelable(true);
        if(!TextUtils.isEmpty(cancel)){
            builder.setCancelButton(cancel, cancelListener);
        }
        if(confirmListener != null){
            builder.setOkButton(confirm, confirmListener);
        }
        CommonDialog2 alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    /**
     * Cancelability, device and show listener all go through the builder; nothing else is set
     * here.
     */
    public static DeviceSettingDialog createDeviceDialog(Context context, DeviceCatalog.DeviceInfo deviceInfo, DialogInterface.OnShowListener onShowListener, boolean isCancelable) {
        DeviceSettingDialog.Builder builder = new DeviceSettingDialog.Builder(context);
        builder.setCancelable(isCancelable)
                .setDevice(deviceInfo)
                .setOnShowListener(onShowListener);
        DeviceSettingDialog deviceSettingDialog = builder.create();
        return deviceSettingDialog;
    }

    /**
     * Same pattern as createDeviceDialog, passing the sync result's new-equipment info to
     * DeviceAddedDialog.
     */
    public static DeviceAddedDialog createSyncDataDialog(Context context, SmartHomeSyncDataBean.NewEquipInfo newEquipInfo, DialogInterface.OnShowListener onShowListener, boolean isCancelable) {
        DeviceAddedDialog.Builder builder = new DeviceAddedDialog.Builder(context);
        builder.setCancelable(isCancelable)
                .setData(newEquipInfo)
                .setOnShowListener(onShowListener);
        DeviceAddedDialog deviceDialog = builder.create();
        return deviceDialog;
    }

}
