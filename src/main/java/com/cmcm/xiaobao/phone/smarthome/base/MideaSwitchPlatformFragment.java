/*
 * Shows two platform rows and asks the Orion SDK to switch the smart-home platform when one is
 * tapped. A tap sends a fixed id through switchPlatform, moves the checkmark at once and opens a
 * progress dialog held in progressDialog. The SDK callback closes that dialog through
 * hasContainerActivity. On success it then opens the device list and finishes the host activity;
 * on failure it puts the checkmark icons back.
 */
package com.cmcm.xiaobao.phone.smarthome.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.SmartHomeDeviceListFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.model2.PlatformId;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;

/**
 * 切换智能家居平台
 */
public class MideaSwitchPlatformFragment extends BaseFragment implements View.OnClickListener {

    private ProgressDialog progressDialog;

    /**
     * Opens this fragment inside ContainsFragmentActivity, with the title passed into its intent.
     */
    public static void start(Context context, String title) {
        context.startActivity(ContainsFragmentActivity.createIntent(context, MideaSwitchPlatformFragment.class, title));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sh_sdk_fragment_midea_switch_platform;
    }

    @Override
    protected void initViews() {
        findView(R.id.rl_midea).setOnClickListener(this);
        findView(R.id.rl_mismart).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The checkmark moves as soon as the row is tapped, before the result comes back. After a
        // failure it returns to the previous row.
        if (id == R.id.rl_midea) {
            // The rl_midea row sends platform id 11, and the rl_mismart row sends 12.
            switchPlatform(11);
            findView(R.id.iv_mismart).setVisibility(View.GONE);
            findView(R.id.iv_midea).setVisibility(View.VISIBLE);
        } else if (id == R.id.rl_mismart) {
            switchPlatform(12);
            findView(R.id.iv_midea).setVisibility(View.GONE);
            findView(R.id.iv_mismart).setVisibility(View.VISIBLE);
        } else {
            return;
        }

        // Reached only for the two rows, since other ids return above, so no dialog opens for any
        // other view.
        progressDialog = ProgressDialog.show(activity, null, "切换中");
    }


    private void switchPlatform(int platform) {
        LogUtils.debug("MideaSwitchPlatform", "switchPlatform = " + platform);
        // These are read before onClick changes the icons, so they hold the checkmark state from
        // before the tap, which onFailed restores. With midea checked, VISIBLE and GONE are saved
        // here, and a failed switch to 12 puts them back.
        final int mideaVisibility = findView(R.id.iv_midea).getVisibility();
        final int mismartVisibility = findView(R.id.iv_mismart).getVisibility();
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/setMideaPlatform", new PlatformId(platform), new ContentCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                LogUtils.debug("MideaSwitchPlatform", "switchPlatform success");
                showToast("切换成功");
                // Closes the progress dialog before the activity is finished below.
                hasContainerActivity();
                SmartHomeDeviceListFragment.startDeviceList(activity);
                activity.finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LogUtils.debug("MideaSwitchPlatform", "switchPlatform error=" + errorCode + ", msg=" + errorMsg);
                // On failure, the progress dialog is closed and the checkmark is restored. No toast
                // is shown.
                hasContainerActivity();
                findView(R.id.iv_midea).setVisibility(mideaVisibility);
                findView(R.id.iv_mismart).setVisibility(mismartVisibility);
            }
        });
    }


    /**
     * Dismisses progressDialog and clears it; the null check makes a second call do nothing.
     */
    private void hasContainerActivity() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
