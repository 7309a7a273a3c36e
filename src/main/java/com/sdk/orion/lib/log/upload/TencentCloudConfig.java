/*
 * Builds the remote folder for an uploaded archive as /androidclient/<ovsClientId>/<generated log
 * file name>/<deviceId>/, using a fixed fallback id when the device id is empty.
 */
package com.sdk.orion.lib.log.upload;

import android.text.TextUtils;

import com.sdk.orion.lib.log.upload.utils.LogFileNameUtils;
import com.sdk.orion.utils.PublicMethod;

import java.io.File;

public class TencentCloudConfig {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String BUCKET = "xyclientdebuglog";

    public static String getRemotePath() {
        String ovsClientId = LogUploadManager.getInstance().getOvsClientId();
        //日志文件名
        String fileName = LogFileNameUtils.generateFileName();
        //手机设备id
        String deviceId = PublicMethod.getDeviceId();
        deviceId = TextUtils.isEmpty(deviceId) ? "mobile_device_id" : deviceId;
        // The trailing separator lets UploadService append the zip name directly to form the
        // object key.
        return File.separator + "androidclient" + File.separator + ovsClientId + File.separator +
                fileName + File.separator + deviceId + File.separator;
    }

}
