/*
 * Drives a phone sign-in screen with an SMS code. The uid, access token, app id and device code
 * are read once at construction and reused by both requests. The phone watcher unlocks the send
 * button for a full-length registered number. setMobile sends the code through
 * PhoneCaptchaInteractor, and a successful send starts a 60-second countdown on a shared Handler
 * that blocks resending. register needs a number already set by setMobile, sends the code through
 * EditTimeTableCase, and on success writes the number into the locally saved FamilyMember.
 */
package com.qualefen.robotkidmobile.presenter;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;

import com.qualefen.usecase.ServiceLocator;
import com.qualefen.family.interactor.EditTimeTableCase;
import com.qualefen.family.interactor.PhoneCaptchaInteractor;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.contract.SettingsContract;
import com.qualefen.robotkidmobile.family.PhoneRegisterActivity;
import com.qualefen.robotkidmobile.util.DeviceUtils;
import com.qualefen.robotkidmobile.util.StringUtils;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.SimpleTextWatcher;

public class PhoneRegisterPresenter {

    private SettingsContract.SettingsView view;

    private final UseCaseHandler domain;
    private final PhoneCaptchaInteractor codeRequester;
    private final EditTimeTableCase registerService;

    private String uid;
    private String accessToken;
    private String appId;
    private String deviceCode;

    private String mobile;
    private String typedMobile;
    private String currentInput;

    private int mobileLength = 11; // 手机号位数
    private int codeLength = 4; // 验证码长度

    /**
     * Being static, the handler is bound to the Looper of the thread that first loads this class
     * and is shared by every instance, so clearing it affects all of them.
     */
    private static Handler handler = new Handler();
    private int countdownTotal = 60;
    /**
     * Counts down from countdownTotal during a cooldown and is reset to it when the cooldown ends.
     */
    private int countdownRemaining = 60;
    /**
     * False during a cooldown; the phone watcher then records input but leaves the send button
     * alone.
     */
    private boolean canSendCode = true;

    public PhoneRegisterPresenter(PhoneRegisterActivity view) {
        this.view = view;

        domain = ServiceLocator.getUseCaseHandler();
        codeRequester = ServiceLocator.getPhoneCaptchaInteractor();
        registerService = ServiceLocator.getEditTimeTableCase();

        loadUserInfo();
    }

    private void loadUserInfo() {
        uid = PrefsProvider.getPrefs().getUid().getValue();
        accessToken = PrefsProvider.getPrefs().getAccessToken().getValue();
        appId = PrefsProvider.getPrefs().getAppId().getValue();
        deviceCode = DeviceUtils.getDeviceCode();
    }


