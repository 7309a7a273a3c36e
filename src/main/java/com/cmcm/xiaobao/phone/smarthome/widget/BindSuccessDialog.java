/*
 * Builds the dialog once in the constructor and shows it on demand. The OK button runs
 * ChannelConfig's skill handler, opens BLDeviceListFragment for platformId on success and shows a
 * toast on error.
 */
package com.cmcm.xiaobao.phone.smarthome.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.cmcm.xiaobao.phone.helper.ToastUtils;
import com.cmcm.xiaobao.phone.smarthome.BLDeviceListFragment;
import com.cmcm.xiaobao.phone.smarthome.base.ResultCallback;
import com.cmcm.xiaobao.phone.smarthome.base.SmartHomeException;
import com.cmcm.xiaobao.phone.smarthome.baseui.CommonDialog2;
import com.cmcm.xiaobao.phone.smarthome.core.ChannelConfig;
import com.sdk.orion.bean.SkillListBean;

/**
 * Tells that a platform is bound. "同步设备" syncs the devices from the platforms and then opens
 * the synced devices of this platform; skill may be null.
 */
public class BindSuccessDialog {

    private final CommonDialog2 dialog;

    public BindSuccessDialog(final Context context, final String platformId, SkillListBean.DataBean skill) {
        // A null skill gives an empty name, so the message is shown without a platform name
        // instead of throwing.
        String name = skill == null ? "" : skill.getSkill_name();
        dialog = new CommonDialog2.CommonDialogBuilder(context)
                .setTitle("绑定成功")
                .setMessage("已绑定" + name + "，同步设备后即可用语音控制")
                .setCancelButton("完成", null)
                .setOkButton("同步设备", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        syncDevices(context, platformId);
                    }
                })
                .create();
    }

    private void syncDevices(final Context context, final String platformId) {
        ChannelConfig.getSkillHandler().execute(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                BLDeviceListFragment.start(context, platformId);
            }

            @Override
            public void onError(@NonNull Exception exception) {
                // A SmartHomeException supplies its own detail text. Any other exception shows the
                // fixed sync-failed text.
                ToastUtils.showToastText(exception instanceof SmartHomeException
                        ? ((SmartHomeException) exception).getDetailMessage() : "同步失败");
            }
        });
    }

    /**
     * Shows the one dialog built in the constructor. Each show reuses it, with the same context
     * and platformId in its listener.
     */
    public void show() {
        dialog.show();
    }
}
