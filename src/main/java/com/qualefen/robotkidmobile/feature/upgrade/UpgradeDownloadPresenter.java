/*
 * Runs the upgrade APK download through the shared DownloadRepository and turns its updates into
 * progress text on the view. startDownload registers the listener, then looks up any earlier
 * download by the id stored under "apk_id". State 0 creates a new entry. States 2, 4 and 7 warn
 * about the network and pass the stored URI to the repository's resumeDownload. State 3 checks the
 * file at once. Each update stores its state for isDownloading, and state 3 leads to an MD5 check
 * that either installs the file or deletes it and closes the view.
 */
package com.qualefen.robotkidmobile.feature.upgrade;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.prefs.SharedPrefsUtil;
import com.qualefen.common.util.ApkUtils;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.FileUtils;
import com.qualefen.common.util.Md5Utils;
import com.qualefen.common.util.NetworkUtils;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.download.DownloadEntry;
import com.qualefen.robotkidmobile.download.DownloadListener;
import com.qualefen.robotkidmobile.download.DownloadProgress;
import com.qualefen.robotkidmobile.download.DownloadRepository;

import java.io.File;

public class UpgradeDownloadPresenter implements UpgradeContract.UpgradePresenter {

    private UpgradeContract.UpgradeView view;
    private Uri downloadUri;
    private String downloadUrl;
    /**
     * Last state reported by the listener; it starts at 0 and changes only in
     * onDownloadStateChange.
     */
    private int downloadState;
    private String md5;
    /**
     * Held in a final field so the same instance goes to addListener and removeListener.
     */
    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onChanged(DownloadEntry downloadEntry) {
            onDownloadStateChange(downloadEntry.getProgress());
        }
    };

    public UpgradeDownloadPresenter(UpgradeContract.UpgradeView view) {
        this.view = view;
        this.downloadState = 0;
    }

    @Override
    public void startDownload(String url, String md5) {
        this.downloadUrl = url;
        this.md5 = md5;
        // The one listener of this presenter; release removes it.
        DownloadRepository.getInstance().addListener(listener);
        resumeDownload();
    }

    private void resumeDownload() {
        String id = (String) SharedPrefsUtil.getValue(AppContext.getContext(), "apk_id", "");
        DownloadProgress progress = DownloadRepository.getInstance().getDownloadState(AppContext.getContext(), id, downloadUrl);
        int state = progress.getState();
        // The URI comes from the lookup in every state and is replaced by the new entry in state
        // 0; cancelDownload, pauseDownload and verifyAndInstall all act on it.
        downloadUri = progress.getUri();
        Log.d("UpgradePresenter", "isNeedResume: " + state);
        // States not listed do nothing here, and their later updates still arrive through the
        // listener.
        switch (state) {
            case 0:
                File file = new File(AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), AppContext.getContext().getPackageName() + ".apk");
                // A fresh time-based id is saved before inserting, so a later startDownload finds
                // this entry. The file name is fixed to the package name plus ".apk", so every new
                // download targets the same path.
                String keyId = String.valueOf(System.currentTimeMillis());
                SharedPrefsUtil.putValue(AppContext.getContext(), "apk_id", keyId);
                downloadUri = DownloadRepository.getInstance().insertDownload(AppContext.getContext(), keyId, downloadUrl, file.getAbsolutePath(), "", 0, false);
                checkNetwork();
                break;
            case 2:
            case 4:
                checkNetwork();
                pauseDownload();
                break;
            case 3:
                verifyAndInstall();
                break;
            case 7:
                checkNetwork();
                pauseDownload();
                break;
        }

    }

    private void checkNetwork() {
        Context context = AppContext.getContext();
        // Warns when traffic would go over mobile data without Wi-Fi, and separately when there is
        // no connection, with nothing shown on Wi-Fi. The caller goes on either way.
        if (NetworkUtils.isNetworkConnected(context) && NetworkUtils.isMobileConnected(context)
                && !NetworkUtils.isWifiConnected(context)) {
            Log.d("UpgradePresenter", "checkNetwokStatus: show toast");
            view.showToast(context.getString(R.string.download_with_flow));
        } else if (!NetworkUtils.isNetworkConnected(context)) {
            view.showToast(context.getString(R.string.bind_failure_info));
        }

    }

    @Override
    public void cancelDownload() {
        DownloadRepository.getInstance().pauseDownload(AppContext.getContext(), downloadUri, "");
    }


    /**
     * Public but outside the contract; called from resumeDownload in states 2, 4 and 7, it hands
     * the stored URI to the repository's resumeDownload.
     */
    public void pauseDownload() {
        DownloadRepository.getInstance().resumeDownload(AppContext.getContext(), downloadUri, "");
    }


    @Override
    public void release() {
        DownloadRepository.getInstance().removeListener(listener);
    }

    @Override
    public boolean isDownloading() {
        // Reflects only the last listener update, so it stays false until the repository reports
        // state 2.
        return downloadState == 2;
    }

    private void onDownloadStateChange(DownloadProgress downloadProgress) {
        Log.d("UpgradePresenter", "downloadStateChange: " + downloadProgress.getState() + "  " + downloadProgress.getCurrentBytes());
        //更新弹窗显示的进度
        this.downloadState = downloadProgress.getState();
        // The state is stored before the view is told, so isDownloading already matches this
        // update.
        switch (this.downloadState) {
            case 0:
            case 1:
                view.showProgress(AppContext.getContext().getString(R.string.download_start));
                break;
            case 3:
                // State 3 can arrive both from resumeDownload and from the listener, and each
                // arrival runs the check and install again.
                verifyAndInstall();
                break;
            case 2:
                long total = downloadProgress.getTotalBytes();
                long download = downloadProgress.getCurrentBytes();
                int percent;
                // Integer percent from bytes, e.g. 512 of 2048 gives "25%". A total of 0 shows 0%
                // instead of dividing by zero, and download * 100 is computed in long, so large
                // files do not overflow int.
                if (total != 0) {
                    percent = (int) ((download * 100) / total);
                } else {
                    percent = 0;
                }
                view.showProgress(percent + "%");
                break;
            case 4:
            case 7:
                view.showProgress(AppContext.getContext().getString(R.string.download_continue));
                break;
            case 5:
                view.showProgress(AppContext.getContext().getString(R.string.download_again));
                break;
            default:
                Log.d("UpgradePresenter", "downloadStateChange: " + downloadProgress.getState());
                break;
        }
    }

    private void verifyAndInstall() {
        // Resolves the stored URI to a file path and compares that file's MD5 with the checksum
        // taken from the config.
        String pathName = FileUtils.getPathFromUri(AppContext.getContext(), downloadUri);
        File file = new File(pathName);
        String downloadMd5 = Md5Utils.md5File(file);
        Log.d("UpgradePresenter", "checkMD5: " + downloadMd5 + "  " + md5);
        if (TextUtils.equals(downloadMd5, md5)) {
            //md5校验通过，安装新版本
            ApkUtils.install(AppContext.getContext(), file, "com.qualefen.robotkidmobile");
        } else {
            //校验失败删除安装包并提示安装失败
            FileUtils.deleteDirectory(file);
            // On mismatch the file is deleted before the toast, and close finishes the upgrade
            // screen, so a retry starts from a new launch.
            view.showToast(AppContext.getContext().getString(R.string.download_error));
            view.close();
        }
    }
}
