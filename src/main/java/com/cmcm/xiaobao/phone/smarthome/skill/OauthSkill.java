/*
 * Skill registered under id 13. Its login goes through PlantFormProxy with a PlatformLoginForm and
 * a request built from Constant's client id and access token, the device's Android ID and the
 * skill's ids. On success it shows a toast, marks the skill bound with state 2, opens a
 * BindSuccessDialog and reports a click. On error it shows the message in a toast. Logout sends
 * the platform id to the removeAccount path and hands the outcome to the base class's success or
 * failure handler.
 */
package com.cmcm.xiaobao.phone.smarthome.skill;

import android.app.Activity;
import android.provider.Settings;
import android.widget.Toast;

import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.base.SmartHomeSkillBase;
import com.cmcm.xiaobao.phone.smarthome.model2.TokenHolder;
import com.cmcm.xiaobao.phone.smarthome.g.PlatformLoginForm;
import com.cmcm.xiaobao.phone.smarthome.widget.BindSuccessDialog;
import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.utils.Constant;

public class OauthSkill extends SmartHomeSkillBase {

	public OauthSkill(){
		super();
		TAG = "OauthApiSkill";
	}
	
	@Override
	protected void showLogin(final Activity activity) {
        PlantFormProxy plantFormProxy = PlantFormProxy.getInstance();
        plantFormProxy.setPlantForm(new PlatformLoginForm());
        // The device id is read with the ANDROID_ID key, and the numeric skill id is turned into
        // text because the builder takes a string.
        plantFormProxy.bindLogin(activity,
                PlatformLoginBean.newBuilder()
                        .clientId(Constant.getUClientId())
                        .accessToken(Constant.getAccessToken())
                        .deviceId(Settings.System.getString(activity.getContentResolver(),
                                Settings.Secure.ANDROID_ID))
                        .skillId(mSkill.getOvs_skill_id() + "")
                        .platformId(mSkill.getOvs_platform_id())
                        .sourceFlag("0")
                        .build(), new ResponseCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast requires the proxy to pass a PlatformLoginResponseBean; any
                        // other type throws ClassCastException here.
                        PlatformLoginResponseBean responseBean = (PlatformLoginResponseBean) o;
                        handleLoginResponse(responseBean);
                    }

                    @Override
                    public void onError(String s, String s1) {
                    	// Only s1 is shown to the user; s is ignored.
                    	Toast.makeText(mActivity, s1, Toast.LENGTH_SHORT).show();
                    }
                    public void handleLoginResponse(PlatformLoginResponseBean result) {
                        Toast.makeText(activity, R.string.smarthome_skill_others_login_success,
                                Toast.LENGTH_SHORT).show();
                        // State 2 is the same value checkBindStates stores for a bound platform.
                        updateBindState(2);
                        showPasswordErrorAndLogin(activity);
                        NewSmartHomeReporter.reportDetailClickData("5");
                    }
                });
	}

	/**
	 * Stores the state through the base class's setConnectState, using the activity returned by
	 * getActivity.
	 */
	private void updateBindState(int stateBind) {
		setConnectState(stateBind, getActivity());
	}

	@Override
	protected String getSkillKey() {
		return mSkill.getOvs_platform_id();
	}

	@Override
	protected void logout(final Activity activity) {
		// Wraps the platform id from getSkillKey in a TokenHolder and sends it to the path
		// getLogoutPath returns.
		OrionClient.getInstance().getSmartHomeSdk(getLogoutPath(), new TokenHolder(getSkillKey()),
				new ContentCallBack<String>() {
					@Override
					public void onSucceed(String response) {
						// The result itself is not read.
						handleLogoutResponse(response);
					}
					
					public void handleLogoutResponse(String result) {
						logMessage("logout success");
						// onLogoutSuccess gets the activity captured when logout was called.
						onLogoutSuccess(activity);
					}

					@Override
					public void onFailed(int i, String s) {
						// Only the message is logged; the error code is dropped before
						// onLogoutFailed runs.
						logMessage("Logout error and msg = " + s);
						onLogoutFailed();
					}
				});
	}

	/**
	 * Shows a BindSuccessDialog built from the platform id and the skill. It is reached only from
	 * the login success path.
	 */
	private void showPasswordErrorAndLogin(final Activity activity) {
		BindSuccessDialog bindErrorDialog = new BindSuccessDialog(activity, mSkill.getOvs_platform_id(),
				mSkill);
		bindErrorDialog.show();
	}

	@Override
	protected String getLogoutPath() {
		return "/SmartHome/removeAccount";
	}
	
}
