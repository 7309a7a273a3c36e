/*
 * Entry screen for signing in by WeChat or by phone; it also shows the user agreement and privacy
 * policy as tappable links. onCreate registers the app with WXHelper and creates a StatePresenter
 * from the ServiceLocator and this activity. Only after that does it create a broadcast receiver
 * built around that presenter for the two WeChat login actions. The roles are crossed: the
 * activity implements ProfilePresenter, and the object it calls, typed ProfileView, is held as
 * presenter. Any EventMessage closes the screen, and onDestroy unregisters the receiver and the
 * EventBus subscription.
 */
package com.qualefen.robotkidmobile.family;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.core.ServiceLocator;
import com.qualefen.common.base.BaseActivity;
import com.qualefen.common.event.EventMessage;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.ProtocolUrls;
import com.qualefen.robotkidmobile.BrowserActivity;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.ProfileContract;
import com.qualefen.robotkidmobile.presenter.StatePresenter;
import com.qualefen.robotkidmobile.util.ColorClickableSpan;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.wxapi.WXHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity implements ProfileContract.ProfilePresenter {

    @BindView(R.id.ll_weixin_layout)
    LinearLayout mLlWeixinLayout;
    @BindView(R.id.cb_protocol)
    TextView mProtocolCB;

    /**
     * Receives the phone-option clicks and is handed to the WeChat receiver.
     */
    private ProfileContract.ProfileView presenter;
    private WXLoginReciver wxReceiver;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        // Clears the existing task, so back from here leaves the app instead of returning to
        // earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        WXHelper.getInstance().regToWx(this);
        presenter = new StatePresenter(ServiceLocator.getInstance(), this);
        // Must follow the presenter assignment, because the receiver is built around that
        // presenter.
        registerWxReceiver();
        EventBus.getDefault().register(this);
        mLlWeixinLayout.setActivated(true);
        setupProtocolText();
    }
    public void registerWxReceiver() {
        wxReceiver = new WXLoginReciver(presenter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("wx_login_success");
        filter.addAction("wx_login_failure");
        // Listens for the two WeChat login result actions until onDestroy.
        registerReceiver(wxReceiver, filter);
    }

    public void unregisterWxReceiver() {
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
            // Nulled so a repeated call skips unregisterReceiver, which throws for a receiver that
            // is no longer registered.
            wxReceiver = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMessage(EventMessage message) {
        // Any event closes the screen, regardless of its content.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterWxReceiver();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_weixin_layout, R.id.ll_phone_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_layout:
                presenter.showEditor();
                break;
            case R.id.ll_weixin_layout:
                // Without the WeChat app installed, the user gets a toast and no OAuth request is
                // sent.
                if (!WXHelper.getInstance().isWxAppInstalled()) {
                    showToast(getString(R.string.please_install_wx_app));
                    return;
                }
                WXHelper.getInstance().sendOauthRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshProfile() {
        // The success and failure callbacks only log; nothing navigates from here.
        logMessage("onWXLoginSuccess");
    }

    @Override
    public void onProfileChanged() {
        logMessage("onWXLoginFailure");
    }

    public void showToast(String message){
        ToastUtil.showToast(message);
    }
    public void logMessage(String message){
        Log.i("RegisterActivity", message);
    }

    private void setupProtocolText() {
        // Each link title below must occur in this text; only its first occurrence becomes
        // clickable.
        String string = AppContext.getContext().getResources().getString(R.string.i_have_read_protocol);
        SpannableString spannableString = new SpannableString(string);

        linkSpan(spannableString, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.start(RegisterActivity.this, getResources().getString(R.string
                    .title_user_agreement), ProtocolUrls.USER_PROTOCOL_URL, true, false, true);
            }
        }, string, getResources().getString(R.string.title_user_agreement));

        linkSpan(spannableString, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.start(RegisterActivity.this, getResources().getString(R.string
                    .title_privacy_policy), ProtocolUrls.PRIVACY_PROTOCOL_URL, true, false, true);
            }
        }, string, getResources().getString(R.string.title_privacy_policy));

        mProtocolCB.setText(spannableString);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        mProtocolCB.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString linkSpan(SpannableString str, View.OnClickListener onClickListener,
            String head, String link) {
        // The span runs from the first index of link in head to that index plus its length. For
        // example, a link of length 8 found at index 10 covers 10 to 18. If link is absent,
        // indexOf gives -1 and setSpan rejects the range.
        str.setSpan(new ColorClickableSpan(Color.parseColor("#3FA7E4"), onClickListener),
                head.indexOf(link), head.indexOf(link) + link.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Returns the same object it changed; both callers ignore the result.
        return str;
    }
}
