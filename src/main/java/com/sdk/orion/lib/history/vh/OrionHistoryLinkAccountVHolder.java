/*
 * Renders a history card that asks the user to link a third-party account, and runs that login
 * when the card's button is tapped. onBindView shows a logged-in mark when the link status is 1.
 * Otherwise it shows a login button, and a tap on it goes through gotoLogin. gotoLogin picks one
 * of two paths. The native path passes the token that comes back through ModelCommUtil to
 * qqNativeLogin, then bindXiaoWeiAccount, then linkInfo. The other path, linkLogin, hands a
 * PlatformLoginBean to PlantFormProxy. On success, both paths end in the presenter's
 * onPlatformLoginSuccess with the card's historyId; failures only show a toast.
 */
package com.sdk.orion.lib.history.vh;

import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.bean.PlatformResponseBean;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.bean.XiaoWeiAccountBean;
import com.sdk.orion.bean.XiaoWeiAccountStatusBean;
import com.sdk.orion.callback.PlatformCallback;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.base.AbstractOnSingleClickListener;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.listener.ModelCommUtil;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.freepay.listener.QqNativeLoginListener;
import com.sdk.orion.ui.baselibrary.plantform.freepay.listener.QqNativeLoginSuccessListener;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.plantform.qqmusic.QqMusic;
import com.sdk.orion.ui.baselibrary.plantform.xmly.Xmly;
import com.sdk.orion.ui.baselibrary.utils.AppInstallUtils;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.utils.Constant;

/**
 * 历史关联账号相关
 */
public class OrionHistoryLinkAccountVHolder extends OrionHistoryBaseCardVHolder {
    /**
     * Values of the qq_login_state field that linkInfo compares against.
     */
    private static final String AVAILABLE = "AVAILABLE";
    private static final String NOT_AVAILABLE = "NOT_AVAILABLE";
    /**
     * Values compared against qq_vip_state in linkInfo.
     */
    private static final String NO = "NO";
    private static final String YES = "YES";
    private static final String CODE = "code";
    /**
     * Status code string that linkInfo treats as success; any other code is passed to the
     * callback's failure branch.
     */
    private static final String SUCCESS_CODE = "200";

    /**
     * Platform id that selects the QqMusic platform with source flag "1" in linkLogin, and that is
     * the only id allowed to try native login in gotoLogin.
     */
    public static final String PLATFORM_ID_QQ = "orion.ovs.rsplatform.8140088984";
    public static final String PLATFORM_ID_XMLY = "orion.ovs.rsplatform.0559260848";

    private ImageView mAttrImage;
    private ImageView mIvLogged;
    private TextView mAttrTitle;
    private TextView mSubTitle;
    private Button mLoginBtn;
    private RelativeLayout mLayoutLoginBtn;
    /**
     * Set again at the start of each linkLogin call from Constant and the system settings, not at
     * bind time.
     */
    private String mAccessToken;
    private String mUClientId;
    private String mAndroidId;
    public static final int VH_LOGGED = 1;

