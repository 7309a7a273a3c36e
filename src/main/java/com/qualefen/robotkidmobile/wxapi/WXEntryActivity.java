/*
 * Receives the WeChat SDK's callbacks for this app. onCreate binds the view, builds the login
 * presenter and hands the launching intent to the SDK, which calls back onReq or onResp. A
 * successful authorization passes its code to the presenter, which then drives the loading, error
 * and result methods below. Login outcomes end by finishing the activity, either after
 * broadcasting the result or after opening the next screen. Failed or cancelled responses show a
 * toast for authorizations, are reported as an interface statistic, and close the activity.
 */
package com.qualefen.robotkidmobile.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.ModifyPasswordContract;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.family.AddBabyActivity;
import com.qualefen.robotkidmobile.family.PhoneRegisterActivity;
import com.qualefen.robotkidmobile.family.WXLoginReciver;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.presenter.LoginPresenterImpl;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * This activity is responsible for handling all callback messages from the
 * WeChat openSDK.
 */
public class WXEntryActivity extends BaseActivity implements ModifyPasswordContract.ModifyPasswordPresenter, IWXAPIEventHandler {

    /**
     * Created in initWxApi and used there to dispatch the launching intent.
     */
    private IWXAPI wxApi;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Set in onCreate before initWxApi, so it exists when onResp forwards an authorization code to
     * it.
     */
    private ModifyPasswordContract.ModifyPasswordView presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // Binding comes first so mProgressBar is set before the presenter can call
        // showModifyLoading.
        ButterKnife.bind(this);

        log("onCreate()");

        // Must run before initWxApi, because handleIntent may call onResp at once and onResp uses
        // this field.
        presenter = new LoginPresenterImpl(WXEntryActivity.this);

        initWxApi();
    }


    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(WXEntryActivity.this, "YOUR_WECHAT_APP_ID", true);
        // Parses the intent the SDK launched this activity with and calls onReq or onResp on it.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //   Ignore this callback
        log("onReq() baseReq=" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        log("onResp() baseResp errCode=" + baseResp.errCode);

        // The listed error cases fall through into default, so each of them also finishes and
        // reports. Any errCode not listed goes straight to default.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_BAN:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_COMM:
                // Share responses get no toast here. They still reach default and are finished and
                // reported.
                if (!(baseResp instanceof SendMessageToWX.Resp)) {
                    showToast("微信授权失败，请重新授权");
                }
            default:
                finish();
                ReportHelper.reportInterfaceStat("app_login", 2, baseResp.errCode
                        , baseResp.errStr);
                break;
            case BaseResp.ErrCode.ERR_OK:
                // A SendAuth.Resp with ERR_OK carries the code sent on to the presenter. The
                // activity stays open until the presenter calls setButtonsEnabled or showError.
                if (baseResp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    log("获取微信code成功啦！！SendAuth.Resp");

                    presenter.onPasswordChanged("1", code);
                } else if (baseResp instanceof SendMessageToWX.Resp) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void showModifyLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideModifyLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setButtonsEnabled(boolean enabled, boolean isBindPhone) {
        // Every branch finishes the activity, so it does not stay on screen after the login
        // result.
        if (enabled) {
            // logined
            WXLoginReciver.sendLoginAction(this, "wx_login_success");
            // Both the flag and the stored user state must show a bound phone; otherwise the user
            // is sent to phone registration.
            if (isBindPhone && UserManager.getInstance().isMobileBound()) {
                if (FamilyHelper.isAdmin()) {
                    AddBabyActivity.start(this, false);
                } else {
                    MainActivity.start(this);
                }
                finish();
            } else {
                //跳转到绑定手机号页面
                PhoneRegisterActivity.start(this);
                finish();
            }

        } else {
            // not logined
            WXLoginReciver.sendLoginAction(this, "wx_login_failure");
            finish();
        }
    }

    @Override
    public void showError(ErrorResponse errorResponse) {
        int strId = R.string.toast_login_error;
        // Two server codes pick the WeChat-specific text. Any other code keeps the generic login
        // error text, which is shown after the server's own message.
        if (errorResponse.getRet() == 250005 || errorResponse.getRet() == 250006) {
            strId = R.string.toast_login_weixin_error;
        }
        showToast(errorResponse.getMsg() + "  " + getString(strId));
        log(errorResponse.toString());

        ReportHelper.reportInterfaceStat("app_login", 2, errorResponse.getRet(),
                errorResponse.getMsg());

        finish();
    }

    public void log(String msg) {
        Log.i("WXEntryActivity", msg);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }
}
