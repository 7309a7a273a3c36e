/*
 * Shows the About screen: the app version, a QR code image loaded from a url string resource, an
 * optional update control, and a button that saves the QR code to the public Pictures directory.
 * onCreate fills the views, creates the ImageSaver and registers with EventBus. onDestroy detaches
 * the saver callback and unregisters. The update button asks CubeManager to check for an update.
 * Each Marker event delivered on the main thread then opens UpgradeActivity if UpgradeChecker
 * reports an upgrade.
 */
package com.qualefen.robotkidmobile.feature.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualefen.common.placeholder.Marker;
import com.qualefen.common.cube.CubeManager;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.feature.upgrade.UpgradeActivity;
import com.qualefen.robotkidmobile.feature.upgrade.UpgradeChecker;
import com.qualefen.robotkidmobile.util.ImageSaver;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.bumptech.glide.Glide;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseActivity implements AboutContract.AboutView {

    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.iv_code)
    ImageView mIvCode;

    private AboutContract.VersionProvider versionProvider;
    private ImageSaver qrCodeSaver;

    /**
     * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
     */
    public static void start(boolean canUpdate) {
        Intent intent = new Intent(AppContext.getContext(), AboutActivity.class);
        intent.putExtra("can_update", canUpdate);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * 获取该页面的title
     */
    @Override
    protected String getScreenTitle() {
        return getString(R.string.me_about);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views are used right after this call with no bind call here, so they rely on
        // the base class having set the layout from getLayoutId and bound it.
        super.onCreate(savedInstanceState);

        // init
        versionProvider = new AboutVersionProvider(this);

        // set content
        mTvVersion.setText(String.format(getString(R.string.text_about_version), versionProvider.getVersion()));
        // With the extra missing or false, the animator keeps its initially displayed child; true
        // switches it to child 1.
        if (getIntent().getBooleanExtra("can_update", false)) {
            mViewAnimator.setDisplayedChild(1);
        }
        String codeUrl = getString(R.string.url_about_code);
        Glide.with(this)
                .load(codeUrl)
                .into(mIvCode);

        qrCodeSaver = new ImageSaver(this);
        // Paired with the unregister in onDestroy so the bus holds no reference to a destroyed
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.page_about);
    }

    @Override
    protected void onDestroy() {
        // Clearing the callback stops a download that finishes after destruction from toasting or
        // broadcasting from this screen.
        qrCodeSaver.setCallback(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.iv_icon)
    public void iconClick() {

    }

    @OnClick(R.id.btn_update)
    public void updateClick() {
        CubeManager.getInstance().checkUpdate();
    }

    @OnClick(R.id.btn_save)
    public void saveClick() {
        saveQrCode();
        // The action is reported even when the permission check fails and nothing is saved.
        ReportHelper.reportAction(getPageName(), getString(R.string.save_qrcode));
    }

    private void saveQrCode() {
        String codeUrl = getString(R.string.url_about_code);
        // If checkPermission returns false, the method ends without saving or setting a callback.
        if (qrCodeSaver.checkPermission()) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The file name is fixed, so every save writes to the same file in Pictures.
            File file = new File(dir, "baobaolong.jpg");
            qrCodeSaver.download(codeUrl, file, "baobaolong.jpg", "豹豹龙", "image/jpeg");
            qrCodeSaver.setCallback(new ImageSaver.QrSaveCallback() {
                @Override
                public void onSuccess(@NonNull File uri) {
                    ToastUtil.showToast("保存成功");
                    Uri data = Uri.fromFile(uri);
                    // Asks the media scanner to index the saved file so gallery apps can show it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                }

                @Override
                public void onFailure() {
                    ToastUtil.showToast("保存失败");
                }

                @Override
                public void onProgress(int percent) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCubeDataChange(Marker marker) {
        // The upgrade check runs on every Marker event, so each event can open UpgradeActivity
        // again.
        if (UpgradeChecker.isUpgradeAvailable()) {
            UpgradeActivity.launch();
        }
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
