/*
 * Runs a QQ Music skill page around one action button, whose selected flag means the account is
 * not logged in. linkInfo fetches the account status and sets the button's visibility, enabled
 * flag, selected flag and label. Resume, the login callbacks and the unbind callbacks all end by
 * calling linkInfo again, so the button follows the server state. A click starts a native QQ login
 * (Xiaobao configuration), a platform web login through PlantFormProxy, or opens the management
 * screen. initView must run before onResume, because it assigns managerButton.
 */
package com.sdk.orion.lib.skill.others.subskill;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.bean.PlatformRemoveResponseBean;
import com.sdk.orion.bean.PlatformResponseBean;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.bean.XiaoWeiAccountBean;
import com.sdk.orion.bean.XiaoWeiAccountStatusBean;
import com.sdk.orion.callback.PlatformCallback;
import com.sdk.orion.callback.PlatformRemoveCallback;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.lib.skill.others.R;
import com.sdk.orion.lib.skillbase.subskill.OrionSimpleSkill;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.record.QQMusicSkillReport;
import com.sdk.orion.ui.baselibrary.listener.ModelCommUtil;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.freepay.listener.QqNativeLoginListener;
import com.sdk.orion.ui.baselibrary.plantform.freepay.listener.QqNativeLoginSuccessListener;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.plantform.qqmusic.QqMusic;
import com.sdk.orion.ui.baselibrary.plantform.qqmusic.QqMusicManageFragment;
import com.sdk.orion.ui.baselibrary.utils.AppInstallUtils;
import com.sdk.orion.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class OrionQqMusicSkill extends OrionSimpleSkill {
    /**
     * Numeric success code compared with PlatformRemoveResponseBean.getCode() in linkRemove;
     * SUCCESS_CODE is the string form compared with the account-status response code in linkInfo.
     */
    private static final int SUCCESS_CODE_BACK = 200;
    private static final String SUCCESS_CODE = "200";
    private static final String CODE = "code";
    /**
     * Code read from the JSON body of a failed unbind; when it equals 501 the user sees the
     * account-unbound message instead of the raw error text.
     */
    private static final int CODE_VALUE = 501;
    /**
     * Its selected flag holds the login state set by linkInfo (selected means a login is needed),
     * and onClick reads that flag to choose the action.
     */
    private TextView managerButton;
    /**
     * Set through setSkillItemBean; its skill id and platform id go with every login, native login
     * and unbind request, so it must be set before any of them run.
     */
    protected SkillListBean.DataBean mSkill;

    private static final String YES = "YES";
    private static final String NO = "NO";
    /**
     * Values of the QQ login state in the status response; a state matching neither value leaves
     * the button's text and selection unchanged.
     */
    private static final String AVAILABLE = "AVAILABLE";
    private static final String NOT_AVAILABLE = "NOT_AVAILABLE";

    @Override
    public void setSkillItemBean(SkillListBean.DataBean skillItemBean) {
        mSkill = skillItemBean;
    }

    @Override
    public void onLoadData(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // Disabled until linkInfo's reply arrives, so a click cannot act on a stale selected flag;
        // a reply with code "200" enables it again, and a failure hides it instead.
        managerButton.setEnabled(false);
        linkInfo();
        QQMusicSkillReport.pageViewReport();
    }

    @Override
    public void initView(final Activity activity) {
        // Assigned only here, so onResume and linkInfo depend on initView having run first.
        managerButton = (TextView) activity.findViewById(R.id.bt_action);
        managerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means linkInfo last saw the account as not logged in, or the status
                // call failed, so this branch starts a login.
                if (managerButton.isSelected()) {
                    if(OrionResConfig.isXiaobao()){
                        qqLogin(activity);
                    }else{
                        linkLogin();
                    }
                } else {
                    if(OrionResConfig.isXiaobao()){
                        qqLogin(activity);
                    }else{
                        // Logged-in case outside Xiaobao opens the management fragment in a
                        // container activity with the skill and platform ids; the title is empty
                        // when the platform type is 1.
                        mActivity.startActivity(QqMusicManageFragment.getQQMusicManageIntent(ContainsFragmentActivity.getStartIntent(mActivity, QqMusicManageFragment.class, OrionResConfig.getPlatformType() == 1 ? "" : mActivity.getString(R.string.text_title_qq_music), false, true), String.valueOf(mSkill.getOvs_skill_id()), mSkill.getOvs_platform_id()));
                    }
                }
                // Read after the action is dispatched, so the label is the one linkInfo set last;
                // only the two literal login and switch-account labels are reported as clicks.
                String managerBtnState = managerButton.getText().toString().trim();
                Log.d("jdoe qqlogin",managerBtnState);
                if (managerBtnState.equals("登录") ||
                        managerBtnState.equals("切换账号")) {
                    QQMusicSkillReport.clickReport(managerBtnState);
                }
            }
        });

        // A successful native QQ login arrives here with its token, expiry and openId. These are
        // first sent to the platform login endpoint; on success the same values bind the account,
        // and linkInfo refreshes whether or not the bind succeeds.
        ModelCommUtil.setQqNativeLoginSuccessListener(new QqNativeLoginSuccessListener() {
            @Override
            public void checkCallBack(final String accessToken, final String expireTime, final String openId) {
                OrionClient.getInstance().qqNativeLogin(Constant.getAccessToken(), String.valueOf(mSkill
                                .getOvs_skill_id()), mSkill.getOvs_platform_id(),
                        accessToken, expireTime, "", openId, "", new PlatformCallback<PlatformResponseBean>() {
                            @Override
                            public void onSucceed(PlatformResponseBean response) {
                                // expireTime arrives as a string and is parsed to an int for the
                                // bind call.
                                OrionClient.getInstance().bindXiaoWeiAccount(
                                        accessToken, "", Integer.parseInt(expireTime),
                                        openId, new XiaoWeiJsonCallback<XiaoWeiAccountBean>() {
                                            @Override
                                            public void onSucceed(XiaoWeiAccountBean response) {
                                                linkInfo();
                                            }

                                            @Override
                                            public void onFailed(int errorCode, String errorMessage) {
                                                linkInfo();
                                            }
                                        });
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMessage) {
                                Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                                linkInfo();
                            }
                        });
            }
        });
    }

    //登录QQ客户端
    private void qqLogin(Activity activity) {
        // Falls back to the web login in linkLogin when no QQ client is installed or no
        // native-login listener is registered; otherwise the result returns through the listener
        // set in initView.
        QqNativeLoginListener qqNativeLoginListener = ModelCommUtil.getQqNativeLoginListener();
        if (!AppInstallUtils.isQQClientAvailable(activity) || qqNativeLoginListener == null) {
            linkLogin();
            return;
        }
        qqNativeLoginListener.openNativeQQLogin();
    }


    @Override
    public View getContainerView() {
        // Inflated with the SDK context and no parent; initView later looks up bt_action from the
        // activity rather than from this view.
        View layout = LayoutInflater.from(OrionClient.getOrionContext())
                .inflate(R.layout.orion_sdk_skill_ximalaya, null, false);
        return layout;
    }

    public void linkLogin() {
        // PlantFormProxy is a shared instance, so the QqMusic platform is set on it right before
        // each bind; success and error both end in linkInfo so the button catches up with the
        // result.
        PlantFormProxy mPlantForm = PlantFormProxy.getInstance();
        mPlantForm.setPlantForm(new QqMusic());
        mPlantForm.bindLogin(mActivity, PlatformLoginBean.newBuilder()
                .clientId(Constant.getUClientId())
                .accessToken(Constant.getAccessToken())
                .deviceId(Settings.System.getString(mActivity.getContentResolver(),
                        Settings.System.ANDROID_ID))
                .skillId(String.valueOf(mSkill.getOvs_skill_id()))
                .platformId(mSkill.getOvs_platform_id())
                .sourceFlag("1")
                                .build(),
                new ResponseCallBackListener<PlatformLoginResponseBean>() {
                    @Override
                    public void onSuccess(PlatformLoginResponseBean response) {
                        Toast.makeText(mActivity, R.string.orion_sdk_skill_others_login_success, Toast.LENGTH_SHORT).show();
                        linkInfo();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                        linkInfo();
                    }
                });
    }

    public void linkInfo() {
        // A null response or null data leaves the button untouched. Code "200" makes it visible
        // and enabled and sets it from the login state. Any other code goes to onFailed with the
        // parsed code and the description.
        OrionClient.getInstance().getXiaoWeiAccountStatus(new XiaoWeiJsonCallback<XiaoWeiAccountStatusBean>() {
            @Override
            public void onSucceed(XiaoWeiAccountStatusBean response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                if (SUCCESS_CODE.equals(response.getCode())) {
                    managerButton.setVisibility(View.VISIBLE);
                    managerButton.setEnabled(true);
                    // Logged in: clearing selected makes the next click open management, or the
                    // native login under Xiaobao.
                    if (AVAILABLE.equals(response.getData().getQq_login_state())) {
                        managerButton.setSelected(false);
                        managerButton.setBackgroundResource(getBackgroundResource(mActivity));
                        if(OrionResConfig.isXiaobao()){
                            managerButton.setText(R.string.orion_sdk_skill_qq_login);
                        }else{
                            managerButton.setText(R.string.orion_sdk_skill_others_manage_my_device);
                        }

                        if (YES.equals(response.getData().getQq_vip_state())) {

                        } else if (NO.equals(response.getData().getQq_vip_state())) {

                        }
                    } else if (NOT_AVAILABLE.equals(response.getData().getQq_login_state())) {
                        // Not logged in: selected makes the next click start a login.
                        managerButton.setSelected(true);
                        managerButton.setBackgroundResource(getBackgroundResource(mActivity));
                        if(OrionResConfig.isXiaobao()){
                            managerButton.setText(R.string.orion_sdk_skill_others_login);
                        }else{
                            managerButton.setText(R.string.orion_sdk_skill_others_login);
                        }
                    }
                } else {
                    // Non-200 codes reuse the failure branch, so the button ends up hidden and
                    // login-labelled just as on a transport failure.
                    onFailed(Integer.parseInt(response.getCode()), response.getDesc());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // Hides the button and leaves it selected with the login label; the next
                // successful status reply shows it again and sets its state afresh.
                managerButton.setVisibility(View.GONE);
                managerButton.setSelected(true);
                managerButton.setBackgroundResource(getBackgroundResource(mActivity));
                managerButton.setText(R.string.orion_sdk_skill_others_login);
            }
        });
    }

    // 从主题属性中取按钮背景资源
    private int getBackgroundResource(Context activity) {
        // Resolves the theme attribute with reference resolution enabled and returns the resulting
        // resource id for the button background.
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.orion_sdk_skill_ximalaya_login_color, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public boolean isContainerViewAbove() {
        return true;
    }

    /**
     * Unbinds the platform account. Only a response with code 200 shows the logout toast and
     * refreshes; a null response or any other code does nothing further.
     */
    public void linkRemove() {
        OrionClient.getInstance().removePlatformBind(Constant.getAccessToken(), String.valueOf(mSkill
                .getOvs_skill_id()),mSkill
                .getOvs_platform_id(), new PlatformRemoveCallback<PlatformRemoveResponseBean>() {
            @Override
            public void onSucceed(PlatformRemoveResponseBean response) {
                if (response != null && response.getCode() == SUCCESS_CODE_BACK) {
                    Toast.makeText(mActivity, R.string.orion_sdk_skill_others_logout_success, Toast.LENGTH_SHORT).show();
                    linkInfo();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                try {
                    // The failure message is parsed as JSON: code 501 shows the unbound toast, any
                    // other code shows the raw message, and text that is not JSON only prints a
                    // stack trace. linkInfo runs in all three cases.
                    JSONObject jsonObject = new JSONObject(errorMessage);
                    if (jsonObject.optInt(CODE) == CODE_VALUE) {
                        Toast.makeText(mActivity, R.string.orion_sdk_skill_others_account_unbound, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                linkInfo();
            }
        });
    }
}