    public SimpleTextWatcher phoneWatcher() {
        return new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Recorded before the cooldown check, so the end of the countdown can judge the
                // latest text.
                currentInput = s.toString();
                // 冷却期间不解锁获取验证码按钮
                if (!canSendCode) {
                    return;
                }
                // Example: 11 digits of a registered number enable the button. 11 digits of an
                // unknown number show a message and leave the button as it was. 10 digits clear
                // and disable it.
                if (s.length() == mobileLength) { // 输入正确手机号，解锁获取验证码按钮
                    typedMobile = s.toString();
                    if (StringUtils.isMobileRegistered(typedMobile)) {
                        view.setNotifyEnabled(true);
                    } else {
                        view.setAvatar("此手机号不存在");
                    }
                } else {
                    view.showCacheCleared();
                    view.setNotifyEnabled(false);
                }
            }
        };
    }

    public SimpleTextWatcher codeWatcher() {
        return new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: 0 characters disable the sound control; 1 to 3 enable it with autoplay
                // off; exactly 4 turn autoplay on; 5 or more turn it off again.
                int length = s.length();
                if (length > 0) {
                    if (length == codeLength) { // 达到验证码位数，解锁输入
                        view.setAutoPlay(true);
                    } else {
                        view.setAutoPlay(false);
                    }
                    view.setSoundEnabled(true);
                } else {
                    view.setSoundEnabled(false);
                }
            }
        };
    }

    public void setMobile(String mobile) {
        // mobile is set before the request and kept even if sending fails, so register's check
        // only requires that a send was attempted.
        this.mobile = mobile;
        // 发送手机验证码
        sendVerificationCode();
    }

    /**
     * 发送手机验证码.
     */
    private void sendVerificationCode() {
        // showAbout before the request is paired with showLoggedOut in both callbacks.
        view.showAbout();
        PhoneCaptchaInteractor.PhoneCaptchaParams params = buildSendCodeRequest();
        domain.execute(codeRequester, params, new UseCase.UseCaseCallback<PhoneCaptchaInteractor.PhoneCaptchaSuccess>() {
            @Override
            public void onSuccess(PhoneCaptchaInteractor.PhoneCaptchaSuccess response) {
                view.showLoggedOut();
                ToastUtil.showToast("发送验证码成功~");
                // 倒计时
                startCountdown();
            }

            @Override
            public void onError(ErrorResponse errorBundle) {
                // On failure no countdown starts and canSendCode stays true, so the user can retry
                // at once.
                view.showLoggedOut();
                ToastUtil.showToast("发送验证码失败~");
            }
        });
    }

    @NonNull
    private PhoneCaptchaInteractor.PhoneCaptchaParams buildSendCodeRequest() {
        // Every field except the phone comes from values cached by loadUserInfo, so a token
        // changed in prefs later is not seen.
        PhoneCaptchaInteractor.PhoneCaptchaParams params = new PhoneCaptchaInteractor.PhoneCaptchaParams();
        params.setPhone(mobile);
        params.setType(uid);
        params.setToken(accessToken);
        params.setAccountId(appId);
        params.setCountryCode(deviceCode);
        return params;
    }

    /**
     * Ticks every 1000 ms. The first tick shows "59s" and the tick at 59 s shows "1s". At 60 s the
     * label clears, the button is re-enabled only if the field holds a registered full-length
     * number, the counter resets to 60 and sending is allowed again.
     */
    private void startCountdown() {
        // The button is disabled at once, before the first tick 1000 ms later.
        canSendCode = false;
        view.setNotifyEnabled(false);

        // 开始倒计时
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownRemaining--;
                if (countdownRemaining > 0) {
                    view.setNickname(countdownRemaining + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacks(null);
                    view.setNickname("");
                    // Re-enabling judges currentInput, the field's latest text, not the number the
                    // code was sent to.
                    view.setNotifyEnabled(currentInput != null && currentInput.length() == mobileLength
                            && StringUtils.isMobileRegistered(currentInput));
                    // Reset so the next successful send counts from 60 again.
                    countdownRemaining = countdownTotal;
                    canSendCode = true;
                }
            }
        }, 1000);
    }

    public void register(String code) {
        // 尚未发送验证码
        if (TextUtils.isEmpty(mobile)) {
            // With no send attempted yet, an empty typedMobile asks for a number; otherwise the
            // user is asked to get a code.
            if (TextUtils.isEmpty(typedMobile)) {
                ToastUtil.showToast("请输入手机号码");
            } else {
                ToastUtil.showToast("请输入获取验证码");
            }
            return;
        }
        EditTimeTableCase.EditTimeTableParams params = buildRegisterRequest(code);
        // The code is not length-checked here. Success saves the number and then calls clearCache;
        // failure calls logout.
        domain.execute(registerService, params, new UseCase.UseCaseCallback<EditTimeTableCase.EditTimeTableResponse>() {
            @Override
            public void onSuccess(EditTimeTableCase.EditTimeTableResponse response) {
                // 成功后保存手机号
                saveMobileToFamily();
                view.clearCache();
            }

            @Override
            public void onError(ErrorResponse errorBundle) {
                view.logout();
            }
        });
    }

    public void cancelCountdown() {
        // 去掉消息队列
        handler.removeCallbacksAndMessages(null);
    }

    private void saveMobileToFamily() {
        // Nothing is saved when no family member is stored locally.
        FamilyMember familyMember = FamilyHelper.loadFamilyMember();
        if (familyMember != null) {
            // 保存手机
            familyMember.setMobile(mobile);
            FamilyHelper.saveFamilyMember(familyMember);
        }
    }

    @NonNull
    private EditTimeTableCase.EditTimeTableParams buildRegisterRequest(String code) {
        EditTimeTableCase.EditTimeTableParams params = new EditTimeTableCase.EditTimeTableParams();
        // The request uses the number the code was sent to, not the current field text.
        params.setMobile(mobile);
        params.setCode(code);
        params.setUid(uid);
        params.setAccessToken(accessToken);
        params.setAppId(appId);
        params.setDeviceCode(deviceCode);
        return params;
    }

}
