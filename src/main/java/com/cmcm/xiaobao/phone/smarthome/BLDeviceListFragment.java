/*
 * Shows the infrared devices of one platform that still need configuring, and lists the infrared
 * devices already configured as labels in a footer. start opens the screen with the platform id as
 * an argument. onReadArguments stores that id, and loadDevices sends it with each device request.
 * handleDevices splits the response into unconfigured and configured infrared devices: the first
 * go to the list adapter, the second to showSupportedLabels. When no unconfigured device is found,
 * the general device list replaces this screen.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.cmcm.xiaobao.phone.helper.ScreenUtils;
import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.cmcm.xiaobao.phone.smarthome.model2.TokenHolder;
import com.cmcm.xiaobao.phone.smarthome.widget.HeaderAndFooterWrapper;
import com.cmcm.xiaobao.phone.smarthome.widget.SupportDeviceLabelView;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 同步设备列表：未配置的红外设备在列表中，已配置的设备显示在底部
 */
public class BLDeviceListFragment extends BaseFragment {

    /**
     * Wraps adapter so a header text and a footer label view can sit around the device rows; it is
     * the adapter the RecyclerView actually uses.
     */
    private HeaderAndFooterWrapper headerWrapper;
    private BLDeviceAdapter adapter;

    /**
     * Set from the "platform_id" argument and passed in the TokenHolder of every device list
     * request.
     */
    private String platformId;
    private boolean firstResume = true;

    /**
     * Starts the screen and then posts three events; BrandListFragment reacts to FinishBrandList
     * by finishing its activity and posting its own RefreshDeviceList.
     */
    public static void start(Context context, String platformId) {
        Intent intent = ContainsFragmentActivity.createIntent(context, BLDeviceListFragment.class, "同步设备");
        intent.putExtra("platform_id", platformId);
        context.startActivity(intent);

        EventBus.getDefault().post(new EventTag.FinishBrandList());
        EventBus.getDefault().post(new EventTag.FinishBrandDetail());
        EventBus.getDefault().post(new EventTag.RefreshDeviceList());
    }

    @Override
    protected void onReadArguments(Bundle arguments) {
        super.onReadArguments(arguments);
        platformId = arguments.getString("platform_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sh_sdk_bl_list;
    }

    @Override
    protected void initViews() {
        setActivityRightText(R.string.skill_intro_skip);

        RecyclerView rv = (RecyclerView) findView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new BLDeviceAdapter(activity);
        headerWrapper = new HeaderAndFooterWrapper(adapter);
        rv.setAdapter(headerWrapper);

        attachLoading(rv);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        SmartHomeDeviceListFragment.startDeviceList(activity);
        activity.finish();
        NewSmartHomeReporter.reportDetailClickData(String.valueOf(17));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because the initial load comes from onFirstVisible. Every
        // later resume reloads, so devices configured on another screen move from the list to the
        // footer.
        if (firstResume) {
            firstResume = false;
            return;
        }
        loadDevices(true);
    }

    @Override
    protected void onFirstVisible() {
        loadDevices(true);
    }

    /**
     * Fetches all of the user's devices for platformId as a JSON string; both callers pass true,
     * so an empty result leaves the screen.
     */
    private void loadDevices(final boolean jumpIfEmpty) {
        logMessage("Start getDeviceStudyList");
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/shGetUserAllEquipList", new TokenHolder(platformId), new ContentCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                parseDevices(s);
            }

            // Gson turns the JSON array into SmartHomeDataBean objects; a null result is treated
            // by handleDevices like an empty list.
            public void parseDevices(final String content) {
                Gson parser = new Gson();
                ArrayList<SmartHomeDataBean> items = parser.fromJson(content, new TypeToken<List<SmartHomeDataBean>>() {
                }.getType());
                logMessage("getDeviceStudyList success.");

                handleDevices(items, jumpIfEmpty);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // On failure only the loading view is hidden; the list keeps whatever it showed
                // before.
                logMessage("getDeviceStudyList error.");
                hideLoading();
            }
        });
    }

    /**
     * Only items with an infrared code are kept: config_done 0 means unconfigured, and any other
     * value means configured. Example: A (infrared, config_done 0), B (infrared, 1) and C (no
     * infrared) give unconfigured [A] and configured [B], and C is dropped.
     */
    private void handleDevices(List<SmartHomeDataBean> items, boolean jumpIfEmpty) {
        ArrayList<SmartHomeDataBean> unconfiguredDevices = new ArrayList<>();
        ArrayList<SmartHomeDataBean> configuredDevices = new ArrayList<>();

        // True exactly when unconfiguredDevices has an item, which is the same test
        // SmartHomeCommon.isContainHongWai applies.
        boolean hasRedCodeUncon = false;

        if (items != null && !items.isEmpty()) {
            for (SmartHomeDataBean item : items) {
                if (item.hasInfraredCode()) {
                    if (item.getConfig_done() == 0) {
                        hasRedCodeUncon = true;
                        unconfiguredDevices.add(item);
                    } else {
                        configuredDevices.add(item);
                    }
                }
            }
        }

        // With no unconfigured infrared device and jumpIfEmpty set, the general device list
        // replaces this screen and the adapter is not updated.
        if (!hasRedCodeUncon && jumpIfEmpty) {
            logMessage("Jump to SmartHomeDeviceListFragment");
            SmartHomeDeviceListFragment.startDeviceList(activity);
            activity.finish();
        } else {
            adapter.setItems(unconfiguredDevices);
            showSupportedLabels(configuredDevices);
            cancelLoading();
        }
    }

    public void showSupportedLabels(final List<SmartHomeDataBean> configuredDevices) {
        // With no configured devices, neither header nor footer is added, and a footer added
        // earlier keeps its earlier labels.
        if (configuredDevices == null || configuredDevices.isEmpty()) {
            return;
        }

        List<String> names = new ArrayList<>();
        for (SmartHomeDataBean item : configuredDevices) {
            // Each label is the device's equip_rename value, in response order.
            names.add(item.getEquip_rename());
        }

        // header
        if (headerWrapper.getHeaderView() == null) {
            // Created only when no header exists yet, so repeated reloads from onResume do not
            // stack headers.
            TextView tv = new TextView(activity);
            tv.setTextSize(14);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setTextColor(getResources().getColor(R.color.sh_sdk_black));
            tv.setGravity(Gravity.CENTER);

            int padding = ScreenUtils.dpToPx(20.0F);
            tv.setText("控制设备要先选择类型和红外码");
            tv.setPadding(padding, padding, padding, padding);

            headerWrapper.addHeaderView(tv);
        }

        // footer
        View footerView = headerWrapper.getFootView();
        // The footer is inflated once and then reused; notifyDataSetChanged runs only when it is
        // first added, because later calls change only the text inside the existing footer view.
        if (footerView == null) {
            footerView = View.inflate(activity, R.layout.sh_sdk_bl_device_footer, null);
            headerWrapper.addFootView(footerView);
            headerWrapper.notifyDataSetChanged();
        }

        // Labels are replaced on every call with the current configured device names.
        SupportDeviceLabelView slv = (SupportDeviceLabelView) footerView.findViewById(R.id.sd_lv);
        slv.setLabelText(names);
        slv.setSupportText("可成功控制的设备");
    }

    /**
     * Tags debug output with the class name.
     */
    public void logMessage(String msg) {
        LogUtils.debug("BLDeviceListFragment", msg);
    }
}