    /**
     * Inflates the link-account row without attaching it to the parent and wraps it in a new
     * holder.
     */
    public static OrionHistoryLinkAccountVHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_link_account, parent, false);
        return new OrionHistoryLinkAccountVHolder(itemView);
    }

    protected OrionHistoryLinkAccountVHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        super.initView();
        // The views are looked up once here and reused on every bind.
        mAttrImage = itemView.findViewById(R.id.attr_image);
        mIvLogged = itemView.findViewById(R.id.iv_logged);
        mAttrTitle = itemView.findViewById(R.id.attr_title);
        mSubTitle = itemView.findViewById(R.id.attr_sub_title);
        mLoginBtn = itemView.findViewById(R.id.login_now_btn);
        mLayoutLoginBtn = itemView.findViewById(R.id.rl_login);
    }

    @Override
    protected void onBindView(@Nullable final SpeakerHistory.History history, @Nullable SpeakerHistory.Card card) {
        // A missing history, card or linkAccount leaves the row as it was after its previous bind.
        if (history == null || card == null) {
            return;
        }

        SpeakerHistory.LinkAccount linkAccount = null;
        if (card.linkAccount != null) {
            linkAccount = card.linkAccount;
        }

        if (linkAccount == null) {
            return;
        }
        final SpeakerHistory.LinkAccount finalLinkAccount = linkAccount;
        // Status 1 means linked, so the tick is shown and the login area hidden; any other status
        // shows an enabled login button.
        if(linkAccount.status == 1){
            mIvLogged.setVisibility(View.VISIBLE);
            mLayoutLoginBtn.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so the row's layout does not
            // shift between the two states.
            mIvLogged.setVisibility(View.INVISIBLE);
            mLayoutLoginBtn.setVisibility(View.VISIBLE);
            mLoginBtn.setEnabled(true);
            mLoginBtn.setText(R.string.orion_sdk_login_now);
            // The listener captures this bind's account and history, so a recycled row logs in for
            // the card it currently shows.
            mLoginBtn.setOnClickListener(new AbstractOnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    gotoLogin(finalLinkAccount, history);
                }
            });
            mLoginBtn.setTextColor(CompatUtils.getColor(mContext, R.color.orion_sdk_white));

        }

        // The icon is loaded with corner radius 6 and the default card picture as placeholder, and
        // only when a URL is present.
        if (!TextUtils.isEmpty(linkAccount.icon)) {
            ImageLoader.loadRoundImage(linkAccount.icon, R.drawable.orion_sdk_history_pic_card_default, 6, mAttrImage);
        }

        mAttrTitle.setText(linkAccount.title);

        // An empty subtitle hides its view instead of leaving a blank line under the title.
        if (!TextUtils.isEmpty(linkAccount.subTitle)) {
            mSubTitle.setVisibility(View.VISIBLE);
            mSubTitle.setText(linkAccount.subTitle);
        }else{
            mSubTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Runs in two steps: qqNativeLogin with the current access token, then bindXiaoWeiAccount,
     * then linkInfo to refresh the card. expire must be a decimal integer string for the bind
     * call. If the first step fails, its message, or the general failure text, is shown.
     */
    private void onQqNativeLoginCallBack(String token, String expire, String qqOpenid, @Nullable SpeakerHistory.History history) {
        // Sends the token, expiry and openid from native login together with the current access
        // token; the remaining parameters are passed as empty strings.
        OrionClient.getInstance().qqNativeLogin(Constant.getAccessToken(), "", "", token, expire, "", qqOpenid, "", new PlatformCallback<PlatformResponseBean>() {
            @Override
            public void onSucceed(PlatformResponseBean platformResponseBean) {
                // Runs only after qqNativeLogin succeeds. A bind failure shows its own message if
                // there is one, with no fallback text, unlike the first step.
                OrionClient.getInstance().bindXiaoWeiAccount(token, "", Integer.parseInt(expire), qqOpenid, new XiaoWeiJsonCallback<XiaoWeiAccountBean>() {
                    @Override
                    public void onSucceed(XiaoWeiAccountBean response) {
                        ToastUtils.showToast(mContext.getString(R.string.orion_sdk_login_success));
                        // The card is refreshed from the server status rather than marked
                        // directly, so it only turns to logged in when the state reads AVAILABLE.
                        linkInfo(history);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtils.showToast(errorMessage);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code, String desc) {
                if (!TextUtils.isEmpty(desc)) {
                    ToastUtils.showToast(desc);
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.orion_sdk_login_failure));
                }
            }
        });
    }


    /**
     * Queries the current account status and, when qq_login_state is AVAILABLE, reports a
     * successful login for this card to the presenter. A null response or null data returns
     * silently. A code other than "200" goes to this callback's own onFailed: for example, code
     * "500" with desc "busy" becomes onFailed(500, "busy") and toasts "busy".
     */
    public void linkInfo(@Nullable final SpeakerHistory.History history) {
        // 获取最新状态
        OrionClient.getInstance().getXiaoWeiAccountStatus(new XiaoWeiJsonCallback<XiaoWeiAccountStatusBean>() {
            @Override
            public void onSucceed(XiaoWeiAccountStatusBean response) {
                if (null == response || null == response.getData()) {
                    return;
                }

                // 处理非200的情况
                if (!SUCCESS_CODE.equals(response.getCode())) {
                    onFailed(Integer.parseInt(response.getCode()), response.getDesc());
                    return;
                }

                XiaoWeiAccountStatusBean responseBean = response;
                // Only AVAILABLE triggers onPlatformLoginSuccess; NOT_AVAILABLE and the VIP state
                // leave the card unchanged.
                if (AVAILABLE.equals(responseBean.getData().getQq_login_state())) {
                    getPresenter().onPlatformLoginSuccess(history.historyId);
                    if (YES.equals(responseBean.getData().getQq_vip_state())) {
                    } else if (NO.equals(responseBean.getData().getQq_vip_state())) {
                    }

                } else if (NOT_AVAILABLE.equals(responseBean.getData().getQq_login_state())) {
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showToast(errorMessage);
                }
            }
        });
    }

    /**
     * Native QQ login is used only when all of these hold: the platform is QQ, the Xiaobao config
     * is on, the QQ client is installed and a native login listener is registered. Every other
     * case falls back to linkLogin. The native result arrives through the listener set just
     * before opening native login, so it is handled with the tapped card's history.
     */
    private void gotoLogin(SpeakerHistory.LinkAccount linkAccount, @Nullable SpeakerHistory.History history) {
        if (PLATFORM_ID_QQ.equals(linkAccount.platformId)){
            if (OrionResConfig.isXiaobao()){
                QqNativeLoginListener qqNativeLoginListener = ModelCommUtil.getQqNativeLoginListener();
                if(AppInstallUtils.isQQClientAvailable(mContext) && qqNativeLoginListener != null){
                    ModelCommUtil.setQqNativeLoginSuccessListener(new QqNativeLoginSuccessListener() {
                        @Override
                        public void checkCallBack(String token, String expire, String qqOpenid) {
                            onQqNativeLoginCallBack(token,expire,qqOpenid,history);
                        }
                    });
                    qqNativeLoginListener.openNativeQQLogin();
                }else {
                    linkLogin(history, linkAccount);
                }
            }else {
                linkLogin(history, linkAccount);
            }
        }else{
            linkLogin(history, linkAccount);
        }
    }

    /**
     * Starts the generic platform binding through PlantFormProxy, using the client id, the access
     * token and ANDROID_ID as the device id. Unlike the native path, success marks the card logged
     * in at once, without querying the status first.
     */
    public void linkLogin(final SpeakerHistory.History history,SpeakerHistory.LinkAccount linkAccount) {
        try {
            PlantFormProxy proxy = PlantFormProxy.getInstance();
            mUClientId = Constant.getUClientId();
            mAccessToken = Constant.getAccessToken();
            mAndroidId = Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID);

            // 平台选择，登录三方授权平台
            PlatformLoginBean.Builder builder = PlatformLoginBean.newBuilder()
                    .clientId(mUClientId)
                    .accessToken(mAccessToken)
                    .deviceId(mAndroidId)
                    .skillId(linkAccount.skillId)
                    .platformId(linkAccount.platformId);

            // Any platform id other than PLATFORM_ID_QQ uses the Xmly platform class with source
            // flag "0".
            if (PLATFORM_ID_QQ.equals(linkAccount.platformId)){
                proxy.setPlantForm(QqMusic.class);
                builder.sourceFlag("1");
            } else {
                proxy.setPlantForm(Xmly.class);
                builder.sourceFlag("0");
            }

            // The callbacks fire later, so the surrounding try only covers exceptions thrown while
            // building or starting the request, not ones raised inside the callbacks.
            proxy.bindLogin(mContext, builder.build(), new ResponseCallBackListener<PlatformLoginResponseBean>() {
                @Override
                public void onSuccess(PlatformLoginResponseBean result) {
                    ToastUtils.showToast(mContext.getString(R.string.orion_sdk_login_success));
                    // Uses the history captured when the button was bound to mark that card logged
                    // in.
                    getPresenter().onPlatformLoginSuccess(history.historyId);
                }

                @Override
                public void onError(String code, String params) {
                    if (!TextUtils.isEmpty(params)) {
                        ToastUtils.showToast(params);
                    } else {
                        ToastUtils.showToast(mContext.getString(R.string.orion_sdk_login_failure));
                    }
                }
            });
        } catch (Exception e) {
            // A failure while setting up the request is only printed, and the user sees no
            // message.
            e.printStackTrace();
        }
    }
}
