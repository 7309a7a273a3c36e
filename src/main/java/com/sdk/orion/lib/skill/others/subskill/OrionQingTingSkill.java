/*
 * Links or unlinks a third-party platform account for a skill and reflects the bind state on one
 * button. Each onResume calls linkInfo, which queries the bind state and sets the button's
 * selected flag. Selected means unbound (bind 0), so a click starts login through the shared
 * PlantFormProxy. Not selected means bound (1), so a click asks for confirmation and then calls
 * linkRemove. Login success and error, and remove failure or a successful remove with code 200,
 * all call linkInfo again so the button follows the server. All three server calls read skill and
 * platform ids from mSkill, which setSkillItemBean must supply before onResume.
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

public class OrionQingTingSkill extends OrionSimpleSkill {

    /**
     * JSON key read from the failure message in linkRemove.
     */
    public static final String KEY_RESPONSE_CODE = "code";
    public static final int RESPONSE_NO_ACCOUNT = 501; //未绑定该账户
    public static final int RESPONSE_SUCCESS = 200; //请求成功

    /**
     * Assigned only in setSkillItemBean; all login, info and remove requests take their ids from
     * it.
     */
    protected SkillListBean.DataBean mSkill;

    private TextView managerButton;

    @Override
    public void setSkillItemBean(SkillListBean.DataBean bean) {
        mSkill = bean;
    }

    /**
     * Empty and does not call super, so whatever the base class loads here is skipped.
     */
    @Override
    public void onLoadData(Activity activity) {

    }

    @Override
    public void initView(final Activity activity) {
        managerButton = activity.findViewById(R.id.bt_action);
        managerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linkInfo sets selected only for bind 0. Before the first successful query the
                // button is unselected, so a click would open the unlink dialog.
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
        // Inflated with the OrionClient context, using the same layout as the ask-free skill.
        LayoutInflater inflater = LayoutInflater.from(OrionClient.getOrionContext());
        return inflater.inflate(R.layout.orion_sdk_skill_ximalaya, null, false);
    }

    @Override
    public void onResume(Activity activity) {
        // Does not call super; every resume refreshes the bind state from the server.
        linkInfo();
    }

    public void linkLogin() {

        PlantFormProxy plantFormProxy = PlantFormProxy.getInstance();
        // The platform is set on the shared proxy singleton before each bindLogin call.
        plantFormProxy.setPlantForm(new Xmly());
        plantFormProxy.bindLogin(mActivity, PlatformLoginBean.newBuilder()
                .clientId(Constant.getUClientId())
                .accessToken(Constant.getAccessToken())
                .deviceId(Settings.System.getString(mActivity.getContentResolver(), Settings.System.ANDROID_ID))
                .skillId(String.valueOf(mSkill.getOvs_skill_id()))
                .platformId(mSkill.getOvs_platform_id())
                .sourceFlag("0")
                .build(), new ResponseCallBackListener<PlatformLoginResponseBean>() {
            @Override
            public void onSuccess(PlatformLoginResponseBean response) {
                Toast.makeText(mActivity, R.string.orion_sdk_skill_others_login_success, Toast.LENGTH_SHORT).show();
                linkInfo();
            }

            @Override
            public void onError(String errCode, String message) {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                // The state is refreshed on error too, so the button matches the server whichever
                // way login ended.
                linkInfo();
            }
        });
    }

    public void linkInfo() {
        OrionClient.getInstance().getPlatformBindInfo(Constant.getAccessToken(), String.valueOf(mSkill.getOvs_skill_id()), mSkill.getOvs_platform_id(), new PlatformCallback<PlatformResponseBean>() {
            @Override
            public void onSucceed(PlatformResponseBean bean) {
                // The button becomes visible on any successful reply, even when data is null and
                // no style is applied.
                managerButton.setVisibility(View.VISIBLE);
                if (bean.getData() == null) {
                    return;
                }
                // Bind values other than 0 and 1 leave the previous selected state and label in
                // place.
                if (bean.getData().getBind() == 0) {
                    managerButton.setSelected(true);
                    // Both states use the same background; only the selected flag and the label
                    // differ.
                    managerButton.setBackgroundResource(getBackgroundResource(mActivity));
                    managerButton.setText(R.string.orion_sdk_skill_others_login);
                } else if (bean.getData().getBind() == 1) {
                    managerButton.setSelected(false);
                    managerButton.setBackgroundResource(getBackgroundResource(mActivity));
                    managerButton.setText(R.string.orion_sdk_skill_others_logout);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.d("test_platform", "onFailed getPlatformBindInfo errorCode: " + errorCode + ", msg : " + msg);
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the resource id that the theme attribute resolves to, following references.
     */
    private int getBackgroundResource(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.orion_sdk_skill_ximalaya_login_color, typedValue, true);
        return typedValue.resourceId;
    }

    public void linkRemove() {
        OrionClient.getInstance().removePlatformBind(Constant.getAccessToken(), String.valueOf(mSkill.getOvs_skill_id()), mSkill.getOvs_platform_id(), new PlatformRemoveCallback<PlatformRemoveResponseBean>() {
            @Override
            public void onSucceed(PlatformRemoveResponseBean bean) {
                // A null bean or any code other than 200 shows nothing and does not refresh.
                if (bean != null && bean.getCode() == RESPONSE_SUCCESS) {
                    Toast.makeText(mActivity, R.string.orion_sdk_skill_others_logout_success, Toast.LENGTH_SHORT).show();
                    linkInfo();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {

                try {
                    // The failure message is parsed as JSON. Code 501 shows the "account unbound"
                    // toast, and any other code shows the raw message. If the message is not JSON,
                    // no toast appears, but linkInfo still runs.
                    JSONObject errorMsg = new JSONObject(msg);
                    int code = errorMsg.optInt(KEY_RESPONSE_CODE);
                    if (code == RESPONSE_NO_ACCOUNT) {
                        Toast.makeText(mActivity, R.string.orion_sdk_skill_others_account_unbound, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                linkInfo();
            }
        });
    }

    private void exitDialog() {
        // Confirming runs linkRemove and cancelling only dismisses. The dialog cannot be dismissed
        // by touch or back, so the user must choose.
        CommonRoundAngleDialog alertDialog = DialogUtil.createRoundAngleAlertDialog(mActivity, R.string.orion_sdk_dialog_logout_is_logout,
                R.string.orion_sdk_dialog_logout_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        linkRemove();
                    }
                }, R.string.orion_sdk_dialog_logout_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    @Override
    public boolean isContainerViewAbove() {
        return true;
    }
}
