/*
 * Runs a Ximalaya skill page through one action button, whose selected flag means the platform
 * account is not bound. linkInfo fetches the bind info and sets the button to login (bind 0) or
 * logout (bind 1). Login, unbind success and unbind failure all end by calling linkInfo again. A
 * click while selected starts a platform web login through the shared PlantFormProxy; otherwise a
 * confirm dialog leads to linkRemove. initView must run before onResume, and mSkill must be set
 * before any request.
 */
package com.sdk.orion.lib.skill.others.subskill;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.sdk.orion.callback.PlatformCallback;
import com.sdk.orion.callback.PlatformRemoveCallback;
import com.sdk.orion.lib.skill.others.R;
import com.sdk.orion.lib.skillbase.subskill.OrionSimpleSkill;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.plantform.xmly.Xmly;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonRoundAngleDialog;
import com.sdk.orion.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class OrionXiMaLaYaSkill extends OrionSimpleSkill {
    private TextView managerButton;
    /**
     * Supplies the skill id and platform id for the bind-info, login and unbind requests.
     */
    protected SkillListBean.DataBean mSkill;
    public static final String KEY_RESPONSE_CODE = "code";
    public static final int RESPONSE_SUCCESS = 200;
    /**
     * Code in the JSON body of a failed unbind meaning no account is bound; any other value shows
     * the raw error text.
     */
    public static final int RESPONSE_NO_ACCOUNT = 501;

    @Override
    public void setSkillItemBean(SkillListBean.DataBean skillItemBean) {
        mSkill = skillItemBean;
    }

    @Override
    public void onLoadData(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Refreshes the bind state each time the page resumes, which also sets the button after it
        // is first created.
        linkInfo();
    }

    @Override
    public void initView(Activity activity) {
        // Assigned only here, so onResume's linkInfo depends on initView having run first.
        managerButton = (TextView) activity.findViewById(R.id.bt_action);
        managerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linkInfo sets selected when bind is 0, so a click then logs in; otherwise the
                // user is asked to confirm the logout.
                if (managerButton.isSelected()) {
                    linkLogin();

                } else {
                    exitDialog();
                }
            }

        });
    }

    @Override
    public View getContainerView() {
        View layout = LayoutInflater.from(OrionClient.getOrionContext())
                .inflate(R.layout.orion_sdk_skill_ximalaya, null, false);
        return layout;
    }

    public void linkLogin() {
        PlantFormProxy mPlantForm = PlantFormProxy.getInstance();
        // Sets Xmly on the shared proxy right before binding, with sourceFlag "0"; success and
        // error both refresh through linkInfo.
        mPlantForm.setPlantForm(new Xmly());
        mPlantForm.bindLogin(mActivity, PlatformLoginBean.newBuilder()
                .clientId(Constant.getUClientId())
                .accessToken(Constant.getAccessToken())
                .deviceId(Settings.System.getString(mActivity.getContentResolver(),
                        Settings.System.ANDROID_ID))
                .skillId(String.valueOf(mSkill.getOvs_skill_id()))
                .platformId(mSkill.getOvs_platform_id())
                .sourceFlag("0")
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
        OrionClient.getInstance().getPlatformBindInfo(Constant.getAccessToken(),
                String.valueOf(mSkill
                        .getOvs_skill_id()), mSkill.getOvs_platform_id(),
                new PlatformCallback<PlatformResponseBean>() {
                    @Override
                    public void onSucceed(PlatformResponseBean response) {
                        // Shown on any successful reply; a bind value other than 0 or 1 keeps the
                        // previous selection and text.
                        managerButton.setVisibility(View.VISIBLE);
                        if (response.getData().getBind() == 0) {
                            managerButton.setSelected(true);
                            managerButton.setBackgroundResource(getBackgroundResource(mActivity));
                            managerButton.setText(R.string.orion_sdk_skill_others_login);
                        } else if (response.getData().getBind() == 1) {
                            managerButton.setSelected(false);
                            managerButton.setBackgroundResource(getBackgroundResource(mActivity));
                            managerButton.setText(R.string.orion_sdk_skill_others_logout);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        // Unlike the QQ skill, a failure here keeps the button's visibility and
                        // state and only logs and shows the message.
                        Log.d("test_platform", "onFailed getPlatformBindInfo errorCode: "
                                + errorCode
                                + ", msg : " + errorMessage);
                        Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 从主题属性中取按钮背景资源
    private int getBackgroundResource(Context activity) {
        // Resolves the theme attribute with reference resolution enabled and returns its resource
        // id as the button background.
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.orion_sdk_skill_ximalaya_login_color, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public boolean isContainerViewAbove() {
        return true;
    }

    public void linkRemove() {
        OrionClient.getInstance().removePlatformBind(Constant.getAccessToken(), String.valueOf(mSkill
                .getOvs_skill_id()),mSkill
				.getOvs_platform_id() , new PlatformRemoveCallback<PlatformRemoveResponseBean>() {
            @Override
            public void onSucceed(PlatformRemoveResponseBean response) {
                // Only code 200 shows the logout toast and refreshes; a null response or any other
                // code leaves the button as it is.
                if (response != null && response.getCode() == RESPONSE_SUCCESS) {
                    Toast.makeText(mActivity, R.string.orion_sdk_skill_others_logout_success, Toast.LENGTH_SHORT).show();
                    linkInfo();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                try {
                    // A JSON failure body with code 501 shows the unbound toast, any other code
                    // shows the raw text, and non-JSON text only prints a stack trace; linkInfo
                    // runs in every case.
                    JSONObject jsonObject = new JSONObject(errorMessage);
                    if (jsonObject.optInt(KEY_RESPONSE_CODE) == RESPONSE_NO_ACCOUNT) {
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

    private void exitDialog() {
        // Confirm calls linkRemove and cancel only dismisses; outside taps and back are disabled,
        // so one of the two buttons has to be chosen.
        CommonRoundAngleDialog dialog = DialogUtil
                .createRoundAngleAlertDialog(mActivity, R.string.orion_sdk_dialog_logout_is_logout
                        , R.string.orion_sdk_dialog_logout_sure, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        linkRemove();
                    }
                }, R.string.orion_sdk_dialog_logout_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
