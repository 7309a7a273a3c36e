/*
 * Gives an app one shared object through which it configures the SDK and starts its network calls.
 * init keeps the application context and sets up HttpConfig, and startConfig saves client ids and
 * secrets into Constant, where the signed login and user id requests read them at call time. Most
 * public methods wrap their arguments and the caller's callback in a request callback and pass it
 * to OrionRequest through one of three entry points: getOvsCommonRequest, getXiaoWeiRequest, or
 * getUCenterRequest with a URL from Urls. The refresh, login, user id and platform methods instead
 * fill an HttpRequest with a timestamp and a SignUtil sign and hand it to RequestExecutor. File
 * downloads share a RequestQueue that is built on first use.
 */
package com.sdk.orion.orion;

import android.content.Context;

import com.syratro.core.HttpConfig;
import com.syratro.core.RequestMethod;
import com.syratro.download.DownloadCallback;
import com.syratro.download.RequestQueue;
import com.syratro.download.DownloadRequest;
import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.bean.AskFreeBean;
import com.sdk.orion.bean.AwsS3UrlBean;
import com.sdk.orion.bean.BannerListBean;
import com.sdk.orion.bean.ColdBootBean;
import com.sdk.orion.bean.CommandCUCBean;
import com.sdk.orion.bean.CommandCheckResponse;
import com.sdk.orion.bean.CommandCreateResponse;
import com.sdk.orion.bean.CommandDeleteResponse;
import com.sdk.orion.bean.CommandListBean;
import com.sdk.orion.bean.CommandMarketCollectBean;
import com.sdk.orion.bean.CommandMarketDetailBean;
import com.sdk.orion.bean.CommandMarketListBean;
import com.sdk.orion.bean.ContentCatalogListBean;
import com.sdk.orion.bean.ContentDetailBean;
import com.sdk.orion.bean.ContentHomePageData;
import com.sdk.orion.bean.ContentListBean;
import com.sdk.orion.bean.ContentOrderData;
import com.sdk.orion.bean.EQDetailBean;
import com.sdk.orion.bean.EQOrderBean;
import com.sdk.orion.bean.FavoriteMusicListBean;
import com.sdk.orion.bean.FeedBackOptionResponseBean;
import com.sdk.orion.bean.HammerAlarmBean;
import com.sdk.orion.bean.HammerAlarmDetailBean;
import com.sdk.orion.bean.HammerCollectionList;
import com.sdk.orion.bean.HammerContentBannerBean;
import com.sdk.orion.bean.HammerMessageBean;
import com.sdk.orion.bean.HammerMusicBean;
import com.sdk.orion.bean.HammerMusicCollectionList;
import com.sdk.orion.bean.HammerMusicList;
import com.sdk.orion.bean.HammerOldShipStatisticBean;
import com.sdk.orion.bean.HammerSearchStatusBean;
import com.sdk.orion.bean.HammerStatusBean;
import com.sdk.orion.bean.MusicColdStartV2Bean;
import com.sdk.orion.bean.MyAlarmBean;
import com.sdk.orion.bean.MyAlarmCheckBean;
import com.sdk.orion.bean.MyAlarmDelBean;
import com.sdk.orion.bean.MyAlarmDetailBean;
import com.sdk.orion.bean.MyAlarmModifyBean;
import com.sdk.orion.bean.MyAlarmSetBean;
import com.sdk.orion.bean.MyAlarmSimpleSceneDetailBean;
import com.sdk.orion.bean.MyAlarmSimpleSceneSetBean;
import com.sdk.orion.bean.MyPurchasedBean;
import com.sdk.orion.bean.NotDisturbBean;
import com.sdk.orion.bean.OnStartBean;
import com.sdk.orion.bean.OrionSdkVoicePrintAdPic;
import com.sdk.orion.bean.OrionSdkVoicePrintBean;
import com.sdk.orion.bean.PlatformParamsBean;
import com.sdk.orion.bean.PlatformRemoveResponseBean;
import com.sdk.orion.bean.PlatformResponseBean;
import com.sdk.orion.bean.RefreshTokenParamsBean;
import com.sdk.orion.bean.SdkConfigBean;
import com.sdk.orion.bean.SearchResultBean;
import com.sdk.orion.bean.SkillDetailData;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.bean.SkillListWithStyleBean;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.bean.SpeakerInfo;
import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.bean.SpeakerUpdateInfo;
import com.sdk.orion.bean.TrafficInfo;
import com.sdk.orion.bean.WakeUpDateCreator;
import com.sdk.orion.bean.WakeUpListBean;
import com.sdk.orion.bean.WakeUpSetAlarmBean;
import com.sdk.orion.bean.WakeUpValueBean;
import com.sdk.orion.bean.WakeWordBean;
import com.sdk.orion.bean.WakeWordOperateRspBean;
import com.sdk.orion.bean.WakeWordOperateStatusBean;
import com.sdk.orion.bean.XiaoWeiAccountBean;
import com.sdk.orion.bean.XiaoWeiAccountStatusBean;
import com.sdk.orion.bean.XiaoWeiPayInfoBean;
import com.sdk.orion.bean.XiaoWeiVipInfoBean;
import com.sdk.orion.callback.AuthorizeCallBack;
import com.sdk.orion.callback.BindLoginCallBack;
import com.sdk.orion.callback.BindMuseLoginCallBack;
import com.sdk.orion.callback.BindWeiXinCallBack;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.DeviceDeleteCallBack;
import com.sdk.orion.callback.GetUserIDCallback;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.JustStateCallBack;
import com.sdk.orion.callback.LogoutCallBack;
import com.sdk.orion.callback.MobileRegisterCallBack;
import com.sdk.orion.callback.PlatformCallback;
import com.sdk.orion.callback.PlatformRemoveCallback;
import com.sdk.orion.callback.RefreshTokenCallback;
import com.sdk.orion.callback.SignCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.callback.SpeakerUpgradeCallback;
import com.sdk.orion.callback.StringCallBack;
import com.sdk.orion.callback.UploadSelectedSpeakerCallback;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.OrionRequest;
import com.sdk.orion.utils.ParamsUtils.ParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.ParamsUtils.XiaoWeiBindOpt;
import com.sdk.orion.utils.PublicMethod;
import com.sdk.orion.utils.SignUtil;
import com.sdk.orion.utils.Urls;

import java.util.List;
import java.util.Map;

/**
 * This is the singleton entry point for SDK requests. Most methods build no request themselves:
 * they hand a request callback, named after the action it sends and carrying the arguments and
 * the caller's callback, to an OrionRequest helper. The outcome reaches the caller only through
 * that callback. The token, login and platform methods near the end are the exception and build
 * a signed HttpRequest directly.
 */
public class OrionClient {
    /**
     * Application context stored by init. It stays null until init runs, and getOrionContext
     * returns it unchanged, so a caller that asks before init gets null.
     */
    private Context mContext;
    /**
     * Download queue shared by every downloadFile call. It is null until the first download
     * creates it and is then reused for the life of the singleton.
     */
    private RequestQueue mDownloadQueue;

    /**
     * Private, so the only instance is the one Holder creates and every caller reaches it through
     * getInstance.
     */
    private OrionClient() {
    }

    public static OrionClient getInstance() {
        // The JVM initializes Holder the first time this line runs, so the client is created
        // lazily and all callers share that one instance without any locking in this class.
        return Holder.orionClient;
    }

    private static class Holder {
        /**
         * Created during Holder's class initialization, which the language runs at most once.
         */
        private static OrionClient orionClient = new OrionClient();
    }

    /**
     * 初始化sdk
     *
     * @param context
     */
    public void init(Context context) {
        // Only the application context is kept, so the singleton does not hold an Activity alive.
        // Calling init again re-runs HttpConfig.init and replaces the stored context.
        mContext = context.getApplicationContext();
        // 设置网络请求框架
        HttpConfig.getInstance().init(context);
    }

    //设置自己的id和secret，方便新的子项目直接接入
    public void startConfig(SdkConfigBean bean) {
        //这里强行判断一下参数
        if (bean.getOvsClientId() != null && !bean.getOvsClientId().isEmpty()){
            // Each of the four values is saved only when it is non-null and non-empty. A bean that
            // fills in just the Ovs client id therefore updates that one entry and leaves any
            // secret or U client id saved earlier in place. The bean itself is dereferenced
            // without a check, so passing null throws.
            Constant.saveOvsClientId(bean.getOvsClientId());
        }
        if (bean.getOvsClientSecret() != null && !bean.getOvsClientSecret().isEmpty()){
            // Same rule for the Ovs secret, so this method can never store an empty or null secret
            // over an existing one.
            Constant.saveOvsSecret(bean.getOvsClientSecret());
        }
        if (bean.getUClientId() != null && !bean.getUClientId().isEmpty()){
            // bindLogin, getUserID and bindMuseLogin read this id back through
            // Constant.getUClientId. If it is skipped here, those requests carry whatever value
            // Constant already holds.
            Constant.saveUClientId(bean.getUClientId());
        }
        if (bean.getUClientSecret() != null && !bean.getUClientSecret().isEmpty()){
            // Only a non-empty U secret replaces the stored one. A null getter result skips the
            // save instead of clearing the old value.
            Constant.saveUSecret(bean.getUClientSecret());
        }
    }

