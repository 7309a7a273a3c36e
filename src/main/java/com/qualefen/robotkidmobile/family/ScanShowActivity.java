/*
 * Scans a QR code and acts on the result through FamilyAdminPresenter. onCreate binds the views,
 * builds the presenter with this screen as its callback, and opens CaptureActivity straight away
 * with request code 100. A successful scan sends the returned url to presenter.checkAccount. The
 * presenter then calls one of three callbacks. onRegistered opens AdoptProtocolActivity and
 * showMessage opens OriginalFamilyActivity, and both close this screen. showError shows a toast
 * and reopens the scanner after a short delay.
 */
package com.qualefen.robotkidmobile.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.injection.Injection;
import com.qualefen.common.base.BaseActivity;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.util.ToastUtils;
import com.qualefen.common.util.ViewUtils;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.RegisterContract;
import com.qualefen.robotkidmobile.presenter.FamilyAdminPresenter;
import com.qualefen.robotkidmobile.util.ErrorToaster;
import com.qualefen.robotkidmobile.util.PermissionChecker;
import com.qualefen.thirdpart.zxing.CaptureActivity;

/**
 * Description : 扫描二维码
 */
public class ScanShowActivity extends BaseActivity implements RegisterContract.RegisterPresenter {
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.bind_result)
    TextView mBindText;

    private FamilyAdminPresenter presenter;
    /**
     * Created when the activity object is built, so the delayed scanner restart in showError runs
     * on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_show);
        ButterKnife.bind(this);

        presenter = new FamilyAdminPresenter(Injection.provideRepository(), this, Injection.provideSchedulerProvider());

        // The scanner opens before the camera check, and a failed check only shows a toast; it
        // does not stop the scan.
        startCaptureActivity();
        if (!PermissionChecker.getInstance().isCameraAvailable()) {
            ToastUtils.showToast("功能异常,请开启相机权限!");
        }
    }

    private void startCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Request code 100 must match the check in onActivityResult, or the scan result is
        // ignored.
        startActivityForResult(intent, 100);
    }

    public static void start(Context context) {
        Intent to = new Intent(context, ScanShowActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            to.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(to);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanner returns the decoded text under the ":url" extra. Data is read
                // without a null check, so RESULT_OK is expected to come with an intent.
                String url = data.getStringExtra(":url");
                presenter.checkAccount(url);
            } else {
                // Any other result, such as the user backing out of the scanner, closes this
                // screen.
                finish();
            }
        }
    }

    @Override
    public void onRegistered(boolean isAdmin, String userInfo) {
        ViewUtils.hideView(mProgressBar);
        AdoptProtocolActivity.start(this, isAdmin, userInfo, false);
        finish();
    }

    @Override
    public void showError(ErrorResponse error) {
        ErrorToaster.showError(this, error);
        // After 500 ms the scanner reopens so the user can try again. The isFinishing check skips
        // the restart if the screen began closing during the delay.
        handler.postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            startCaptureActivity();
        }, 500);
    }

    @Override
    public void showMessage(String message) {
        OriginalFamilyActivity.start(this, message);
        finish();
    }
}
