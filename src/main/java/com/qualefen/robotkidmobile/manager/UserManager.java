/*
 * Shared account helper whose queries read the stored family member from FamilyHelper on each
 * call; when no member is stored they answer false or an empty uid. switchFamily writes the chosen
 * family and robot into preferences, saves the member and announces the change. forceOffline and
 * clearLoginState send the user back to registration and wipe local login data. The instance
 * itself holds no state.
 */
package com.qualefen.robotkidmobile.manager;

import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.FamilyRobot;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.msg.MsgRegistManager;
import com.qualefen.robotkidmobile.family.RegisterActivity;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.thirdpart.push.PushManager;
import com.qualefen.usecase.ServiceLocator;
import com.qualefen.family.interactor.QueryFamily;
import com.sdk.orion.utils.Constant;
import com.tencent.imsdk.TIMCallBack;

import org.greenrobot.eventbus.EventBus;

public class UserManager {
    private static SingletonHolder<UserManager> instance = new SingletonHolder<UserManager>() {
        @Override
        protected UserManager create() {
            return new UserManager();
        }
    };


    public static UserManager getInstance() {
        return instance.get();
    }

    private UserManager() {

    }

    /**
     * Logged in here only means a family member is stored locally.
     */
    public boolean isLoggedIn() {
        return FamilyHelper.loadFamilyMember() != null;
    }

    public boolean isMobileBound() {
        FamilyMember member = FamilyHelper.loadFamilyMember();
        // False both when no member is stored and when the mobile is null or empty.
        return member != null && !TextUtils.isEmpty(member.getMobile());
    }

    public boolean isQqLogined() {
        FamilyMember member = FamilyHelper.loadFamilyMember();
        return member != null && member.isQQLogined();
    }

    /**
     * Does nothing when no member is stored; otherwise the flag is saved through FamilyHelper so
     * later loads see it.
     */
    public void setQqLogined(boolean logined) {
        FamilyMember member = FamilyHelper.loadFamilyMember();
        if (member != null) {
            member.setQQLogined(logined);
            FamilyHelper.saveFamilyMember(member);
        }
    }

    public String getUid() {
        FamilyMember member = FamilyHelper.loadFamilyMember();
        // Returns an empty string rather than null when no member is stored.
        return member != null ? member.getUid() : "";
    }


    public String getFid() {
        return PrefsProvider.getPrefs().fid().get();
    }

    public boolean isAdmin() {
        FamilyMember member = FamilyHelper.loadFamilyMember();
        return member != null && member.isAdmin();
    }

    public void switchFamily(FamilyRobotSlot info) {
        // If info, its robot or its user is missing, the switch silently does nothing and
        // preferences stay untouched.
        if (info == null || info.getRobot() == null || info.getUser() == null) return;
        Log.d("UserManager", "switch to family: " + info.getFamilyName() + ", robot: " + info.getRobotName());

        FamilyRobot robot = info.getRobot();

        // All preferences and the member are written before RobotChangedEvent is posted; the event
        // carries no data, so listeners must find the new family and robot already stored.
        PrefsProvider.getPrefs().familyName().set(info.getFamilyName());
        PrefsProvider.getPrefs().fid().set(robot.getFid());
        PrefsProvider.getPrefs().rsn().set(robot.getRsn());
        PrefsProvider.getPrefs().robotName().set(robot.getRobot_name());
        PrefsProvider.getPrefs().timRsn().set(robot.getTim_rsn());
        PrefsProvider.getPrefs().timGroupId().set(robot.getTimGroupId());

        FamilyHelper.saveFamilyMember(info.getUser());
        EventBus.getDefault().post(new RobotChangedEvent());
        ToastUtil.showToast("成功切换到：" + robot.getRobot_name());

    }

    public void forceOffline() {
        ToastUtil.showToast("您的账号在另一台设备登录，您被迫下线");
        String fid = PrefsProvider.getPrefs().fid().get();
        String sn = PrefsProvider.getPrefs().sn().get();
        String token = PrefsProvider.getPrefs().token().get();

        // The query uses the fid, sn and token that are still stored, before clearLoginState wipes
        // them.
        QueryFamily useCase = ServiceLocator.provideQueryFamily();
        QueryFamily.QueryFamilyRequest requestValues = new QueryFamily.QueryFamilyRequest(token, fid, sn);

        UseCaseHandler.getInstance().execute(useCase, requestValues, new UseCase.UseCaseCallback<QueryFamily.QueryFamilyResult>() {
            @Override
            public void onSuccess(QueryFamily.QueryFamilyResult response) {
                // Both outcomes clear the login state in forced mode, so the query's result does
                // not change what happens to the user.
                clearLoginState(true);

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                clearLoginState(true);
            }
        });
    }

    public void clearLoginState(boolean forceOffline) {
        // Registration opens first and local data is cleared afterwards; the push account is reset
        // only when the logout is not forced.
        RegisterActivity.start(AppContext.getContext());

        if (!forceOffline) {
            PushManager.getInstance().setAccount(null);
        }

        MsgRegistManager.getInstance().logout((TIMCallBack) null);
        FamilyHelper.clearFamilyData();

        // The SDK's stored device id, open id and tokens are reset to empty values, and the expiry
        // is set to zero.
        Constant.saveSpeakerDeviceId("");
        Constant.saveOpenID("");

        Constant.saveAccessToken("");
        Constant.saveExpiresIn(0L);
        Constant.saveRefreshToken("");
    }

}