    /**
     * 获取Context
     */
    public static Context getOrionContext() {
        // Static, so code without a client reference can reach the context. It goes through
        // getInstance, which also creates the singleton if nothing has touched it yet.
        return getInstance().mContext;
    }

    /**
     * 下载文件，下载队列在首次使用时创建
     *
     * @param url        下载地址
     * @param fileFolder 保存目录
     * @param fileName   文件名
     * @param listener   下载回调
     */
    public void downloadFile(String url, String fileFolder, String fileName, DownloadCallback listener) {
        // A new request is built on every call, before the queue check. It uses GET, and the
        // folder and file name are passed through unchanged. The two boolean flags are the same
        // for every download started here.
        DownloadRequest downloadRequest = new DownloadRequest(url, RequestMethod.GET, fileFolder, fileName, true, true);
        // Lazy creation: the first download builds the queue and later downloads reuse it, so no
        // queue exists until something is downloaded.
        if (mDownloadQueue == null) {
            // The argument to newDownloadQueue is fixed, so every download made through this
            // client shares one queue built with it.
            mDownloadQueue = HttpConfig.newDownloadQueue(3);
        }
        // Every request is enqueued with the same first argument. The caller's listener travels
        // with the request into the queue and is the caller's only view of the download's result.
        mDownloadQueue.enqueue(0, downloadRequest, listener);
    }

