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

}
