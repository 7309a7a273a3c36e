/*
 * Uploads the current log as a zip archive to COS storage, one intent at a time on IntentService's
 * worker thread. onHandleIntent checks that logging is enabled, tidies the log directory, checks
 * the network policy and zips the file beside it. It then asks OrionClient for an upload
 * signature, and getSign's callback hands the signature to uploadTecent, which starts an
 * asynchronous put. Because the intent's work ends before the upload finishes, cleanup happens in
 * the callbacks: the archive is deleted on a failure, and the whole log directory is deleted on
 * success.
 */
package com.sdk.orion.lib.log.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sdk.orion.callback.SignCallBack;
import com.sdk.orion.lib.log.upload.reporter.LogErrorReporter;
import com.sdk.orion.lib.log.upload.utils.LogFileUtil;
import com.sdk.orion.lib.log.upload.utils.TimeUtils;
import com.sdk.orion.lib.log.upload.utils.ZipUtils;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.GrabLogUtils;
import com.sdk.orion.utils.PublicMethod;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;

public class UploadService extends IntentService {
    private static final String TAG = "UploadService";

    /**
     * Shared with LogUploadManager's handler to identify and cancel pending upload messages.
     */
    public static final int MSG_WHAT = 0x158;
    /**
     * Five minutes in milliseconds, the wait used when startUploadLog receives 0.
     */
    public static final int UPLOAD_DELAY = 5 * 60 * 1000;

    private static final String KEY_FROM = "FROM";

    private static COSConfig sConfig = new COSConfig();

    static {
        sConfig.setEndPoint(COSEndPoint.COS_TJ);
    }

    /**
     * Built once, when the class loads, with whatever context LogUploadManager returns at that
     * moment.
     */
    private static COSClient sCosClient = new COSClient(LogUploadManager.getInstance().getContext(), TencentCloudConfig.APP_ID, sConfig, null);

    public UploadService() {
        super(UploadService.class.getSimpleName());
    }

