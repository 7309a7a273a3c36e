/*
 * Lets the user assign an action to each button of one device and save the result. On first
 * visibility it requests the button list and the available action types from the smart-home SDK,
 * builds the row adapter and fills functionNameMap (label to function code) and actionLabels
 * ("label===image"). Tapping a row records its position and opens BLConfigureActionFragment for
 * result with request code 11; the returned label is mapped back to a function code and written
 * into that button bean. onLazyLoad posts the whole edited list to the save endpoint, and on
 * success it posts a device-list refresh event and closes the activity.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.cmcm.xiaobao.phone.helper.ToastUtils;
import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.cmcm.xiaobao.phone.smarthome.model2.BLFunctionBean;
import com.cmcm.xiaobao.phone.smarthome.model2.BLFunctionList;
import com.cmcm.xiaobao.phone.smarthome.model2.BLFunctionType;
import com.cmcm.xiaobao.phone.smarthome.model2.PairHolder;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BLActionFragment extends BaseFragment {

    /**
     * The device bean travels as a serializable extra under "extra_device_info", which
     * onReadArguments reads back.
     */
    public static final void start(Context context, SmartHomeDataBean dataBean, String title) {
        Intent intent = ContainsFragmentActivity.createIntent(context, BLActionFragment.class, title);
        intent.putExtra("extra_device_info", dataBean);
        context.startActivity(intent);
    }

    private SmartHomeDataBean deviceData;
    private RecyclerView recyclerView;

    /**
     * Parsed from "button_list"; onActivityResult edits its beans in place, and onLazyLoad sends
     * those edited beans.
     */
    private List<BLFunctionBean> functions;
    private List<BLFunctionType> functionTypes;
    /**
     * Label to function code, filled by hasContainerActivity; the reverse lookup in
     * getNameForFunction scans its entries.
     */
    private Map<String, String> functionNameMap = new HashMap<>();
    /**
     * Entries of the form "label===image", handed unchanged to the action picker screen.
     */
    private ArrayList<String> actionLabels;
    private BLActionAdapter adapter;
    /**
     * Row whose action is being picked; -1 until a row is tapped, and onActivityResult ignores
     * results while it is -1.
     */
    private int selectedPosition = -1;

    @Override
    protected void onReadArguments(Bundle arguments) {
        super.onReadArguments(arguments);
        deviceData = (SmartHomeDataBean) arguments.getSerializable("extra_device_info");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sh_sdk_bl_action_fragment;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        ((ContainsFragmentActivity) activity).setRightTextRes(R.string.sh_save_word);
        attachLoading(recyclerView);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

        // Wraps the current button beans, including any actions picked on this screen, with the
        // device's equipment id.
        BLFunctionList list = new BLFunctionList(functions, deviceData.getEquip_id());

        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/editButtonFunction"
                , list, new ContentCallBack<String>() {
                    @Override
                    public void onSucceed(String jsonData) {
                        onSaveSucceeded(jsonData);
                    }

                    // 保存成功
                    public void onSaveSucceeded(String output) {
                        ToastUtils.showToastText("保存成功");
                        // Tells other screens listening on the EventBus to reload their device
                        // list before this activity closes.
                        EventBus.getDefault().post(new EventTag.RefreshDeviceList());
                        activity.finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showToastText("保存失败，请重试");
                    }
                });

        NewSmartHomeReporter.reportDetailClickData("20");
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Without device data no request is made.
        if (deviceData == null) return;
        PairHolder input = new PairHolder(deviceData.getEquip_id(), deviceData.getSh_equip_type_id());

        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/getEquipButtonList", input,
                new ContentCallBack<String>() {
                    @Override
                    public void onSucceed(String jsonData) {
                        parseResponse(jsonData);
                    }

                    // Expects a JSON array whose element 0 holds "button_list" and element 1 holds
                    // "type_function".
                    public void parseResponse(String output) {
                        JsonElement jsonElement = new JsonParser().parse(output);
                        JsonArray jsonArray = jsonElement.getAsJsonArray();
                        // An empty array returns before any adapter is built.
                        if (jsonArray == null || jsonArray.size() == 0) {
                            return;
                        }
                        try {
                            JsonElement jsonButtonArray = jsonArray.get(0);
                            JsonObject jsonButtonObject = jsonButtonArray.getAsJsonObject();

                            JsonElement jsonButtonList = jsonButtonObject.get("button_list");

                            String str = jsonButtonList.toString();
                            Gson parser = new Gson();
                            functions = parser.fromJson(str, new TypeToken<List<BLFunctionBean>>() {
                            }.getType());
                            // The adapter is attached before the action types are parsed; its bind
                            // callbacks read functionTypes and functionNameMap, which are filled
                            // further down in this same method.
                            setupAdapter();

                            JsonElement jsonActionArray = jsonArray.get(1);
                            JsonObject jsonActionObject = jsonActionArray.getAsJsonObject();

                            JsonElement jsonTypeFunctions = jsonActionObject.get("type_function");
                            str = jsonTypeFunctions.toString();
                            functionTypes = parser.fromJson(str, new TypeToken<List<BLFunctionType>>() {
                            }.getType());

                            hasContainerActivity();
                            cancelLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Hides the loading view so the screen does not stay in its loading state
                        // after a failed request.
                        hideLoading();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code used when a row is tapped in setupAdapter.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            if (selectedPosition == -1) return;
            String str = data.getStringExtra("selected_action");
            BLFunctionBean function = functions.get(selectedPosition);
            // Maps the picked label back to its function code; for example, picking "其他" stores
            // "", which the adapter then draws as an unsupported action, while a label missing
            // from the map stores null.
            function.setFunction(functionNameMap.get(str));

            // Redraws only the edited row.
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Builds both lookups from functionTypes in list order and appends the "其他" choice last; if
     * two types share a name, the later one wins in the map while both labels are still listed.
     */
    private void hasContainerActivity() {
        if (functionTypes == null || functionTypes.isEmpty()) {
            return;
        }
        functionNameMap.clear();
        actionLabels = new ArrayList<>();
        for (BLFunctionType type : functionTypes) {
            functionNameMap.put(type.getName(), type.getFunction());
            actionLabels.add(type.getName() + "===" + type.getImg());
        }
        // Because "其他" maps to "", an empty function resolves back to "其他" in getNameForFunction.
        functionNameMap.put("其他", "");
        actionLabels.add("其他=== ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        functionNameMap.clear();
    }

    private void setupAdapter() {
        if (functions == null || functions.isEmpty()) {
            return;
        }
        // A new adapter replaces any earlier one each time this runs.
        adapter = new BLActionAdapter();
        adapter.setItems(functions);
        adapter.setActionListener(new BLActionAdapter.ActionListener() {
            @Override
            public void onActionClick(int position) {
                // Saved so onActivityResult knows which bean to update.
                selectedPosition = position;
                BLFunctionBean function = functions.get(position);
                // The picker receives the labels used by the other buttons, so it can show them
                // disabled, together with the full label list.
                Intent intent = BLConfigureActionFragment.createIntent(activity
                        , getOtherActions(function, functions), actionLabels);
                activity.startActivityForResult(intent, 11);
            }

            @Override
            public String getActionName(String function) {
                return BLActionFragment.this.getNameForFunction(function);
            }

            @Override
            public boolean isConfigured(BLFunctionBean bean) {
                return BLActionFragment.this.isConfigured(bean);
            }

            @Override
            public String getTipText(int position, String action) {
                BLFunctionBean function = functions.get(position);
                // The default tip is a fixed prefix plus the action label and the device name; it
                // is replaced by a type's own text when the button's function matches that type.
                String text = "\"小豹小豹，" + action + deviceData.getEquip_name();

                if (functionTypes == null || functionTypes.isEmpty()) {
                    return text;
                }

                for (BLFunctionType type : functionTypes) {
                    if (function.getFunction() != null && function.getFunction().equals(type.getFunction())) {
                        text = type.getText();
                        break;
                    }
                }
                return text;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Collects the distinct labels used by every button except the given one, comparing buttons by
     * id and skipping the unknown-function fallback; for example, if buttons B and C both use
     * function "on" and D has an unknown function, passing A yields a single label for "on".
     */
    public ArrayList<String> getOtherActions(BLFunctionBean bean, List<BLFunctionBean> functions) {
        ArrayList<String> actionList = new ArrayList<>();
        for (BLFunctionBean functionBean : functions) {
            if (functionBean.getId().equals(bean.getId())) {
                continue;
            }
            String action = getNameForFunction(functionBean.getFunction());
            if ("其他=== ".equals(action)) {
                continue;
            }
            if (!actionList.contains(action)) {
                actionList.add(action);
            }
        }
        return actionList;
    }

    /**
     * Reverse lookup by linear scan over the map. A null or unmatched function returns "其他=== ",
     * which differs from the "其他" key, so callers can tell an unknown function apart from the
     * user's "其他" choice; if several labels share one function, HashMap iteration order decides
     * which one is returned.
     */
    public String getNameForFunction(String function) {
        for (Map.Entry<String, String> entry : functionNameMap.entrySet()) {
            if (entry.getValue().equals(function)) {
                return entry.getKey();
            }
        }
        return "其他=== ";
    }

    /**
     * The explicit empty-string check makes "" count as configured even before functionNameMap has
     * been filled.
     */
    public boolean isConfigured(BLFunctionBean bean) {
        String function = bean.getFunction();

        return functionNameMap.containsValue(function) || "".equals(function);
    }
}