    /**
     * 移动端授权
     *
     * @param authorizeCallBack
     */
    public void authorize(AuthorizeCallBack authorizeCallBack) {
        //这里进行网络请求
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new AuthorizeRequestCallback(this, authorizeCallBack));
    }

    /**
     * 验证token
     */
    public void checkToken(RefreshTokenCallback refreshTokenCallback) {
        // No token is passed from here. The request callback gets only the client and the caller's
        // callback, so any token it checks is not supplied by this method.
        OrionRequest.getOvsCommonRequest(new CheckTokenCallback(this, refreshTokenCallback));
    }

    /**
     * 退出登录
     *
     * @param refreshToken
     * @param certificateId
     * @param refreshTokenCallback
     */
    public void logout(String refreshToken, String certificateId, LogoutCallBack refreshTokenCallback) {
        // The refresh token and the certificate id go to the request callback as given, with no
        // null check here. The caller's LogoutCallBack is the last constructor argument, after the
        // two Strings.
        OrionRequest.getOvsCommonRequest(new AccountLogoutCallback(this, refreshToken, certificateId, refreshTokenCallback));
    }


    /**
     * 刷新token
     */
    public void refreshToken(RefreshTokenCallback refreshTokenCallback) {
        // Unlike most methods, this one builds the POST request itself. The grant type, refresh
        // token, client id, secret and timestamp all come from one bean from ParamsUtil, so the
        // request carries whatever refresh token that bean holds at call time.
        HttpRequest requestBean = new HttpRequest(Urls.getRefreshToken(), RequestMethod.POST);
        // One bean feeds both the params and the sign input below, so the timestamp sent and the
        // timestamp signed are the same value.
        RefreshTokenParamsBean refreshTokenBean = ParamsUtil.getRefreshParams();
        // The sign is computed last, from the bean through getRefreshSign and createSign, not from
        // the params already added. Any field that is changed must be changed on the bean for both
        // views to agree.
        requestBean.addParam("grant_type", refreshTokenBean.getGrant_type())
                .addParam("refresh_token", refreshTokenBean.getRefresh_token())
                .addParam("client_id", refreshTokenBean.getClient_id())
                .addParam("client_secret", refreshTokenBean.getClient_secret())
                .addParam("timestamp", refreshTokenBean.getTimestamp())
                .addParam("sign", SignUtil.createSign(SignUtil.getRefreshSign(refreshTokenBean)));
        // The caller's RefreshTokenCallback goes straight to RequestExecutor with the request. The
        // first argument is -1 here and in the other refresh and platform requests, while
        // bindLogin, getUserID and bindMuseLogin pass 1.
        RequestExecutor.INSTANCE.execute(-1, requestBean, refreshTokenCallback);
    }

    /**
     * 使用指定的 refresh token 刷新token
     */
    public void getRefreshToken(String refreshToken, RefreshTokenCallback refreshTokenCallback) {
        // Same request as refreshToken, except that the refresh token comes from the caller
        // instead of the stored params.
        HttpRequest requestBean = new HttpRequest(Urls.getRefreshToken(), RequestMethod.POST);
        RefreshTokenParamsBean refreshTokenBean = ParamsUtil.getRefreshParams();
        // The override has to happen before the params and the sign are built below. Moved later,
        // the request would send and sign the stored token instead of the argument. Example: with
        // a stored token A and an argument B, both the refresh_token param and getRefreshSign see
        // B.
        refreshTokenBean.setRefresh_token(refreshToken);
        requestBean.addParam("grant_type", refreshTokenBean.getGrant_type())
                .addParam("refresh_token", refreshTokenBean.getRefresh_token())
                .addParam("client_id", refreshTokenBean.getClient_id())
                .addParam("client_secret", refreshTokenBean.getClient_secret())
                .addParam("timestamp", refreshTokenBean.getTimestamp())
                .addParam("sign", SignUtil.createSign(SignUtil.getRefreshSign(refreshTokenBean)));
        // Dispatched like refreshToken, with the same first argument and the caller's callback.
        RequestExecutor.INSTANCE.execute(-1, requestBean, refreshTokenCallback);
    }

    /**
     * 刷新token
     */
    public void requestRefreshToken(String authCode, RefreshTokenCallback callback) {
        // The auth code goes to OrionRequest.getRefreshTokenRequest, an entry point separate from
        // the Ovs common one. The caller's callback is wrapped in RequestRefreshTokenCallback
        // instead of going to the executor as it does in refreshToken.
        OrionRequest.getRefreshTokenRequest(authCode, new RequestRefreshTokenCallback(this, callback));
    }

    /**
     * 获取开机信息
     */
    public void checkOnStart(JsonCallback<OnStartBean> jsonCallback) {
        // No arguments besides the callback, so nothing here changes which start-up data is asked
        // for.
        OrionRequest.getOvsCommonRequest(new OnStartCallback(this, jsonCallback));
    }

    /**
     * 移动端注册
     *
     * @param mobileRegisterCallBack
     */
    public void mobileRegister(MobileRegisterCallBack mobileRegisterCallBack) {
        //这里进行网络请求
        OrionRequest.getOvsCommonRequest(new MobileRegisterRequestCallback(this, mobileRegisterCallBack));
    }

    /**
     * 获取音箱列表
     */
    public void getSpeakerList(final JsonCallback<List<SpeakerInfo>> jsonCallback) {
        // Only the client and the callback are passed, so no argument here selects or filters
        // speakers. The reply type is a List of SpeakerInfo.
        OrionRequest.getOvsCommonRequest(new AccountSpeakerListCallback(this, jsonCallback));
    }

    /**
     * 音箱状态 or 巡检信息
     */
    public void getSpeakerStatus(String need, final JsonCallback<SpeakerStatus> jsonCallback) {
        // Delegates with an empty client id, so callers that name no speaker still go through the
        // three-argument overload. Example: getSpeakerStatus("x", cb) becomes
        // getSpeakerStatus("x", "", cb).
        getSpeakerStatus(need, "", jsonCallback);
    }

    public void getSpeakerStatus(String need, String clientId, final JsonCallback<SpeakerStatus> jsonCallback) {
        // need and clientId go to AccountSpeakerStatusCallback in that order. An empty clientId
        // arrives here when the two-argument overload is used.
        OrionRequest.getOvsCommonRequest(new AccountSpeakerStatusCallback(this, need, clientId, jsonCallback));
    }

    /**
     * 反控接口
     *
     * @param need          option
     * @param clientId      speaker' clientId
     * @param clientOwnerId speaker's clientOwnerId
     * @param value         执行反控的值
     * @param jsonCallback  回调
     */
    public void inverseControlAction(String need, String clientId, String clientOwnerId, Slots.InverseControlAction.ActionValue value, JsonCallback<String> jsonCallback) {
        // Fills in an empty shortcut id and forwards every other argument unchanged to the
        // overload below.
        inverseControlAction(need, clientId, clientOwnerId, value, "", jsonCallback);
    }

    public void inverseControlAction(String need, String clientId, String clientOwnerId, Slots.InverseControlAction.ActionValue value, String shortcutId, JsonCallback<String> jsonCallback) {
        // The constructor takes its arguments in a different order from this method: shortcutId,
        // value, clientOwnerId, need, clientId, then the callback. need, clientId, clientOwnerId
        // and shortcutId are all Strings, so a swap in either signature would still compile.
        OrionRequest.getOvsCommonRequest(new InverseControlActionCallback(this, shortcutId, value, clientOwnerId, need, clientId, jsonCallback));
    }

    /**
     * 获取查询音乐反馈类型
     */
    public void getMusicFeedback(String clientId, List<Integer> musicIds, JsonCallback<FeedBackOptionResponseBean> jsonCallback) {
        // The client id comes first, then the caller's List of music ids as given. Unlike
        // getMusicCollection, the ids here are a List of Integer, not one joined String.
        OrionRequest.getOvsCommonRequest(new MusicFeedbackCallback(this, clientId, musicIds, jsonCallback));
    }

    /**
     * 获取升级信息
     */
    public void getUpdataH5(JsonCallback<SpeakerUpdateInfo> jsonCallback) {
        // Takes only the callback, so no argument here chooses which speaker's upgrade data is
        // fetched.
        OrionRequest.getOvsCommonRequest(new AccountSpeakerUpgradeCallback(this, jsonCallback));
    }

    /**
     * 设备更新
     */
    public void mobileControlSpeakerUpdate(SpeakerInfo speakerInfo, UploadSelectedSpeakerCallback uploadCallback) {
        // The speaker is saved into Constant before the request starts, so the temporary value is
        // stored whether or not the request later succeeds.
        Constant.saveTempSpeakerInfo(speakerInfo);
        // The same SpeakerInfo object that was just saved is also handed to the request callback.
        OrionRequest.getOvsCommonRequest(new UpdateSelectedSpeakerCallback(this, speakerInfo, uploadCallback));
    }

    /**
     * 上传音箱状态
     */
    public void updateInfo(SpeakerInfo speakerInfo, final JustStateCallBack justStateCallBack) {
        //这里进行网络请求
        OrionRequest.getOvsCommonRequest(new UpdateSpeakerInfoCallback(this, speakerInfo, justStateCallBack));
    }

    /**
     * 单个音箱删除接口
     */
    public void speakerDelete(String clientId, String clientOwnerId, DeviceDeleteCallBack deleteCallBack) {
        // clientId comes before clientOwnerId in both this method and the constructor. Both are
        // Strings, so their position is the only thing that tells them apart.
        OrionRequest.getOvsCommonRequest(new AccountSpeakerDeleteCallback(this, clientId, clientOwnerId, deleteCallBack));
    }

    /**
     * 技能查询状态
     */
    public void getSkillList(JsonCallback<List<SkillListBean>> jsonCallback) {
        // Asks for the flat list. getSkillListWithStyle below uses a separate request callback and
        // returns a single grouped bean instead.
        OrionRequest.getOvsCommonRequest(new SkillListCallback(this, jsonCallback));
    }


    /**
     * 获取分组后的技能接口
     */
    public void getSkillListWithStyle(JsonCallback<SkillListWithStyleBean> callback) {
        // Same shape as getSkillList but through SkillListWithStyleCallback, with the reply typed
        // as one SkillListWithStyleBean.
        OrionRequest.getOvsCommonRequest(new SkillListWithStyleCallback(this, callback));
    }

    /**
     * 获取设备机型
     */
    public void getSmEquipList(String type, JsonCallback<String> jsonCallback) {
        // The type String is forwarded unchanged. The reply is typed as String, so no bean is
        // built for it at this level.
        OrionRequest.getOvsCommonRequest(new SmEquipListCallback(this, type, jsonCallback));
    }

    /**
     * 获取设备反馈选项
     */
    public void feedbackHistory(String language, String type, String imei, VoidCallBack jsonCallback) {
        // Three Strings go to FeedbackHistoryCallback in the order language, type, imei. Swapping
        // any two of them would still compile.
        OrionRequest.getOvsCommonRequest(new FeedbackHistoryCallback(this, language, type, imei, jsonCallback));
    }

    /**
     * 提交反馈
     */
    public void feedback(Slots.Feedback feedback, VoidCallBack jsonCallback) {
        // The whole Slots.Feedback object is forwarded as the caller built it. This method adds
        // nothing to it.
        OrionRequest.getOvsCommonRequest(new FeedbackCallback(this, feedback, jsonCallback));
    }

    /**
     * 音箱历史查询
     *
     * @param recordId     记录id
     * @param pageCount    分页大小
     * @param clientIds    用逗号分隔
     * @param type         类型
     */
    public void getQueryHistoryList(int recordId, int pageCount, long needTime, String clientIds, String type,  JsonCallback<SpeakerHistory> jsonCallback) {
        // All five query values are forwarded in declared order: record id, page count, needTime,
        // client ids, type. clientIds is one String, so several speakers are joined before the
        // call, for example "a,b".
        OrionRequest.getOvsCommonRequest(new QueryHistoryCallback(this, recordId, pageCount, needTime, clientIds, type, jsonCallback));
    }

    /**
     * 查询技能详情
     *
     * @param contentId contentId
     * @param skillId   技能ID
     */
    public void getSkillDetail(String contentId, int skillId, JsonCallback<List<SkillDetailData>> jsonCallback) {
        // contentId is a String and skillId an int, forwarded in that order. The reply is a List
        // of SkillDetailData.
        OrionRequest.getOvsCommonRequest(new SkillDetailCallback(this, contentId, skillId, jsonCallback));
    }

    public void getSkillDetailView(int iReconizeResId, SkillDataCallBack<EQDetailBean> back) {
        // Uses SkillDataCallBack rather than JsonCallback. The single int id is forwarded to
        // GetSkillEqDetailCallback.
        OrionRequest.getOvsCommonRequest(new GetSkillEqDetailCallback(this, iReconizeResId, back));
    }

    public void getOrderDetailMessage(int iReconizeResId, String format, SkillDataCallBack<EQOrderBean> back) {
        // Takes the same int id as getSkillDetailView plus a format String, forwarded in that
        // order. The reply is typed as EQOrderBean.
        OrionRequest.getOvsCommonRequest(new GetSkillEqOrderDetailCallback(this, iReconizeResId, format, back));
    }

    /**
     * 获取设备所在地理位置和登录的账号下所有的设备的机型码
     */
    public void getDeviceLocationAndSubType(String deviceId, JsonCallback<Slots.MideaRenameResp> back) {
        // The device id is the only input and is forwarded unchanged. The reply type is fixed by
        // the callback the caller supplies.
        OrionRequest.getOvsCommonRequest(new GetMideaAllNameCallback(this, deviceId, back));
    }

    /**
     * 发送验证码
     *
     * @param deviceId Device ID
     */
    public void sendExpostVerifyCode(String deviceId, JsonCallback<String> back) {
        // Only the device id is sent, and the reply is typed as a plain String.
        OrionRequest.getOvsCommonRequest(new SendVerifyCodeCallback(this, deviceId, back));
    }

    /**
     * 设置运单的手机号码
     *
     * @param deviceId Device ID
     * @param cellNumber 手机号
     */
    public void setExpostPhoneNumber(String deviceId, String cellNumber, JsonCallback<String> back) {
        // Device id, then phone number, both Strings forwarded in that order. No format check is
        // made on the number here.
        OrionRequest.getOvsCommonRequest(new SetExpostPhoneCallback(this, deviceId, cellNumber, back));
    }

    /**
     * 运单查询运单手机号码
     */
    public void getExpostPhoneNumber(JsonCallback<Slots.CellphoneBean> back) {
        // No inputs besides the callback. The reply is parsed into Slots.CellphoneBean, the same
        // type getFindPhoneNumber uses.
        OrionRequest.getOvsCommonRequest(new GetExpostPhoneCallback(this, back));
    }

    /**
     *   运单查询运单列表
     */
    public void getExpostList( JsonCallback<String> back) {
        // No inputs. The list arrives as a String rather than as a bean.
        OrionRequest.getOvsCommonRequest(new GetExpostListCallback(this, back));
    }

    /**
     * 查询寻找手机的手机号码
     */
    public void getFindPhoneNumber(JsonCallback<Slots.CellphoneBean> back) {
        // Shares the Slots.CellphoneBean reply type with getExpostPhoneNumber but goes through its
        // own request callback, GetCellphoneNumberCallback.
        OrionRequest.getOvsCommonRequest(new GetCellphoneNumberCallback(this, back));
    }

    /**
     * 设置寻找手机的手机号码
     */
    public void setFindPhoneNumber(String number, VoidCallBack back) {
        // The number is forwarded with no check here, so an empty or null String reaches the
        // request callback as is.
        OrionRequest.getOvsCommonRequest(new SetCellphoneNumberCallback(this, number, back));
    }

    /**
     * 获取取件地址
     */
    public void getTrafficAddress(JsonCallback<TrafficInfo> callBack) {
        // The TrafficInfo reply has the same type that setTrafficAddress accepts, so a fetched
        // value can be edited and passed back.
        OrionRequest.getOvsCommonRequest(new TrafficGetAddressCallback(this, callBack));
    }

    /**
     * 设置取件地址
     */
    public void setTrafficAddress(TrafficInfo info, JsonCallback<Object> callBack) {
        // The caller's TrafficInfo object is forwarded as given. The reply is typed only as
        // Object.
        OrionRequest.getOvsCommonRequest(new TrafficSetAddressCallback(this, info, callBack));
    }

    /**
     * 获取嗨推荐音箱列表V2
     */
    public void getHiRecommand(JsonCallback<SpeakerHistory.Recommands> jsonCallback) {
        // Only the callback is passed. The reply is the nested SpeakerHistory.Recommands type.
        OrionRequest.getOvsCommonRequest(new HiRecommandCallback(this, jsonCallback));
    }

    //----------------------------------音箱相关服务结束-----------------------------------

    /**
     * 通过historyId交易单号查询历史订单信息
     */
    public void getHistoryIdToOrder(String historyId, JsonCallback<SpeakerHistory.History> callback) {
        // The history id String is forwarded unchanged. The reply is a single
        // SpeakerHistory.History.
        OrionRequest.getOvsCommonRequest(new GetHistoryToOrderCallback(this, historyId, callback));
    }

    //----------------------------------音乐收藏服务开始------------------------------------

    /**
     * 获取音乐收藏状态
     */
    public void getMusicCollection(String skillId, String musicIds, JsonCallback<FavoriteMusicListBean> jsonCallback) {
        // skillId and musicIds are both Strings, forwarded in that order. Several ids have to be
        // joined into one String before this call.
        OrionRequest.getOvsCommonRequest(new GetCollectionCallback(this, skillId, musicIds, jsonCallback));
    }

    /**
     * 删除音乐收藏
     */
    public void delCollection(String skillId, String musicIds, JsonCallback<Boolean> jsonCallback) {
        // Same argument order and types as getMusicCollection. The reply is a Boolean.
        OrionRequest.getOvsCommonRequest(new DelCollectionCallback(this, skillId, musicIds, jsonCallback));
    }

    //-------------------------------音乐收藏服务结束---------------------------------------

    //--------------------------------设置闹钟相关服务开始-----------------------------------

    /**
     * 获取闹钟列表
     */
    public void getAlarmList(JsonCallback<List<MyAlarmBean>> jsonCallback) {
        // No filter argument. The reply is a List of MyAlarmBean.
        OrionRequest.getOvsCommonRequest(new AlarmListCallback(this, jsonCallback));
    }

    /**
     * 获取闹钟详情
     */
    public void getAlarmDetail(int id, JsonCallback<MyAlarmDetailBean> jsonCallback) {
        // The int alarm id is forwarded. deleteAlarm takes the same kind of id.
        OrionRequest.getOvsCommonRequest(new AlarmDetailCallback(this, id, jsonCallback));
    }

    //修改闹钟
    public void modifyAlarm(Slots.AlarmSet set, JsonCallback<MyAlarmModifyBean> jsonCallback) {
        // The whole Slots.AlarmSet is forwarded. setAlarm takes the same type but uses
        // SetAlarmCallback and a MyAlarmSetBean reply, so the method called, not the bean, selects
        // the request callback.
        OrionRequest.getOvsCommonRequest(new ModifyAlarmCallback(this, set, jsonCallback));
    }

    //设置闹钟
    public void setAlarm(Slots.AlarmSet set, JsonCallback<MyAlarmSetBean> jsonCallback) {
        // Same input type as modifyAlarm, with a different request callback and reply type.
        OrionRequest.getOvsCommonRequest(new SetAlarmCallback(this, set, jsonCallback));
    }

    //设置嗨闹钟
    public void setHammerAlarm(Slots.HammerAlarmSet set, JsonCallback<MyAlarmSetBean> jsonCallback) {
        // Takes Slots.HammerAlarmSet instead of AlarmSet but replies with the same MyAlarmSetBean
        // as setAlarm. The request callback is HammerRemindEditCallback.
        OrionRequest.getOvsCommonRequest(new HammerRemindEditCallback(this, set, jsonCallback));
    }

    //删除闹钟
    public void deleteAlarm(int id, JsonCallback<MyAlarmDelBean> jsonCallback) {
        // The int id goes to DeleteAlarmCallback. deleteHammerAlarm shares the argument and reply
        // types, so passing an id to the wrong one of the two still compiles.
        OrionRequest.getOvsCommonRequest(new DeleteAlarmCallback(this, id, jsonCallback));
    }

    //删除嗨闹钟
    public void deleteHammerAlarm(int id, JsonCallback<MyAlarmDelBean> jsonCallback) {
        // Same as deleteAlarm, but through HammerRemindDeleteCallback.
        OrionRequest.getOvsCommonRequest(new HammerRemindDeleteCallback(this, id, jsonCallback));
    }

    //一段闹钟详情
    public void simpleSceneDetail(int id, JsonCallback<MyAlarmSimpleSceneDetailBean> jsonCallback) {
        // The int id is forwarded. The reply is MyAlarmSimpleSceneDetailBean.
        OrionRequest.getOvsCommonRequest(new SimpleSceneDetailCallback(this, id, jsonCallback));
    }

    //设置回家模式
    public void setSimpleScene(List<Slots.SimpleScene> list, JsonCallback<MyAlarmSimpleSceneSetBean> jsonCallback) {
        // The caller's List of Slots.SimpleScene is forwarded as given. An empty list is not
        // checked for here.
        OrionRequest.getOvsCommonRequest(new SetSimpleSceneCallback(this, list, jsonCallback));
    }

    //校验简单场景步骤
    public void checkSimpleStep(Slots.CheckSimpleStep step, JsonCallback<MyAlarmCheckBean> jsonCallback) {
        // The single Slots.CheckSimpleStep is forwarded. The reply is MyAlarmCheckBean.
        OrionRequest.getOvsCommonRequest(new CheckSimpleStepCallback(this, step, jsonCallback));
    }

    //----------------------------------设置闹钟相关服务结束-----------------------------

    //--------------------------------指令与唤醒词相关服务----------------------------------

    /**
     * 删除自定义指令
     *
     * @param id 指令id
     */
    public void deleteCommandById(int id, JsonCallback<CommandDeleteResponse> jsonCallback) {
        // The command id goes to CommandDeleteCallback. The reply is a CommandDeleteResponse.
        OrionRequest.getOvsCommonRequest(new CommandDeleteCallback(this, id, jsonCallback));
    }

    /**
     * 新增自定义指令
     */
    public void addCommand(String commandWord, int type, CommandCUCBean bean, JsonCallback<CommandCreateResponse> jsonCallback) {
        // The word, the int type and the CommandCUCBean are forwarded in that order.
        // checkCommandResource takes the same three, and updateCommand puts the id in front of
        // them.
        OrionRequest.getOvsCommonRequest(new CommandCreateCallback(this, commandWord, type, bean, jsonCallback));
    }

    /**
     * 修改自定义指令
     */
    public void updateCommand(int id, String commandWord, int type, CommandCUCBean bean, JsonCallback<CommandCreateResponse> jsonCallback) {
        // Same inputs as addCommand with the command id first. The reply shares the
        // CommandCreateResponse type.
        OrionRequest.getOvsCommonRequest(new CommandUpdateCallback(this, id, commandWord, type, bean, jsonCallback));
    }

    /**
     * 校验指令资源
     */
    public void checkCommandResource(String commandWord, int type, CommandCUCBean bean, JsonCallback<CommandCheckResponse> jsonCallback) {
        // Same three inputs as addCommand, but the reply is a CommandCheckResponse.
        OrionRequest.getOvsCommonRequest(new CommandResourceCheckCallback(this, commandWord, type, bean, jsonCallback));
    }

    /**
     * 查询指令是否存在
     *
     * @param commandWord  查询指令的内容
     */
    public void checkCommandWord(String commandWord, JsonCallback<CommandCheckResponse> jsonCallback) {
        // Only the word is sent. The reply type is shared with checkCommandResource.
        OrionRequest.getOvsCommonRequest(new CommandWordCheckCallback(this, commandWord, jsonCallback));
    }

    /**
     * 获取①自定义资源列表
     */
    public void getCommandList(JsonCallback<CommandListBean> jsonCallback) {
        // No inputs. The whole list comes back as one CommandListBean.
        OrionRequest.getOvsCommonRequest(new CommandListCallback(this, jsonCallback));
    }

    /**
     * ②获取指令市场资源列表
     */
    public void getCommandMarketList(JsonCallback<CommandMarketListBean> jsonCallback) {
        // No inputs. The reply is one CommandMarketListBean.
        OrionRequest.getOvsCommonRequest(new CommandMarketListCallback(this, jsonCallback));
    }

    /**
     * 获取③指令市场详情
     */
    public void getCommandMarketDetail(int id, JsonCallback<CommandMarketDetailBean> jsonCallback) {
        // The int id is forwarded. collectCommandMarketById takes the same kind of id.
        OrionRequest.getOvsCommonRequest(new CommandMarketDetailCallback(this, id, jsonCallback));
    }

    /**
     * 收藏④指令市场资源接口
     *
     * @param id           资源id
     */
    public void collectCommandMarketById(int id, JsonCallback<CommandMarketCollectBean> jsonCallback) {
        // Forwards the id to CommandMarketCollectCallback.
        OrionRequest.getOvsCommonRequest(new CommandMarketCollectCallback(this, id, jsonCallback));
    }

    /**
     * 获取⑤唤醒词列表
     */
    public void getWakeWordList(final JsonCallback<List<WakeWordBean>> jsonCallback) {
        // No inputs. The reply is a List of WakeWordBean.
        OrionRequest.getOvsCommonRequest(new WakeWordListCallback(this, jsonCallback));
    }

    /**
     * 校验⑥唤醒词
     */
    public void checkWakeWord(String content, JsonCallback<WakeWordOperateStatusBean> jsonCallback) {
        // The content String is forwarded. The reply is WakeWordOperateStatusBean, also the reply
        // type of rollbackWakeWord and getWakeWordStatus.
        OrionRequest.getOvsCommonRequest(new WakeWordCheckCallback(this, content, jsonCallback));
    }

    /**
     * 新增⑦唤醒词
     */
    public void addWakeWord(String wakeKey, String sense, JsonCallback<WakeWordOperateRspBean> jsonCallback) {
        // wakeKey, then sense, both Strings, passed to WakeWordAddCallback in that order.
        OrionRequest.getOvsCommonRequest(new WakeWordAddCallback(this, wakeKey, sense, jsonCallback));
    }

    /**
     * 切换⑧唤醒词
     */
    public void switchWakeWord(final int id, JsonCallback<WakeWordOperateRspBean> jsonCallback) {
        // The id is forwarded. The reply WakeWordOperateRspBean is shared with addWakeWord and
        // deletWakeWord.
        OrionRequest.getOvsCommonRequest(new WakeWordSwitchCallback(this, id, jsonCallback));
    }

    /**
     * 删除⑨唤醒词
     */
    public void deletWakeWord(int id, JsonCallback<WakeWordOperateRspBean> jsonCallback) {
        // The int id goes to WakeWordDeleteCallback.
        OrionRequest.getOvsCommonRequest(new WakeWordDeleteCallback(this, id, jsonCallback));
    }

    /**
     * 回滚⑩唤醒词
     */
    public void rollbackWakeWord(int id, JsonCallback<WakeWordOperateStatusBean> jsonCallback) {
        // Uses WakeWordTxRollbackCallback with the id. The reply type matches getWakeWordStatus.
        OrionRequest.getOvsCommonRequest(new WakeWordTxRollbackCallback(this, id, jsonCallback));
    }

    /**
     * 查询⑪唤醒词状态
     */
    public void getWakeWordStatus(int id, JsonCallback<WakeWordOperateStatusBean> jsonCallback) {
        // Forwards the id to WakeWordTxRstCallback.
        OrionRequest.getOvsCommonRequest(new WakeWordTxRstCallback(this, id, jsonCallback));
    }

    /**
     * 绑定或修改小微⑫账号
     */
    public void bindXiaoWeiAccount(String bossId, String bossKey, int bossType, String deviceId, XiaoWeiJsonCallback<XiaoWeiAccountBean> jsonCallback) {
        // Sets the option to XiaoWeiBindOpt.bind and forwards the other arguments in order to the
        // overload below.
        bindXiaoWeiAccount(bossId, bossKey, bossType, deviceId, XiaoWeiBindOpt.bind, jsonCallback);
    }

    /**
     * 绑定或修改小微⑫账号
     */
    public void bindXiaoWeiAccount(String bossId, String bossKey, int bossType, String deviceId, XiaoWeiBindOpt bindOpt, XiaoWeiJsonCallback<XiaoWeiAccountBean> jsonCallback) {
        // Goes through OrionRequest.getXiaoWeiRequest rather than the Ovs common entry point. The
        // constructor order (boss id, key, type, device id, option, callback) matches this
        // method's order.
        OrionRequest.getXiaoWeiRequest(new GetXiaoWeiAccountBindCallback(this, bossId, bossKey, bossType, deviceId, bindOpt, jsonCallback));
    }

    /**
     * 解绑小微⑬账号
     */
    public void unbindXiaoWeiAccount(XiaoWeiJsonCallback<XiaoWeiAccountBean> jsonCallback) {
        // Only the callback is passed, through the same getXiaoWeiRequest entry point.
        OrionRequest.getXiaoWeiRequest(new GetXiaoWeiAccountUnbindCallback(this, jsonCallback));
    }

    /**
     * 获取小微VIP⑭信息
     */
    public void getXiaoWeiVipInfo(XiaoWeiJsonCallback<XiaoWeiVipInfoBean> jsonCallback) {
        // Same entry point, with no inputs besides the callback.
        OrionRequest.getXiaoWeiRequest(new GetXiaoWeiVipInfoCallback(this, jsonCallback));
    }

    /**
     * 获取小微绑定账号⑮状态
     */
    public void getXiaoWeiAccountStatus(XiaoWeiJsonCallback<XiaoWeiAccountStatusBean> jsonCallback) {
        // Same entry point, with the reply typed as XiaoWeiAccountStatusBean.
        OrionRequest.getXiaoWeiRequest(new GetXiaoWeiAccountStatusCallback(this, jsonCallback));
    }

    /**
     * 获取小微支付⑯信息
     */
    public void getXiaoWeiPayInfo(JsonCallback<XiaoWeiPayInfoBean> jsonCallback) {
        // Also uses getXiaoWeiRequest, but here the caller passes a plain JsonCallback, while the
        // other methods on this entry point take XiaoWeiJsonCallback.
        OrionRequest.getXiaoWeiRequest(new GetXiaoWeiPayInfoCallback(this, jsonCallback));
    }

    //----------------------------------指令与唤醒词相关服务结束----------------------------

    //-----------------------------------定时唤醒相关服务开始---------------------------------

    /**
     * 查询定时唤醒列表
     */
    public void getWakeUpList(JsonCallback<List<WakeUpListBean>> jsonCallback) {
        // No inputs. The reply is a List of WakeUpListBean, fetched through GetSayBadCallback.
        OrionRequest.getOvsCommonRequest(new GetSayBadCallback(this, jsonCallback));
    }

    /**
     * 设置定时⑰唤醒
     */
    public void saveWakeUp(WakeUpDateCreator creator, WakeUpValueBean deviceData,
                           String sound,
                           String version,
                           String isDefaultSound,
                           JsonCallback<WakeUpSetAlarmBean> jsonCallback) {
        // The type String is the literal TIME, and the time comes from creator.getShowTime(). The
        // three sound Strings are bundled into one SoundInfo in the order sound, version,
        // isDefaultSound. creator is read without a null check, so a null creator throws before
        // any request starts.
        Slots.WakeUpBean value = new Slots.WakeUpBean("TIME",
                creator.getShowTime(),
                deviceData,
                new Slots.WakeUpBean.SoundInfo(sound, version, isDefaultSound));
        //设置定时唤醒
        OrionRequest.getOvsCommonRequest(new GetSayBedModifyCallback(this, value,jsonCallback));
    }

    /**
     * 设置定时⑱唤醒开关
     */
    public void switchWakeUp(String id, int delay, String owner_id, int state,
                             JsonCallback<String> jsonCallback) {
        // The constructor order is id, owner_id, delay, state, which differs from this method's
        // order of id, delay, owner_id, state. Both pairs share a type, so a swap would compile.
        Slots.WakeUpChildBean ment = new Slots.WakeUpChildBean(id, owner_id, delay, state);
        // The child bean is wrapped in Slots.WakeUpSwitch before it is sent.
        Slots.WakeUpSwitch value = new Slots.WakeUpSwitch(ment);
        // Only the wrapped value reaches GetSayBedSwitchCallback. The reply is a String.
        OrionRequest.getOvsCommonRequest(new GetSayBedSwitchCallback(this, value, jsonCallback));
    }

    //--------------------------------定时唤醒相关服务结束--------------------------------

    //--------------------------------banner相关服务开始---------------------------------

    /**
     * 获取 banner 列表
     */
    public void getBannerList(final JsonCallback<List<BannerListBean>> jsonCallback) {
        // No inputs. The reply is a List of BannerListBean.
        OrionRequest.getOvsCommonRequest(new GetBannerListCallback(this, jsonCallback));
    }

    /**
     * 获取智能家居 banner
     */
    public void getSmartBannerList(final JsonCallback<List<BannerListBean>> jsonCallback) {
        // Same reply type as getBannerList, but through GetSmartBannerListCallback.
        OrionRequest.getOvsCommonRequest(new GetSmartBannerListCallback(this, jsonCallback));
    }

    //----------------------------------banner相关服务结束-----------------------------

    //------------------------------------声纹相关服务开始--------------------------------

    /**
     * 获取声纹列表
     */
    public void getVoicePrintList(SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // No inputs. Every voice print method below replies with the same OrionSdkVoicePrintBean,
        // except getVoiceAdPic.
        OrionRequest.getOvsCommonRequest(new VoicePrintListCallback(this, callback));
    }

    /**
     * 添加声纹
     */
    public void getVoicePrintAdd(String add, String sound, String isDefault, SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // add, sound and isDefault are forwarded as Strings in that order. None of them is checked
        // here.
        OrionRequest.getOvsCommonRequest(new VoicePrintAddCallback(this, add, sound, isDefault, callback));
    }

    /**
     * 结束添加声纹流程
     */
    public void getVoicePrintStopAdd(int operate, SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // The int operate value is forwarded unchanged. Its range is not checked in this method.
        OrionRequest.getOvsCommonRequest(new VoicePrintStopAddCallback(this, operate, callback));
    }

    /**
     * 删除声纹
     */
    public void getVoicePrintDel(int operate, SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // Same single int input as getVoicePrintStopAdd, through VoicePrintDelCallback.
        OrionRequest.getOvsCommonRequest(new VoicePrintDelCallback(this, operate, callback));
    }

    /**
     * 开始声纹授权
     */
    public void getVoicePrintAuthorizationStart(int operate, SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // The int is forwarded to VoicePrintAgreementCallback.
        OrionRequest.getOvsCommonRequest(new VoicePrintAgreementCallback(this, operate, callback));
    }

    /**
     * 取消声纹授权
     */
    public void getVoicePrintAuthorizationStop(int operate, SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // The int is forwarded to VoicePrintAgreementStopCallback, the counterpart of the method
        // above.
        OrionRequest.getOvsCommonRequest(new VoicePrintAgreementStopCallback(this, operate, callback));
    }

    /**
     * 获取声纹流程信息
     */
    public void getVoicePrintRegistStatusInfo(int taskId, int lang, SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // taskId, then lang, both ints, so their order is the only thing keeping them apart.
        OrionRequest.getOvsCommonRequest(new VoicePrintRegAuthInfoCallback(this, taskId, lang, callback));
    }

    /**
     * 获取wx合同信息
     */
    public void getWechatContractInfo(int wx, SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // The int wx is forwarded unchanged to WechatContractInfoCallback.
        OrionRequest.getOvsCommonRequest(new WechatContractInfoCallback(this, wx, callback));
    }

    /**
     * 删除声纹授权
     */
    public void delVoicePrintAuthorization(int delete, SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // The int is forwarded to WechatAgreementDelCallback. delVoicePrintAccountInfo takes the
        // same type through a different request callback.
        OrionRequest.getOvsCommonRequest(new WechatAgreementDelCallback(this, delete, callback));
    }

    /**
     * 删除声纹账号
     */
    public void delVoicePrintAccountInfo(int delete, SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // The int is forwarded to VoicePrintAccountInfoCallback.
        OrionRequest.getOvsCommonRequest(new VoicePrintAccountInfoCallback(this, delete, callback));
    }

    /**
     * 声纹昵称修改
     *
     * @param nick 昵称
     */
    public void updateVoicePrintNickName(int update, String nick, SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // The int update value comes first, then the nickname String. The nickname is not checked
        // here.
        OrionRequest.getOvsCommonRequest(new VoicePrintUpdateNicknameCallback(this, update, nick, callback));
    }

    /**
     * 获取声纹与昵称关联的音箱
     */
    public void getVoicePrintSpeakerRel(int getSpeakerRel, SkillDataCallBack<OrionSdkVoicePrintBean> callback) {
        // The int is forwarded to VoicePrintSpeakerRelCallback.
        OrionRequest.getOvsCommonRequest(new VoicePrintSpeakerRelCallback(this, getSpeakerRel, callback));
    }

    /**
     * 声纹返回广告图信息
     */
    public void getVoiceAdPic(JsonCallback<OrionSdkVoicePrintAdPic> callback) {
        // Unlike the voice print methods above, this one takes a JsonCallback and replies with
        // OrionSdkVoicePrintAdPic.
        OrionRequest.getOvsCommonRequest(new BizappVoicePayAdPicCallback(this, callback));
    }

    /**
     * 查询询问免费的状态
     */
    public void getAskFreeStatus(JsonCallback<AskFreeBean> jsonCallback) {
        // No inputs. The reply is AskFreeBean, the same type switchAskFreeStatus returns.
        OrionRequest.getOvsCommonRequest(new AskFreeStatusCallback(this, jsonCallback));
    }

    /**
     * 设置询问免费的状态
     */
    public void switchAskFreeStatus(String setEnabled, JsonCallback<AskFreeBean> jsonCallback) {
        // setEnabled is a String, not a boolean, so the caller supplies its text form. It is
        // forwarded unchanged.
        OrionRequest.getOvsCommonRequest(new AskFreeSwitchCallback(this, setEnabled, jsonCallback));
    }

    /**
     * 音乐冷启动接口
     */
    public void startColdBootMusic(int flag, List<Integer> skillId, JsonCallback<ColdBootBean> jsonCallback) {
        // The int flag, then the caller's List of skill ids, forwarded as given.
        OrionRequest.getOvsCommonRequest(new ColdBootStartMusicCallback(this, flag, skillId, jsonCallback));
    }

    /**
     * 新冷启动接口(全局冷启动)
     */
    public void startMusicColdStartV2(String need, String flag, String vol, JsonCallback<MusicColdStartV2Bean> jsonCallback) {
        // need, flag and vol are all Strings, forwarded in that order, so a swap would compile.
        OrionRequest.getOvsCommonRequest(new ColdBootStartMusicV2Callback(this, need, flag, vol, jsonCallback));
    }

    /**
     * 下发信息给音箱
     */
    public void pushHighVoice(String clientId, VoidCallBack callback) {
        // The client id is forwarded to PushHighVoiceCallback.
        OrionRequest.getOvsCommonRequest(new PushHighVoiceCallback(this, clientId, callback));
    }

    /**
     * 查询[EQ,超能,闪听]
     */
    public void searchMusicContentList(String vol, String type, JsonCallback<HammerMusicList> jsonCallback) {
        // vol, then type, both Strings. The reply is HammerMusicList, shared with getFmList.
        OrionRequest.getOvsCommonRequest(new HammerMusicSearchListCallback(this, vol, type, jsonCallback));
    }

    /**
     * 查询[EQ,超能,闪听]收藏列表
     */
    public void searchMusicCollectionList(JsonCallback<HammerMusicCollectionList> jsonCallback) {
        // No inputs. The reply is HammerMusicCollectionList, shared with searchFmCollectionList.
        OrionRequest.getOvsCommonRequest(new HammerMusicCollectionListCallback(this, jsonCallback));
    }

    /**
     * 添加[EQ,超能,闪听]收藏列表
     */
    public void addMusicCollection(HammerMusicBean bean, JsonCallback<HammerMessageBean> jsonCallback) {
        // The HammerMusicBean is forwarded as given. addFmCollection takes the same type through a
        // different request callback.
        OrionRequest.getOvsCommonRequest(new HammerMusicAddCollectionCallback(this, bean, jsonCallback));
    }

    /**
     * 删除[EQ,超能,闪听]收藏
     */
    public void deleteMusicCollection(String musicIds, JsonCallback<HammerMessageBean> jsonCallback) {
        // musicIds is one String. Several ids must be joined before this call.
        OrionRequest.getOvsCommonRequest(new HammerMusicDeleteCollectionCallback(this, musicIds, jsonCallback));
    }

    /**
     * 获取电台列表
     */
    public void getFmList(String musicIds, String vol, JsonCallback<HammerMusicList> jsonCallback) {
        // musicIds, then vol, both Strings, in that order.
        OrionRequest.getOvsCommonRequest(new HammerFmSearchListCallback(this, musicIds, vol, jsonCallback));
    }

    /**
     * 收藏电台列表列表
     */
    public void searchFmCollectionList(JsonCallback<HammerMusicCollectionList> jsonCallback) {
        // No inputs. Same reply type as searchMusicCollectionList.
        OrionRequest.getOvsCommonRequest(new HammerFmCollectionListCallback(this, jsonCallback));
    }

    /**
     * 添加收藏 电台
     */
    public void addFmCollection(HammerMusicBean bean, JsonCallback<HammerMessageBean> jsonCallback) {
        // Forwards the bean to HammerFmAddCollectionCallback.
        OrionRequest.getOvsCommonRequest(new HammerFmAddCollectionCallback(this, bean, jsonCallback));
    }

    /**
     * 删除电台收藏
     */
    public void deleteFmCollection(String musicIds, JsonCallback<HammerMessageBean> jsonCallback) {
        // Same shape as deleteMusicCollection, through HammerFmDeleteCollectionCallback.
        OrionRequest.getOvsCommonRequest(new HammerFmDeleteCollectionCallback(this, musicIds, jsonCallback));
    }

    /**
     * 查询闹钟详情
     */
    public void getHammerAlarmDetail(int id, JsonCallback<HammerAlarmDetailBean> jsonCallback) {
        // The int id goes to HammerRemindViewCallback. The reply is HammerAlarmDetailBean.
        OrionRequest.getOvsCommonRequest(new HammerRemindViewCallback(this, id, jsonCallback));
    }

    /**
     * 查询闹钟列表
     */
    public void getHammerAlarmList(JsonCallback<List<HammerAlarmBean>> jsonCallback) {
        // No inputs. The reply is a List of HammerAlarmBean.
        OrionRequest.getOvsCommonRequest(new HammerRemindListCallback(this, jsonCallback));
    }

    /**
     * 开/关旧船过身
     */
    public void settingOldShipStatus(String flag, JsonCallback<HammerStatusBean> jsonCallback) {
        // flag is a String and is forwarded unchanged. The reply is HammerStatusBean.
        OrionRequest.getOvsCommonRequest(new HammerOldShipEditCallback(this, flag, jsonCallback));
    }

    /**
     * 查询旧船过身开关
     */
    public void getOldShipStatus(JsonCallback<HammerSearchStatusBean> jsonCallback) {
        // No inputs. The reply is HammerSearchStatusBean.
        OrionRequest.getOvsCommonRequest(new HammerOldShipSearchCallback(this, jsonCallback));
    }

    /**
     * 查询旧船过身统计
     */
    public void searchOldShipStatistic(String bean, String type, JsonCallback<HammerOldShipStatisticBean> jsonCallback) {
        // The parameter named bean is a String, forwarded before type.
        OrionRequest.getOvsCommonRequest(new HammerOldShipStatisticCallback(this, bean, type, jsonCallback));
    }

    /**
     * 查询绑定人 收藏列表
     */
    public void getCollectionStatisticList(JsonCallback<HammerCollectionList> jsonCallback) {
        // No inputs. The reply is HammerCollectionList.
        OrionRequest.getOvsCommonRequest(new HammerCollectionListCallback(this, jsonCallback));
    }

    /**
     * 查询内容中心 Banner
     */
    public void getContentBannerData(ContentCallBack<HammerContentBannerBean> jsonCallback) {
        // Unlike the Ovs common methods, the content calls go through getUCenterRequest with
        // Urls.getAuthorize() as the URL argument. The ContentCallBack is wrapped in
        // ContentBannerCallback.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new ContentBannerCallback(this, jsonCallback));
    }

    /**
     * 查询内容中心 Page
     */
    public void getContentHomePageData(ContentCallBack<List<ContentHomePageData>> jsonCallback) {
        // Same entry point and URL as getContentBannerData. The reply is a List of
        // ContentHomePageData.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new ContentHomePageCallback(this, jsonCallback));
    }

    /**
     * 查询内容中心 指定分组List
     * @param catalog_info_id 分组Key
     */
    public void getContentListData(int catalog_info_id, ContentCallBack<ContentListBean> jsonCallback) {
        // The int catalog id is forwarded to ContentListCallback.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new ContentListCallback(this, catalog_info_id, jsonCallback));
    }

    /**
     * 查询内容中心指定内容
     *
     * @param catalog_info_id 分组Key
     */
    public void getContentDetailData(int catalog_info_id, ContentCallBack<ContentDetailBean> jsonCallback) {
        // Same id type as getContentListData, through ContentDetailCallback.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new ContentDetailCallback(this, catalog_info_id, jsonCallback));
    }

    /**
     * 查询内容中心指定内容 章节列表
     */
    public void getContentDetailPageList(int catalog_info_id, int pageNum, int pageSize, ContentCallBack<ContentCatalogListBean> jsonCallback) {
        // Catalog id, page number and page size are all ints, forwarded in that order, so a swap
        // would compile.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new ContentDetailCatalogCallback(this, catalog_info_id, pageNum, pageSize, jsonCallback));
    }

    /**
     * 智能家居请求
     */
    public void getSmartHomeSdk(String domain, Object bodyData, ContentCallBack<String> jsonCallback) {
        // The domain String and the untyped bodyData are forwarded unchanged. The reply is a
        // String.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new SmartHomeSdkCallback(this, domain, bodyData, jsonCallback));
    }

    /**
     * 智能家居 POST 请求
     *
     * @param pathUrl 路径
     * @param obj 需要传递的Body
     * @param jsonCallback jsonCallback
     */
    public void getSmartHomeSdkPost(String pathUrl, Object obj, ContentCallBack<String> jsonCallback) {
        // pathUrl and the body object are forwarded in that order. No serialization happens in
        // this method.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new SmartHomeSdkPostCallback(this, pathUrl, obj, jsonCallback));
    }

    /**
     * 下单
     *
     * @param cataloginfoId cataloginfoId
     * @param productId     产品ID
     * @param pricePoint    计费点
     * @param pack          套餐ID
     * @param pay_type      支付类型
     */
    public void placeOrder(String cataloginfoId, int productId, String pricePoint, String pack, int pay_type, SkillDataCallBack<ContentOrderData> jsonCallback) {
        // Goes through the Ovs common entry point, unlike the content queries. The arguments reach
        // PlaceOrderCallback in signature order: catalog id, product id, price point, pack, pay
        // type.
        OrionRequest.getOvsCommonRequest(new PlaceOrderCallback(this, cataloginfoId, productId, pricePoint, pack, pay_type, jsonCallback));
    }

    /**
     * PUT S3 URL
     */
    public void getAwsS3PutUrl(String file_name, JsonCallback<AwsS3UrlBean> jsonCallback) {
        // The file name is forwarded unchanged. The reply is AwsS3UrlBean.
        OrionRequest.getOvsCommonRequest(new GetS3PutUrlCallback(this, file_name, jsonCallback));
    }

    /**
     * 查询已购买的内容
     */
    public void getPurchasedList(ContentCallBack<MyPurchasedBean> jsonCallback, Map<String, String> params) {
        // The map comes second in this signature but before the callback in the constructor. The
        // caller's map is passed as given.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new PurchasedListCallback(this, params, jsonCallback));
    }

    /**
     * 关键词搜索内容
     */
    public void startSearch(ContentCallBack<List<SearchResultBean>> jsonCallback, Map<String, String> params) {
        // Same argument placement as getPurchasedList. The reply is a List of SearchResultBean.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new ContentSearchCallback(this, params, jsonCallback));
    }

    /**
     * 查询子类搜索内容
     */
    public void startSubSearch(ContentCallBack<SearchResultBean> jsonCallback, Map<String, String> params) {
        // Same as startSearch, except the reply is a single SearchResultBean.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new ContentSubSearchCallback(this, params, jsonCallback));
    }

    /**
     * 微信登录QRC Code 提示
     */
    public void postAiAttendanceTips(StringCallBack stringCallBack) {
        // Only the StringCallBack is passed, wrapped in AttendanceTipsCallback.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new AttendanceTipsCallback(this, stringCallBack));
    }

    /**
     * 微信扫码登录
     *
     * @param uCenterClientId uCenterClientId
     * @param code            微信返回码
     * @param thirdPartyId    微信返回ID
     * @param timeStamp       时间戳
     */
    public void bindWeiXin(String uCenterClientId, String code, String thirdPartyId, String timeStamp, BindWeiXinCallBack callBack) {
        // The only getUCenterRequest call here that uses Urls.getWeiXinAuth(). The constructor
        // takes client id, code, timeStamp, thirdPartyId, so the last two are swapped relative to
        // this signature. All four are Strings.
        OrionRequest.getUCenterRequest(Urls.getWeiXinAuth(), new WeiXinAuthCallback(this, uCenterClientId, code, timeStamp, thirdPartyId, callBack));
    }

    /**
     * 获取上传标示
     */
    public void getUploadSign(SignCallBack callBack, String bindmobilename) {
        // The callback comes first in this signature, but the name String comes before it in the
        // constructor.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new UploadSignCallback(this, bindmobilename, callBack));
    }

    /**
     * 获取Rom 升级
     */
    public void getSpeakerUpgradeRom(SpeakerUpgradeCallback jsonCallback) {
        // Only the callback is passed, through SpeakerUpgradeRomCallback.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new SpeakerUpgradeRomCallback(this, jsonCallback));
    }

    /**
     * 获取Apk 升级
     */
    public void getSpeakerUpgradeApk(SpeakerUpgradeCallback jsonCallback) {
        // Same as getSpeakerUpgradeRom, through SpeakerUpgradeApkCallback.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new SpeakerUpgradeApkCallback(this, jsonCallback));
    }

    /**
     * 获取Info 升级
     *
     * @param user_id      用户ID
     */
    public void getSpeakerUpgradeInfo(SpeakerUpgradeCallback jsonCallback, String user_id) {
        // user_id is forwarded ahead of the callback, the reverse of this method's parameter
        // order.
        OrionRequest.getUCenterRequest(Urls.getAuthorize(), new SpeakerUpgradeInfoCallback(this, user_id, jsonCallback));
    }

    /**
     * 获取免打扰状态
     */
    public void getNotDisturbConfig(JsonCallback<NotDisturbBean> jsonCallback) {
        // No inputs. The reply is NotDisturbBean.
        OrionRequest.getOvsCommonRequest(new NotDisturbConfigCallback(this, jsonCallback));
    }

    /**
     * 打开免打扰
     *
     * @param time 免打扰时间
     */
    public void turnOnNotDisturb(Slots.NoDotDisturb.Time time, JsonCallback<Slots.NoDotDisturb> jsonCallback) {
        // The Slots.NoDotDisturb.Time value is forwarded. The reply is the enclosing
        // Slots.NoDotDisturb type.
        OrionRequest.getOvsCommonRequest(new NotDisturbOnCallback(this, time, jsonCallback));
    }

    /**
     * 关闭免打扰
     */
    public void turnOffNotDisturb(JsonCallback<Slots.NoDotDisturb> jsonCallback) {
        // No inputs, and the same reply type as turnOnNotDisturb.
        OrionRequest.getOvsCommonRequest(new NotDisturbOffCallback(this, jsonCallback));
    }

    /**
     * 绑定账号
     */
    public void bindLogin(String programSession, String mobileNumber, String accessToken, BindLoginCallBack jsonCallback) {
        //这里进行网络请求
        String timestamp = PublicMethod.getSystemTimeString();
        // One timestamp is captured above and used for both the timestamp field and the sign, so
        // the two always match. The sign takes the client id, session, mobile, token and timestamp
        // in that order. No request method is passed here, unlike the POST calls, so the
        // HttpRequest default applies.
        HttpRequest requestBean = new HttpRequest(Urls.getBindLogin());
        // programSession is sent under session_id and accessToken under origin_appid.
        // Constant.getUClientId is read twice, once for the param and once for the sign, so both
        // see the value saved by startConfig at call time.
        requestBean.addParam("client_id", Constant.getUClientId())
                .addParam("session_id", programSession)
                .addParam("mobile", mobileNumber)
                .addParam("origin_appid", accessToken)
                .addParam("timestamp", timestamp)
                .addParam("sign", SignUtil.createSign(SignUtil.getSignParams(Constant.getUClientId(), programSession, mobileNumber, accessToken, timestamp)));
        // The BindLoginCallBack goes to the executor directly, with first argument 1, as in
        // getUserID and bindMuseLogin.
        RequestExecutor.INSTANCE.execute(1, requestBean, jsonCallback);
    }

    /**
     * 获取user id
     *
     * @param getUserIDCallback 回调
     */
    public void getUserID(GetUserIDCallback getUserIDCallback) {
        //这里进行网络请求
        String timestamp = PublicMethod.getSystemTimeString();
        // Built with only a URL, like bindLogin, so the request method is whatever HttpRequest
        // uses by default.
        HttpRequest requestBean = new HttpRequest(Urls.getUserId());
        // The params carry the client id, the timestamp and the access token, the last read from
        // Constant at call time. The sign helper is given only the timestamp, the same String sent
        // as the param.
        requestBean.addParam("client_id", Constant.getUClientId())
                .addParam("timestamp", timestamp)
                .addParam("access_token", Constant.getAccessToken())
                .addParam("sign", SignUtil.createSign(SignUtil.getUserSign(timestamp)));
        // Dispatched directly with the caller's GetUserIDCallback.
        RequestExecutor.INSTANCE.execute(1, requestBean, getUserIDCallback);
    }

    /**
     * Muse 登录绑定
     */
    public void bindMuseLogin(String programSession, BindMuseLoginCallBack jsonCallback) {
        //这里进行网络请求
        String timestamp = PublicMethod.getSystemTimeString();
        // POST, unlike bindLogin and getUserID, which leave the method at its default.
        HttpRequest requestBean = new HttpRequest(Urls.getBindMuseLogin(), RequestMethod.POST);
        // programSession is sent under the oauth_code key. The sign is built from the client id,
        // that session and the timestamp, in that order, using the same timestamp String as the
        // param.
        requestBean.addParam("client_id", Constant.getUClientId())
                .addParam("oauth_code", programSession)
                .addParam("timestamp", timestamp)
                .addParam("sign", SignUtil.createSign(SignUtil.getMuseParams(Constant.getUClientId(), programSession, timestamp)));
        // Dispatched directly with the caller's BindMuseLoginCallBack and first argument 1.
        RequestExecutor.INSTANCE.execute(1, requestBean, jsonCallback);
    }

    /**
     * 三方登录(原生)
     */
    public void qqNativeLogin(String access_token, String skill_id, String platform_id, String qq_access_token, String expires_in, String qq_refresh_token, String open_id, String trace_id,
                              PlatformCallback<PlatformResponseBean> jsonCallback) {
        // POST to the native login URL. The client id and timestamp come from
        // ParamsUtil.getPlatformParams, not from Constant.
        HttpRequest requestBean = new HttpRequest(Urls.getOrionQQNativeLoginUrl(), RequestMethod.POST);
        // The params bean is read once, so the timestamp param and the timestamp in the sign are
        // the same value.
        PlatformParamsBean platformParamsBean = ParamsUtil.getPlatformParams();
        // Params are added in one order, but the sign helper takes its inputs in another: client
        // id, access token, skill id, platform id, timestamp, then the native access token,
        // expires_in, native refresh token, open id and trace id. Every argument is a String, so a
        // swap there would compile.
        requestBean.addParam("access_token", access_token)
                .addParam("skill_id", skill_id)
                .addParam("platform_id", platform_id)
                .addParam("qq_refresh_token", qq_refresh_token)
                .addParam("trace_id", trace_id)
                .addParam("client_id", platformParamsBean.getClient_id())
                .addParam("timestamp", platformParamsBean.getTimestamp())
                .addParam("qq_access_token", qq_access_token)
                .addParam("expires_in", expires_in)
                .addParam("open_id", open_id)
                .addParam("sign", SignUtil.createSign(SignUtil.getPlatformQQNativeLogin(platformParamsBean.getClient_id(), access_token, skill_id, platform_id, platformParamsBean.getTimestamp(), qq_access_token, expires_in, qq_refresh_token, open_id, trace_id)));
        // Dispatched with first argument -1, like the refresh requests.
        RequestExecutor.INSTANCE.execute(-1, requestBean, jsonCallback);
    }

    /**
     * 设备巡检第三方账号绑定信息
     */
    public void getPlatformBindInfo(String access_token, String skill_id, String platform_id, PlatformCallback<PlatformResponseBean> jsonCallback) {
        // Built with only a URL, so the HttpRequest default method applies. The client id and
        // timestamp come from the platform params bean.
        HttpRequest requestBean = new HttpRequest(Urls.getOrionPlatformInfoUrl());
        PlatformParamsBean platformParamsBean = ParamsUtil.getPlatformParams();
        // The sign covers client id, access token, skill id, platform id and timestamp, in that
        // order, through getPlatformBindInfoSign.
        requestBean.addParam("access_token", access_token)
                .addParam("client_id", platformParamsBean.getClient_id())
                .addParam("timestamp", platformParamsBean.getTimestamp())
                .addParam("skill_id", skill_id)
                .addParam("platform_id", platform_id)
                .addParam("sign", SignUtil.createSign(SignUtil.getPlatformBindInfoSign(platformParamsBean.getClient_id(), access_token, skill_id, platform_id, platformParamsBean.getTimestamp())));
        // Dispatched with first argument -1 and the caller's PlatformCallback.
        RequestExecutor.INSTANCE.execute(-1, requestBean, jsonCallback);
    }

    /**
     * 删除设备第三方账号绑定信息
     */
    public void removePlatformBind(String refresh_token, String skill_id, String platform_id, PlatformRemoveCallback<PlatformRemoveResponseBean> jsonCallback) {
        // Same URL-only construction as getPlatformBindInfo, but with the remove URL.
        HttpRequest requestBean = new HttpRequest(Urls.getOrionPlatformRemoveUrl());
        PlatformParamsBean platformParamsBean = ParamsUtil.getPlatformParams();
        // The refresh_token argument is sent under the access_token key and fills the token slot
        // of getPlatformBindInfoSign, the same helper getPlatformBindInfo uses.
        requestBean.addParam("access_token", refresh_token)
                .addParam("client_id", platformParamsBean.getClient_id())
                .addParam("timestamp", platformParamsBean.getTimestamp())
                .addParam("skill_id", skill_id)
                .addParam("platform_id", platform_id)
                .addParam("sign", SignUtil.createSign(SignUtil.getPlatformBindInfoSign(platformParamsBean.getClient_id(), refresh_token, skill_id, platform_id, platformParamsBean.getTimestamp())));
        // Dispatched with first argument -1 and the caller's PlatformRemoveCallback.
        RequestExecutor.INSTANCE.execute(-1, requestBean, jsonCallback);
    }
}