    /**
     * The extra is stored under FROM; onHandleIntent does not read it.
     */
    public static void startUpload(Context context, String extra) {
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra(KEY_FROM, extra);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!Constant.isLogEnable()) {
            return;
        }
        String zipPath = "";
        try {
            File file = new File(Constant.getLogFilePath());
            String filePath = file.getAbsolutePath();
            LogFileUtil.deleteOtherFile(file.getName(), LogUploadManager.getInstance().getLogDir());
            // When the cached directory is not LOG_PATH_DEFAULT, the parent folder of that default
            // path is removed outright.
            if (!LogUploadManager.getInstance().getLogDir().equals(LogUploadManager.LOG_PATH_DEFAULT)) {
                LogFileUtil.deleteDirectory(new File("/sdcard/xiaobao"));
            }
            if (!Constant.isLogEnable()) {
                LogErrorReporter.report("", "cancel", "logEnable = false");
                return;
            }
            // Mobile data is used only after setEnable4gUpload(true); otherwise a non-wifi network
            // cancels the run and reports why.
            if ((!LogUploadManager.getInstance().isEnable4gUpload()) && (!NetUtil.isWifiNetWork(LogUploadManager.getInstance().getContext()))) {
                GrabLogUtils.write("UploadService not wifi connect");
                LogErrorReporter.report("", "cancel", "not wifi connect");
                return;
            }
            String compressFileName = getCompressFileName();
            // The archive goes into the log directory itself, so the directory wipe on success
            // removes it along with the logs.
            File outFile = new File(LogUploadManager.getInstance().getLogDir(), compressFileName);
            zipPath = outFile.getAbsolutePath();
            //手机 imei 号或 android id，做为日志上传到腾讯云的文件夹名称
            String deviceId = PublicMethod.getDeviceId();
            deviceId = TextUtils.isEmpty(deviceId) ? "mobile_device_id" : deviceId;
            ZipUtils.zipCompress(filePath, zipPath);
            final String finalDeviceId = deviceId;
            getSign(finalDeviceId, compressFileName, zipPath);
        } catch (Exception e) {
            LogFileUtil.deleteFile(zipPath);
            e.printStackTrace();
        }
    }

    private void getSign(String deviceId, final String compressFileName, final String zipPath) {
        // The key has the form /APP_ID/BUCKET/androidclient/<client id>/<day as
        // yyyy-MM-dd>/<device id>, and it is sent to OrionClient to obtain the signature.
        String signKey = String.format("/%s/%s/androidclient/%s/%s/%s", TencentCloudConfig.APP_ID, TencentCloudConfig.BUCKET,
                LogUploadManager.getInstance().getOvsClientId(), TimeUtils.getFormattedTime("yyyy-MM-dd"),
                deviceId);
        // The result arrives through SignCallBack; on failure the zip is deleted and the error is
        // reported, with no retry here.
        OrionClient.getInstance().getUploadSign(new SignCallBack() {
            @Override
            public void onSucceed(String sign) {
                uploadTecent(sign, compressFileName, zipPath);
            }

            @Override
            public void onFailed(int errcode, String msg) {
                GrabLogUtils.write("UploadService UploadService getSign errcode = " + errcode + " onError: msg =  " + msg);
                LogFileUtil.deleteFile(zipPath);
                LogErrorReporter.report("", "failed", "getSign Error, " + msg);
            }
        }, signKey);
    }

    private void uploadTecent(final String sign, String compressFileName, final String zipPath) {
        // The object key is the folder from TencentCloudConfig followed by the zip name.
        String cosPath = TencentCloudConfig.getRemotePath() + compressFileName;

        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.setBucket(TencentCloudConfig.BUCKET);/* bucket为存储桶名称 */
        putObjectRequest.setCosPath(cosPath);/* cosPath为云上路径名 */
        putObjectRequest.setSrcPath(zipPath);/* srcPath为本地路径 */
        putObjectRequest.setSign(sign);/* sign为上传签名 */
        //操作是否成功通过监听器回调
        putObjectRequest.setListener(new IUploadTaskListener() {
            @Override
            public void onSuccess(COSRequest request, COSResult result) {
                PutObjectResult retObj = (PutObjectResult) result;//返回的结果中有COS服务器返回的准确码
                if (retObj != null) {
                    String str = " 上传结果： ret=" + retObj.code + "; msg =" + retObj.msg + "\n";
                    GrabLogUtils.write("UploadService UploadService: " + str);
                }
                // Success removes the entire log directory, including the current log file and the
                // archive.
                LogFileUtil.deleteDir(new File(LogUploadManager.getInstance().getLogDir()));
                GrabLogUtils.write("systemMsg: " + LogUploadManager.getInstance().getLogSystemMsg());
            }

            @Override
            public void onFailed(COSRequest request, COSResult result) {
                // Only the archive is removed on failure; the log file stays in place.
                LogFileUtil.deleteFile(zipPath);
                LogErrorReporter.report(sign, "failed", result.msg);
                GrabLogUtils.write("UploadService ret =" + result.code + "; msg =" + result.msg);
            }

            @Override
            public void onCancel(COSRequest request, COSResult result) {
                // Cancellation only reports and leaves the archive in the directory.
                LogErrorReporter.report(sign, "cancel", result.msg);
            }

            // 上传进度回调，progress:已经完成的数据长度，total:要发送的数据的总长度
            @Override
            public void onProgress(COSRequest request, long progress, long total) {

            }
        });

        //异步上传文件
        sCosClient.putObjectAsyn(putObjectRequest);
    }

    private String getCompressFileName() {
        //手机设备id
        String deviceId = PublicMethod.getDeviceId();
        deviceId = TextUtils.isEmpty(deviceId) ? "mobile_device_id" : deviceId;
        // Example: a device id abc yields upload_android_app_abc_<yyyy-MM-dd_HH_mm_ss_SSS>.zip;
        // the millisecond timestamp gives each run its own name.
        String filename = String.format("upload_android_app_%s_%s.zip", deviceId, TimeUtils.getFormattedTime("yyyy-MM-dd_HH_mm_ss_SSS"));
        return filename;
    }
}
