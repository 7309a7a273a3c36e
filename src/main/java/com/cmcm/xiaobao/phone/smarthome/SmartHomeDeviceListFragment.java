/*
 * Switches to the device list through EventBus instead of its own UI. startDeviceList reports the
 * source, then posts events that finish the brand screens, refresh device lists and request the
 * jump. The fragment itself has no layout and no views.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;

import org.greenrobot.eventbus.EventBus;

public class SmartHomeDeviceListFragment extends BaseFragment {


    @Keep
    public static void startDeviceList(Context context, String... fromType){
        // Only the first vararg is used as the source; calling with no arguments reports "3".
        if (fromType != null && fromType.length >0) {
            NewSmartHomeReporter.reportDeviceListShowData(fromType[0]);
        } else {
            NewSmartHomeReporter.reportDeviceListShowData("3");
        }
        EventBus.getDefault().post(new EventTag.FinishBrandList());
        EventBus.getDefault().post(new EventTag.FinishBrandDetail());
        EventBus.getDefault().post(new EventTag.RefreshDeviceList());
        EventBus.getDefault().post(new EventTag.JumpDeviceList());
    }


    @Override
    protected void onReadArguments(final Bundle arguments) {
        super.onReadArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

}
