package com.qualefen.data.prefs;

import com.qualefen.common.prefs.StringKey;
import com.qualefen.common.prefs.ValueAccessor;

public interface PrefsStore {

    @StringKey("user_id")
    ValueAccessor<String> getUserId();

    @StringKey("token")
    ValueAccessor<String> getToken();

    @StringKey("agreement_shown")
    ValueAccessor<Boolean> getAgreementShown();

    @StringKey("user")
    ValueAccessor<String> getUser();

    @StringKey("tim_rdid")
    ValueAccessor<String> getTimRdid();

    @StringKey("role_id")
    ValueAccessor<String> getRoleId();

    @StringKey("role_name")
    ValueAccessor<String> getRoleName();

    @StringKey("robot_rsn")
    ValueAccessor<String> getRobotRsn();

    @StringKey("robot_name")
    ValueAccessor<String> getRobotName();

    @StringKey("family_name")
    ValueAccessor<String> getFamilyName();

    /**
     * Integer and Boolean accessors hand back boxed values; callers that unbox, such as
     * FamilyHelper.isAdmin, depend on a non-null value.
     */
    @StringKey("env_mode")
    ValueAccessor<Integer> getEnvMode();

    @StringKey("service_rc")
    ValueAccessor<String> getServiceRc();

    @StringKey("bind_rsn")
    ValueAccessor<String> getBindRsn();

    @StringKey("bind_tim_rsn")
    ValueAccessor<String> getBindTimRsn();

    @StringKey("bind_code")
    ValueAccessor<String> getBindCode();

    @StringKey("bind_required")
    ValueAccessor<Boolean> getBindRequired();

    @StringKey("bind_tim_group_id")
    ValueAccessor<String> getBindTimGroupId();

    @StringKey("avatar_url")
    ValueAccessor<String> getAvatarUrl();

    @StringKey("fid")
    ValueAccessor<String> getFid();

    @StringKey("tim_rsn")
    ValueAccessor<String> getTimRsn();

    @StringKey("is_admain")
    ValueAccessor<Boolean> getIsAdmin();

    @StringKey("is_add_baby_detail")
    ValueAccessor<Boolean> getIsAddBabyDetail();

    @StringKey("tim_config")
    ValueAccessor<String> getTimConfig();

    @StringKey("txg_config")
    ValueAccessor<String> getTxgConfig();

    @StringKey("robot_setting")
    ValueAccessor<String> getRobotSetting();

    //qq 登录引导显示次数
    @StringKey("qq_login_show_count")
    ValueAccessor<Integer> getQqLoginShowCount();

    //日程引导
    @StringKey("calendar_guide_shown")
    ValueAccessor<Boolean> getCalendarGuideShown();

    @StringKey("calendar_add_guide")
    ValueAccessor<Boolean> getCalendarAddGuide();

    // Same value as getUserId: the signed-in user's uid.
    @StringKey("user_id")
    ValueAccessor<String> userId();

    @StringKey("user_id")
    ValueAccessor<String> currentUserId();

    @StringKey("user_id")
    ValueAccessor<String> getCurrentUserId();

    @StringKey("user_id")
    ValueAccessor<String> uid();

    @StringKey("user_id")
    ValueAccessor<String> getUid();

    // Same value as getToken: the login token.
    @StringKey("token")
    ValueAccessor<String> token();

    @StringKey("token")
    ValueAccessor<String> accessToken();

    @StringKey("token")
    ValueAccessor<String> getAccessToken();

    // Same value as getFid: the current family id.
    @StringKey("fid")
    ValueAccessor<String> fid();

    @StringKey("fid")
    ValueAccessor<String> familyId();

    @StringKey("fid")
    ValueAccessor<String> getFamilyId();

    @StringKey("fid")
    ValueAccessor<String> currentFamilyId();

    @StringKey("fid")
    ValueAccessor<String> familyIdPref();

    @StringKey("fid")
    ValueAccessor<String> currentFid();

    @StringKey("fid")
    ValueAccessor<String> groupId();

    // Same value as getRobotRsn: the current robot's serial number.
    @StringKey("robot_rsn")
    ValueAccessor<String> robotSn();

    @StringKey("robot_rsn")
    ValueAccessor<String> getRobotSn();

    @StringKey("robot_rsn")
    ValueAccessor<String> rsn();

    @StringKey("robot_rsn")
    ValueAccessor<String> sn();

    @StringKey("robot_rsn")
    ValueAccessor<String> currentRsn();

    @StringKey("robot_rsn")
    ValueAccessor<String> getCurrentRobotSn();

    @StringKey("robot_rsn")
    ValueAccessor<String> serialName();

    @StringKey("robot_rsn")
    ValueAccessor<String> accountId();

    @StringKey("robot_rsn")
    ValueAccessor<String> robotId();

    @StringKey("robot_rsn")
    ValueAccessor<String> getRobotId();

    @StringKey("robot_rsn")
    ValueAccessor<String> getRobotIdPref();

    // Same value as getTimRsn: the robot's IM identifier.
    @StringKey("tim_rsn")
    ValueAccessor<String> timRsn();

