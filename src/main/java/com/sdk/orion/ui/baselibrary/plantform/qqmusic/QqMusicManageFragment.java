/*
 * Shows and changes the QQ Music binding of one skill and platform. initView reads the ids and
 * disables the button. loadData asks the server for the bind state, and showBound then sets the
 * status text, the button label and mBound, and enables the button. A click unbinds when mBound is
 * set and otherwise binds through QqMusic and the platform proxy. After any bind attempt the state
 * is fetched again; an unbind updates it only on code 200.
 */
package com.sdk.orion.ui.baselibrary.plantform.qqmusic;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.bean.PlatformRemoveResponseBean;
import com.sdk.orion.bean.PlatformResponseBean;
import com.sdk.orion.callback.PlatformCallback;
import com.sdk.orion.callback.PlatformRemoveCallback;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.utils.Constant;

/**
 * QQ Music account page of a skill: shows whether the account is bound, and binds it (through the
 * platform login page) or unbinds it.
 */
public class QqMusicManageFragment extends BaseFragment {

    private static final String SKILL_ID = "qq_music_skill_id";
    private static final String PLATFORM_ID = "qq_music_platform_id";
    private static final int CODE_SUCCESS = 200;
    /**
     * The server's bind field must equal this value to count as bound. Any other value, or a null
     * response or data, shows unbound.
     */
    private static final int BOUND = 1;

    private TextView mStatusText;
    private Button mManageButton;
    private String mSkillId;
    private String mPlatformId;
    /**
     * Only showBound sets this field, and its value decides whether a click calls bind or unbind.
     */
    private boolean mBound;

    /**
     * Adds the skill and platform to a ContainsFragmentActivity intent for this fragment.
     */
    public static Intent getQQMusicManageIntent(Intent intent, String skillId, String platformId) {
        // initView reads these same keys back from its arguments, defaulting each to "".
        intent.putExtra(SKILL_ID, skillId);
        intent.putExtra(PLATFORM_ID, platformId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_qq_music_manage;
    }

    @Override
    protected void initView() {
        mSkillId = getArguments().getString(SKILL_ID, "");
        mPlatformId = getArguments().getString(PLATFORM_ID, "");
        mStatusText = (TextView) findViewById(R.id.tv_qq_music_status);
        mManageButton = (Button) findViewById(R.id.btn_qq_music_manage);
        // The button stays disabled until loadData's answer reaches showBound, so a click can't
        // act on the starting mBound of false. If the request fails, only a toast shows and the
        // button stays disabled.
        mManageButton.setEnabled(false);
        mManageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBound) {
                    unbind();
                } else {
                    bind();
                }
            }
        });
    }

    @Override
    protected void loadData(boolean useCache) {
        OrionClient.getInstance().getPlatformBindInfo(Constant.getAccessToken(), mSkillId, mPlatformId,
                new PlatformCallback<PlatformResponseBean>() {
                    @Override
                    public void onSucceed(PlatformResponseBean response) {
                        showBound(response != null && response.getData() != null && response.getData().getBind() == BOUND);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        showToast(R.string.orion_sdk_network_not_good);
                    }
                });
    }

    private void showBound(boolean bound) {
        mBound = bound;
        mStatusText.setText(bound ? R.string.orion_sdk_qq_music_bound : R.string.orion_sdk_qq_music_unbound);
        mManageButton.setText(bound ? R.string.orion_sdk_qq_music_logout : R.string.orion_sdk_qq_music_login);
        mManageButton.setEnabled(true);
    }

    private void bind() {
        PlantFormProxy proxy = PlantFormProxy.getInstance();
        // A new QqMusic is set on the shared proxy on every bind, before bindLogin is called on
        // the proxy.
        proxy.setPlantForm(new QqMusic());
        proxy.bindLogin(mActivity, PlatformLoginBean.newBuilder()
                        .clientId(Constant.getUClientId())
                        .accessToken(Constant.getAccessToken())
                        .deviceId(Settings.System.getString(mActivity.getContentResolver(), Settings.System.ANDROID_ID))
                        .skillId(mSkillId)
                        .platformId(mPlatformId)
                        .sourceFlag("1")
                        .build(),
                new ResponseCallBackListener<PlatformLoginResponseBean>() {
                    @Override
                    public void onSuccess(PlatformLoginResponseBean result) {
                        showToast(R.string.orion_sdk_qq_music_login_success);
                        // The login answer does not change mBound, so success and error alike
                        // fetch the bind state again with loadData(false).
                        loadData(false);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        showToast(errorMsg);
                        loadData(false);
                    }
                });
    }

    private void unbind() {
        OrionClient.getInstance().removePlatformBind(Constant.getAccessToken(), mSkillId, mPlatformId,
                new PlatformRemoveCallback<PlatformRemoveResponseBean>() {
                    @Override
                    public void onSucceed(PlatformRemoveResponseBean response) {
                        // Only code 200 changes the page. Any other code is ignored without a
                        // toast, and the page still shows the account as bound.
                        if (response != null && response.getCode() == CODE_SUCCESS) {
                            showToast(R.string.orion_sdk_qq_music_logout_success);
                            showBound(false);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // On failure the server message is shown and the bind state stays as it
                        // was.
                        showToast(msg);
                    }
                });
    }
}
