/*
 * Shows an upgrade prompt filled from the remote "mobile_upgrade" config and hands the download to
 * UpgradeDownloadPresenter, which reports back through the view methods. Confirming in the dialog
 * starts or cancels a download. Declining or cancelling it finishes the activity. onDestroy stops
 * the download, detaches the presenter's listener and dismisses the dialog.
 */
package com.qualefen.robotkidmobile.feature.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.common.cube.CubeManager;
import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.UpgradeDialog;
import com.cmcm.xiaobao.phone.helper.StatusBarUtils;

public class UpgradeActivity extends BaseActivity implements UpgradeContract.UpgradeView {

    private UpgradeDialog upgradeDialog;
    private UpgradeContract.UpgradePresenter presenter;

    /**
     * Started from the application context rather than an Activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is needed; startActivity rejects such a call without it.
     */
    public static void launch() {
        Intent intent = new Intent(AppContext.getContext(), UpgradeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_upgrade);

        // Created before the dialog is shown, so the confirm button always has a presenter to
        // call.
        presenter = new UpgradeDownloadPresenter(this);

        //检测是否要强制升级
        boolean isForceUpgrade = UpgradeChecker.isForceUpgrade();

        //设置升级提示信息
        String title = CubeManager.get("mobile_upgrade", "title");
        String info = CubeManager.get("mobile_upgrade", "info");
        upgradeDialog = new UpgradeDialog(this);
        upgradeDialog.setContent(title, info, isForceUpgrade);
        upgradeDialog.setListener(new UpgradeDialog.UpgradeDialogListener() {
            @Override
            public void onConfirm() {
                startDownload();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        // Finishes the activity when the dialog is cancelled as well as when it is declined
        // through its own listener, so no empty screen is left behind.
        upgradeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        upgradeDialog.show();
    }

    //开始下载启动
    private void startDownload() {
        // The URL and checksum are read again on each press, so a config change between presses is
        // picked up.
        String url = CubeManager.get("mobile_upgrade", "download_url");
        String md5 = CubeManager.get("mobile_upgrade", "md5");
        Log.d("UpgradeActivity", "startDownload: " + url);
        // The same button toggles. While the presenter reports downloading, a press cancels rather
        // than starting a second download, and an empty URL makes the press do nothing.
        if (presenter.isDownloading()) {
            presenter.cancelDownload();
        } else {
            if (!TextUtils.isEmpty(url)) {
                presenter.startDownload(url, md5);
            }
        }
    }


    @Override
    public void showProgress(String progress) {
        // Progress callbacks can arrive after the activity is destroyed, so the dialog is left
        // alone then.
        if (!isDestroyed()) {
            upgradeDialog.setProgress(progress);
        }
    }


    @Override
    public void showToast(String content) {
        ToastUtil.showToast(content);
    }


    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelDownload();
        // Detaches the repository listener, so no further updates reach this destroyed view.
        presenter.release();
        if (upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
    }
}