    @StringKey("tim_rsn")
    ValueAccessor<String> timRobotSn();

    @StringKey("tim_rsn")
    ValueAccessor<String> getTimRobotSn();

    // The robot's IM group id.
    @StringKey("tim_group_id")
    ValueAccessor<String> timGroupId();

    @StringKey("tim_group_id")
    ValueAccessor<String> getTimGroupId();

    // Same values as getBindRsn, getBindTimRsn, getBindCode and getBindTimGroupId.
    @StringKey("bind_rsn")
    ValueAccessor<String> bindRobotSn();

    @StringKey("bind_tim_rsn")
    ValueAccessor<String> bindTimRobotSn();

    @StringKey("bind_code")
    ValueAccessor<String> bindCode();

    @StringKey("bind_tim_group_id")
    ValueAccessor<String> bindTimGroupId();

    // Same values as getRobotName, getFamilyName and getAvatarUrl.
    @StringKey("robot_name")
    ValueAccessor<String> robotName();

    @StringKey("robot_name")
    ValueAccessor<String> currentRobotName();

    @StringKey("family_name")
    ValueAccessor<String> familyName();

    @StringKey("family_name")
    ValueAccessor<String> currentFamilyName();

    @StringKey("avatar_url")
    ValueAccessor<String> avatarUrl();

    // Same values as getRoleId, getRoleName and getIsAdmin.
    @StringKey("role_id")
    ValueAccessor<String> roleId();

    @StringKey("role_id")
    ValueAccessor<String> roleIdPref();

    @StringKey("role_name")
    ValueAccessor<String> roleName();

    @StringKey("role_name")
    ValueAccessor<String> roleNamePref();

    @StringKey("is_admain")
    ValueAccessor<Boolean> adminPref();

    // Same value as getUser: the signed-in member as JSON.
    @StringKey("user")
    ValueAccessor<String> memberInfo();

    // Same value as getRobotSetting: the robot settings cached as JSON.
    @StringKey("robot_setting")
    ValueAccessor<String> robotSetting();

    @StringKey("robot_setting")
    ValueAccessor<String> getRobotSettingPref();

    @StringKey("robot_setting")
    ValueAccessor<String> robotCache();

    // Same values as getQqLoginShowCount, getCalendarGuideShown, getServiceRc and getAgreementShown.
    @StringKey("qq_login_show_count")
    ValueAccessor<Integer> qqLoginPromptCount();

    @StringKey("calendar_guide_shown")
    ValueAccessor<Boolean> calendarGuideShown();

    @StringKey("service_rc")
    ValueAccessor<String> serviceRcInfo();

    @StringKey("agreement_shown")
    ValueAccessor<Boolean> privacyAgreed();

    // Same value as getEnvMode: the server host, 0 online, 1 test, 2 dev.
    @StringKey("env_mode")
    ValueAccessor<Integer> hostIndex();

    @StringKey("env_mode")
    ValueAccessor<Integer> getHostModePref();

    // Set once a robot is bound to the family.
    @StringKey("robot_bound")
    ValueAccessor<Boolean> robotBound();

    // Set once the member registered in the family.
    @StringKey("registered")
    ValueAccessor<Boolean> registered();

    // Set once the bind tip was shown.
    @StringKey("bind_tip_shown")
    ValueAccessor<Boolean> bindTipShown();

    // Debug switch sent with the usage reports.
    @StringKey("debug")
    ValueAccessor<Boolean> getDebug();

    // Push device token, session id and app id sent to the server.
    @StringKey("device_token")
    ValueAccessor<String> getDeviceToken();

    @StringKey("session_id")
    ValueAccessor<String> getSessionId();

    @StringKey("app_id")
    ValueAccessor<String> getAppId();

    // The habit and its time shown on the habit screen.
    @StringKey("habit")
    ValueAccessor<String> habit();

    @StringKey("habit_time")
    ValueAccessor<String> time();

    // Video-call ids: this phone's, the remote side's and the robot's, and the robot's defaults.
    @StringKey("local_uid")
    ValueAccessor<String> localUid();

    @StringKey("remote_uid")
    ValueAccessor<String> remoteUid();

    @StringKey("robot_uid")
    ValueAccessor<String> robotUid();

    @StringKey("default_robot_uid")
    ValueAccessor<String> defaultRobotUid();

    // The robot's config and profile as JSON, and the defaults they are reset to.
    @StringKey("robot_config")
    ValueAccessor<String> robotConfig();

    @StringKey("default_robot_config")
    ValueAccessor<String> defaultRobotConfig();

    @StringKey("robot_profile")
    ValueAccessor<String> robotProfile();

    @StringKey("default_robot_profile")
    ValueAccessor<String> defaultRobotProfile();

    /**
     * The login session; its getAccessToken() reads the same value as getToken.
     */
    Session getSession();

    /**
     * The binding values; setBindCode writes the same value as getBindCode.
     */
    BindPrefs getBindPrefs();

    interface Session {
        @StringKey("token")
        String getAccessToken();
    }

    interface BindPrefs {
        @StringKey("bind_code")
        void setBindCode(String bindCode);
    }
}
