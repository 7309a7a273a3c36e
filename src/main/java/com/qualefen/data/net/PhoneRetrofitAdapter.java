/*
 * Gives callers typed Retrofit service proxies for the app's server APIs. Each getter asks a
 * manager singleton for its Retrofit object and calls create with one interface. Retrofit builds a
 * new proxy on every call, so callers can keep the result instead of fetching it again. All
 * getters but one use PhoneApiManager. getAPIAddOrder uses PayApiManager, so order creation can go
 * to a differently configured Retrofit object than the other calls.
 */
package com.qualefen.data.net;

import com.qualefen.data.net.api.APIClientLogoutInterface;
import com.qualefen.data.net.api.APIEnglishInterface;
import com.qualefen.data.net.api.APIGetRobotSettings;
import com.qualefen.data.net.api.APIQQInterface;
import com.qualefen.data.net.api.APITimeTableInterface;
import com.qualefen.data.net.api.APIUserInterface;
import com.qualefen.data.net.api.BindService;
import com.qualefen.data.net.api.ConfigService;
import com.qualefen.data.net.api.RobotService;
import com.qualefen.data.net.api.UserService;
import com.qualefen.data.net.api.calendar.APICalendarInterface;
import com.qualefen.data.net.api.calendar.APICalendarSummaryInterface;
import com.qualefen.data.net.api.family.APIAccountInfo;
import com.qualefen.data.net.api.family.APIAddFamilyMemberInterface;
import com.qualefen.data.net.api.family.APIAddRobotInterface;
import com.qualefen.data.net.api.family.APIAdminHandOverInterface;
import com.qualefen.data.net.api.family.APIAuthInterface;
import com.qualefen.data.net.api.family.APIBabyInfoModifyInterface;
import com.qualefen.data.net.api.family.APIBindCodeInterface;
import com.qualefen.data.net.api.family.APIBindRobotInterface;
import com.qualefen.data.net.api.family.APICheckAdmin;
import com.qualefen.data.net.api.family.APIDeleteFamilyMemberInterface;
import com.qualefen.data.net.api.family.APIFamilyListInterface;
import com.qualefen.data.net.api.family.APIFamilyMemberListInterface;
import com.qualefen.data.net.api.family.APIFamilyNotifyHabitInterface;
import com.qualefen.data.net.api.family.APIGetFamilyMemberList;
import com.qualefen.data.net.api.family.APIJoinQrcodeInterface;
import com.qualefen.data.net.api.family.APILogoutAccountInterface;
import com.qualefen.data.net.api.family.APIMenuContextInterface;
import com.qualefen.data.net.api.family.APIModifyAccount;
import com.qualefen.data.net.api.family.APIRegisterCaptchaInterface;
import com.qualefen.data.net.api.family.APIRegisterInterface;
import com.qualefen.data.net.api.family.APIRobotChildListInterface;
import com.qualefen.data.net.api.family.APIRobotListInterface;
import com.qualefen.data.net.api.pay.APIAddOrder;
import com.qualefen.data.net.api.pay.APIGetOrderList;
import com.qualefen.data.net.api.pay.APIReportOrder;
import com.qualefen.data.net.api.phone.APIMaintain;
import com.qualefen.data.net.api.phone.APIUpgrade;
import com.qualefen.data.net.api.stat.APIRobotConfigInterface;
import com.qualefen.data.net.api.stat.APIRobotStatInterface;
import com.qualefen.data.net.api.stat.APISendCaptureInterface;
import com.qualefen.data.net.api.vcall.APIVcallInterface;
import com.qualefen.data.net.api.vod.VodService;

/**
 * Exposes only static methods and holds no instance state, so callers use the class directly.
 */
public class PhoneRetrofitAdapter {
    private static final String TAG = "PhoneRetrofitAdapter";

