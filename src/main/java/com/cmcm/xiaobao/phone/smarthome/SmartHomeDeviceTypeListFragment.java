/*
 * Lets the user pick a new type for a device and saves it. The bean arrives under
 * "extra_device_info". On first visibility the list from "/SmartHome/getEquipTypeList" is filtered
 * and shown in a four-column grid. Picking a type copies its id and name into the bean and sends
 * them to "/SmartHome/editEquipType". On success a RefreshDeviceList event is posted,
 * SmartHomeEditNameActivity opens with the updated bean, and this screen finishes.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.cmcm.xiaobao.phone.smarthome.model2.EditDeviceTypeParams;
import com.cmcm.xiaobao.phone.smarthome.model2.SmartDeviceType;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmartHomeDeviceTypeListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartDeviceTypeAdapter adapter;
    private SmartHomeDataBean dataBean;

    public static final void startDeviceTypeList(Context context, SmartHomeDataBean dataBean) {
        // The escaped string is the host activity's title; the extra key must match the one
        // onReadArguments reads.
        Intent toTypeListIntent = ContainsFragmentActivity.createIntent(context, SmartHomeDeviceTypeListFragment.class, "\u8bbe\u5907\u7c7b\u578b");
        toTypeListIntent.putExtra("extra_device_info", dataBean);
        context.startActivity(toTypeListIntent);
    }

    @Override
    protected void onReadArguments(final Bundle arguments) {
        super.onReadArguments(arguments);
        dataBean = (SmartHomeDataBean) arguments.getSerializable("extra_device_info");
        // Without a bean nothing can be saved, so the host activity is closed at once.
        if (dataBean == null)
            activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sh_sdk_device_type_list_fragment;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new SmartDeviceTypeAdapter();
        adapter.setOnTypeSelectListener(new SmartDeviceTypeAdapter.TypeSelectListener() {
            @Override
            public void onTypeSelected(SmartDeviceType type) {
                // The bean is changed before the request, and saveDeviceType reads the type id
                // from it. The display name is reset to the type name, so a failed save still
                // leaves these new values in the bean.
                dataBean.setSh_equip_type_id(type.getType_id());
                dataBean.setEquip_type_name(type.getType_name());

                dataBean.setEquip_rename(type.getType_name());
                saveDeviceType();
            }

            @Override
            public void onOtherSelected() {
                // Opens the feedback fragment in place of this screen.
                activity.startActivity(ContainsFragmentActivity.createIntent(activity, SmartHomeFeedbackFragment.class, "\u95ee\u9898\u53cd\u9988"));
                activity.finish();
            }

        });
        attachLoadingToId(R.id.rv);
    }

    @Override
    protected void onFirstVisible() {
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/getEquipTypeList", null, new ContentCallBack<String>() {
            @Override
            public void onSucceed(final String response) {
                parseDeviceTypes(response);
            }

            @Override
            public void onFailed(int errorCode, String describe) {
                showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                hideLoading();
            }

            public void parseDeviceTypes(String json) {
                Gson jsonParser = new Gson();
                List<SmartDeviceType> types = jsonParser.fromJson(json, new com.google.gson.reflect.TypeToken<List<SmartDeviceType>>() {
                }.getType());

                // An empty or null result, for example JSON "[]" or "null", only hides loading and
                // leaves the grid without an adapter.
                if (types == null || types.isEmpty()) {
                    hideLoading();
                    return;
                }

                // Matches are collected first and removed afterwards, because removing from the
                // list inside the for-each loop would throw ConcurrentModificationException.
                List<SmartDeviceType> commonTypes = new ArrayList<>();
                for (SmartDeviceType type : types) {
                    if (type.isCommonOrAirCondition()) {
                        commonTypes.add(type);
                    }
                }
                types.removeAll(commonTypes);
                // A default-constructed entry is appended so it is always the last cell in the
                // grid.
                types.add(new SmartDeviceType());
                adapter.setTypes(types);
                // The adapter is attached only once data exists, so the grid stays empty while
                // loading.
                recyclerView.setAdapter(adapter);
                cancelLoading();
            }
        });
    }

    public void saveDeviceType() {
        super.onLazyLoad();
        // Platform id is sent as a string, next to the equipment id, the newly chosen type id and
        // the skill platform id.
        EditDeviceTypeParams param = new EditDeviceTypeParams(dataBean.getEquip_id(),dataBean.getSh_equip_type_id(), String.valueOf(dataBean.getPlatform_id()), dataBean.getSkill_platform_id());

        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/editEquipType", param, new ContentCallBack<String>() {
            @Override
            public void onSucceed(final String response) {
                onSaveSucceeded(response);
            }

            @Override
            public void onFailed(int errorCode, String describe) {
                // On failure the screen stays open so the user can pick again.
                showToast("\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }

            public void onSaveSucceeded(String response) {

                Intent intent = new Intent(activity, SmartHomeEditNameActivity.class);
                intent.putExtra("extra_device_info", dataBean);
                // The flag tells the name editor whether the device has an infrared code.
                if (dataBean.hasInfraredCode()) {
                    intent.putExtra("from_bl_choose_type", true);
                } else {
                    intent.putExtra("from_bl_choose_type", false);
                }
                // Posted before finishing so the subscribed detail screen reloads with the new
                // type.
                EventBus.getDefault().post(new EventTag.RefreshDeviceList());
                activity.startActivity(intent);
                activity.finish();

            }
        });
    }
}
