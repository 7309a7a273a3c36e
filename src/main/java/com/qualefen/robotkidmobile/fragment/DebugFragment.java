/*
 * Debug screen whose buttons act as shortcuts: each click is dispatched by view id to open another
 * screen, start a helper, request a capture or switch the server environment. The infoc switch
 * mirrors the reporter's debug flag and writes it back when toggled. Switching environment uses a
 * single-choice dialog. The pending choice lives in hostIndex and is committed only on confirm. A
 * real change then clears cached family data, repoints the API hosts and the video client, and
 * restarts registration.
 */
package com.qualefen.robotkidmobile.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.cube.CubeManager;
import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.net.PayApiManager;
import com.qualefen.data.net.PhoneApiManager;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.infoc.InfocReporter;
import com.qualefen.robotkidmobile.HabitActivity;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.capture.CaptureCallback;
import com.qualefen.robotkidmobile.capture.CaptureManager;
import com.qualefen.robotkidmobile.family.PhoneRegisterActivity;
import com.qualefen.robotkidmobile.family.RegisterActivity;
import com.qualefen.robotkidmobile.family.ScanShowActivity;
import com.qualefen.robotkidmobile.feature.mine.msg.MessagesActivity;
import com.qualefen.robotkidmobile.feature.query.QueryHistoryActivity;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.video.ChatActivity;
import com.qualefen.robotkidmobile.video.monitor.MonitorActivity;
import com.qualefen.thirdpart.qq.QQLoginHelper;
import com.qualefen.videocall.lib.remote.ApiClient;

import org.greenrobot.eventbus.EventBus;

public class DebugFragment extends BaseFragment {

    /**
     * Filled in by ButterKnife.bind in onCreateView and null until then.
     */
    @BindView(R.id.switch_infoc)
    public Switch mSwitch;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paly_content, container, false);
        ButterKnife.bind(this, view);
        // The state is set before the listener is attached, so restoring it does not write the
        // same flag back to the reporter.
        mSwitch.setChecked(InfocReporter.getInstance().isDebug());
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                InfocReporter.getInstance().setDebug(isChecked);
            }
        });
        return view;
    }

    /**
     * The generated binding wires every listed id to this one method, which branches on the id of
     * the clicked view.
     */
    @OnClick({
        R.id.btn_asr_query,
        R.id.btn_bind_phone,
        R.id.btn_cube,
        R.id.btn_habit,
        R.id.btn_msg_center,
        R.id.btn_qq,
        R.id.btn_scan,
        R.id.btn_switch_env,
        R.id.btn_video_monitor,
        R.id.btn_videochat,
        R.id.btn_vod,
        R.id.send_capture
    })
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_phone:
                bindPhone();
                break;
            case R.id.btn_videochat:
                // Starts an outgoing call by passing the stored current rsn value as called_id
                // together with the call action extra.
                Intent intent = new Intent(getActivity(),ChatActivity.class);
                intent.putExtra("action","action_call");
                intent.putExtra("called_id",PrefsProvider.getPrefs().currentRsn().get());
                startActivity(intent);
                break;
            case R.id.btn_video_monitor:
                startActivity(new Intent(getActivity(), MonitorActivity.class));
                break;
            case R.id.btn_scan:
                ScanShowActivity.start(getActivity());
                break;
            case R.id.btn_habit:
                startActivity(new Intent(getActivity(), HabitActivity.class));
                break;
            case R.id.btn_msg_center:
                MessagesActivity.start(getContext());
                break;
            case R.id.btn_asr_query:
                QueryHistoryActivity.start(getContext());
                break;
            case R.id.btn_switch_env:
                switchEnv();
                break;
            case R.id.btn_qq:
                QQLoginHelper.getInstance().login(getActivity());
                break;
            case R.id.btn_cube:
                CubeManager.getInstance().start();
                break;
            case R.id.send_capture:
                // Each of the callback's three outcomes is only logged; nothing on screen changes.
                CaptureManager.getInstance().requestCapture(new CaptureCallback() {
                    @Override
                    public void onSuccess(String url) {
                        Log.d("ContentFragment", "onSuccess() called with: url = [" + url + "]");
                    }

                    @Override
                    public void onFailure() {
                        Log.d("ContentFragment", "onFailed() called");
                    }

                    @Override
                    public void onTimeout() {
                        Log.d("ContentFragment", "onTimeout() called");
                    }
                });
                break;
        }
    }

    /**
     * Opens phone registration only when the locally stored family member has no mobile number;
     * otherwise it only shows a toast saying a phone is already bound.
     */
    private void bindPhone() {
        if (TextUtils.isEmpty(FamilyHelper.loadFamilyMember().getMobile())) {
            PhoneRegisterActivity.start(getActivity());
        } else {
            ToastUtil.showToast("已经绑定手机");
        }
    }

    /**
     * Pending environment choice while the dialog is open. It is reloaded from preferences on
     * every switchEnv call, so an earlier choice that was never confirmed is discarded.
     */
    int hostIndex = 0;

    public void switchEnv() {
        hostIndex = (int) PrefsProvider.getPrefs().hostIndex().get();
        // The three labels map to indices 0, 1 and 2, the same values stored as hostIndex and
        // passed to both API managers.
        final String[] items = new String[]{"线上", "测试", "联调"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 0);
        builder.setTitle("环境");
        builder.setIcon(R.mipmap.ic_launcher);
        // The stored index preselects a radio item; tapping an item only records it in hostIndex
        // and saves nothing.
        builder.setSingleChoiceItems(items, (int) PrefsProvider.getPrefs().hostIndex().get(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hostIndex = which;
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The comparison must run before the new value is saved, or it would always find
                // them equal. Example: stored 1 and picked 0 gives isChanged true and a full
                // reset; picking 1 again only rewrites the same index.
                boolean isChanged = hostIndex != (int) PrefsProvider.getPrefs().hostIndex().get();
                PrefsProvider.getPrefs().hostIndex().set(hostIndex);
                if (isChanged) {
                    // After a change, cached family data is cleared, subscribers are told the
                    // robot changed, both API managers and the video client move to the new host,
                    // and registration starts again.
                    FamilyHelper.clearFamilyData();
                    EventBus.getDefault().post(new RobotChangedEvent());
                    PhoneApiManager.getInstance().resetHost(hostIndex);
                    PayApiManager.getInstance().resetHost(hostIndex);
                    ApiClient.getInstance().refreshClient();
                    RegisterActivity.start(getContext());
                }
            }
        });
        builder.create().show();
    }
}