    /**
     * Every getter is synchronized static and so locks on the class object. Calls from different
     * threads therefore run one at a time, but the lock covers only proxy creation and not the
     * network calls made through the proxy.
     */
    public synchronized static APIUserInterface getAPIUser() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIUserInterface.class);
    }

    public synchronized static APIAuthInterface getAPIAuthAccount() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIAuthInterface.class);
    }

    public synchronized static APIModifyAccount getAPIModifyAccount() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIModifyAccount.class);
    }

    public synchronized static APIBindCodeInterface getAPIBindCodeInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIBindCodeInterface.class);
    }

    public synchronized static APIBindRobotInterface getAPIBindRobotInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIBindRobotInterface.class);
    }

    public synchronized static APIAddRobotInterface getAPIAddRobotInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIAddRobotInterface.class);
    }

    public synchronized static APIAddFamilyMemberInterface getAPIAddFamilyMemberInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIAddFamilyMemberInterface.class);
    }

    public synchronized static APIDeleteFamilyMemberInterface getAPIDeleteFamilyMemberInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIDeleteFamilyMemberInterface.class);
    }

    public synchronized static APIFamilyNotifyHabitInterface getAPIFamilyNotifyHabit() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIFamilyNotifyHabitInterface.class);
    }

    public synchronized static APIRegisterCaptchaInterface getAPIRegisterCaptcha() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIRegisterCaptchaInterface.class);
    }

    public synchronized static APIRegisterInterface getAPIRegister() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIRegisterInterface.class);
    }

    public synchronized static APIFamilyMemberListInterface getAPIFamilyMemberList() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIFamilyMemberListInterface.class);
    }

    public synchronized static APIAdminHandOverInterface getAPIAdminHandOver() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIAdminHandOverInterface.class);
    }

    public synchronized static APIFamilyListInterface getAPIFamilyListInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIFamilyListInterface.class);
    }

    public synchronized static APIRobotListInterface getAPIRobotListInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIRobotListInterface.class);
    }

    public synchronized static APIJoinQrcodeInterface getAPIJoinQrcodeInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIJoinQrcodeInterface.class);
    }

    public synchronized static APIAccountInfo getAPIAccountInfo() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIAccountInfo.class);
    }

    //机器端机器相关接口
    public synchronized static APIRobotStatInterface getAPIRobotStatInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIRobotStatInterface.class);
    }

    public synchronized static APIRobotConfigInterface getAPIRobotConfigInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIRobotConfigInterface.class);
    }

    public synchronized static APISendCaptureInterface getAPISendCaptureInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APISendCaptureInterface.class);
    }

    /**
     * VodService, like the other getters, depends on the shared Retrofit object for its base URL,
     * converters and client, so changing PhoneApiManager affects every proxy made here.
     */
    public synchronized static VodService getVodService() {
        return PhoneApiManager.getInstance().getRetrofitService().create(VodService.class);
    }

    public synchronized static APITimeTableInterface getAPITimeTableInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APITimeTableInterface.class);
    }

    public synchronized static APIClientLogoutInterface getAPIClientLogoutInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIClientLogoutInterface.class);
    }

    public synchronized static APIQQInterface getQQInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIQQInterface.class);
    }

    public synchronized static APIGetFamilyMemberList getAPIGetFamilyMemberList() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIGetFamilyMemberList.class);
    }

    public synchronized static APIGetRobotSettings getAPIGetRobotSettings() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIGetRobotSettings.class);
    }

    /**
     * getConfigService, getUserService, getRobotService and getBindService follow the same pattern
     * as the API-prefixed getters.
     */
    public synchronized static ConfigService getConfigService() {
        return PhoneApiManager.getInstance().getRetrofitService().create(ConfigService.class);
    }

    public synchronized static UserService getUserService() {
        return PhoneApiManager.getInstance().getRetrofitService().create(UserService.class);
    }

    public synchronized static APIVcallInterface getAPIVcallInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIVcallInterface.class);
    }

    public synchronized static RobotService getRobotService() {
        return PhoneApiManager.getInstance().getRetrofitService().create(RobotService.class);
    }

    public synchronized static APIMenuContextInterface getAPIMenuContextInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIMenuContextInterface.class);
    }

    public synchronized static APIBabyInfoModifyInterface getAPIBabyInfoModifyInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIBabyInfoModifyInterface.class);
    }

    /**
     * The two phone-package interfaces use the same Retrofit object as every other getter except
     * getAPIAddOrder.
     */
    public synchronized static APIUpgrade getAPIUpgrade() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIUpgrade.class);
    }

    public synchronized static APIMaintain getAPIMaintain() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIMaintain.class);
    }

    public synchronized static APICalendarInterface getAPICalendarInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APICalendarInterface.class);
    }

    public synchronized static APICalendarSummaryInterface getAPICalendarSummaryInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APICalendarSummaryInterface.class);
    }

    /**
     * This is the only getter built on PayApiManager's Retrofit object, so its requests take that
     * manager's configuration instead of PhoneApiManager's.
     */
    public synchronized static APIAddOrder getAPIAddOrder() {

        return PayApiManager.getInstance().getRetrofitService()
                .create(APIAddOrder.class);
    }


    /**
     * Although APIReportOrder comes from the pay package, it is created from PhoneApiManager, not
     * PayApiManager.
     */
    public synchronized static APIReportOrder getAPIReportOrder() {

        return PhoneApiManager.getInstance().getRetrofitService().create(APIReportOrder.class);
    }


    /**
     * APIGetOrderList also comes from the pay package and is created from PhoneApiManager.
     */
    public synchronized static APIGetOrderList getAPIGetOrderList() {

        return PhoneApiManager.getInstance().getRetrofitService().create(APIGetOrderList.class);
    }

    public synchronized static APIRobotChildListInterface getAPIRobotChildListInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIRobotChildListInterface.class);
    }

    public synchronized static APICheckAdmin getAPICheckAdmin() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APICheckAdmin.class);
    }

    public synchronized static APIEnglishInterface getEnglishInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIEnglishInterface.class);
    }

    public synchronized static BindService getBindService() {
        return PhoneApiManager.getInstance().getRetrofitService().create(BindService.class);
    }

    /**
     * APIScenesWordInterface has no import, so Java resolves it from this class's own package,
     * com.qualefen.data.net.
     */
    public synchronized static APIScenesWordInterface getScenesWordInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APIScenesWordInterface.class);
    }

    /**
     * Creating a proxy here sends no request; work happens only when a method on the returned
     * interface is called.
     */
    public synchronized static APILogoutAccountInterface getAPILogoutAccountInterface() {
        return PhoneApiManager.getInstance().getRetrofitService().create(APILogoutAccountInterface.class);
    }
}
