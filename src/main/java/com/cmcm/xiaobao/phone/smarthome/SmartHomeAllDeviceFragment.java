/*
 * Shows every supported device in two panes: product categories on the left and the devices of the
 * selected category on the right. requestProducts fetches the catalog on first visibility, copies
 * each category into a DeviceItem for the left adapter, and shows the first category on the right.
 * A left tap stores its index in selectedIndex and rebuilds the right adapter; a right tap opens a
 * dialog for that device within products.get(selectedIndex). The fragment listens on EventBus
 * between onCreate and onDestroy and closes its activity on JumpDeviceList.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.cmcm.xiaobao.phone.helper.DialogFactory;
import com.cmcm.xiaobao.phone.smarthome.adapter.DeviceListAdapter;
import com.cmcm.xiaobao.phone.smarthome.adapter.DeviceTypeAdapter;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.model.DeviceCatalog;
import com.cmcm.xiaobao.phone.smarthome.model.DeviceCatalog.CategoryInfo;
import com.cmcm.xiaobao.phone.smarthome.model.DeviceItem;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 智能家居全部支持的设备 列表
 */

public class SmartHomeAllDeviceFragment extends BaseFragment {

    private DeviceTypeAdapter leftAdapter;
    private ViewAnimator animator;
    private ListView leftList;
    private ListView rightList;
    /**
     * Catalog categories with their devices; the response replaces the whole list, and each right
     * adapter is built from it.
     */
    private ArrayList<CategoryInfo> products = new ArrayList<>();
    /**
     * Left-pane entries built from products, one per category in the same order, so left row n
     * matches products.get(n).
     */
    private ArrayList<DeviceItem> categories = new ArrayList<>();
    /**
     * Index of the category shown on the right. It starts at 0, matching the first category shown
     * after loading, and right-pane taps use it to find the device.
     */
    private int selectedIndex;

    @Keep
    public static void startDeviceList(Context context) {
        // Opens this fragment in ContainsFragmentActivity with the title "支持的设备".
        Intent intent = ContainsFragmentActivity.createIntent(context, SmartHomeAllDeviceFragment.class, "支持的设备");
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_smart_home_all_device;
    }

    @Override
    protected void onReadArguments(Bundle arguments) {
        super.onReadArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        animator = (ViewAnimator) findView(R.id.animator);
        attachLoading(animator);

        leftList = (ListView) findView(R.id.left_listview);
        leftAdapter = new DeviceTypeAdapter(getActivity());
        // The left adapter starts on the still-empty categories list until the catalog arrives.
        leftAdapter.setDevices(categories);
        leftList.setAdapter(leftAdapter);
        rightList = (ListView) findView(R.id.right_listview);

        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //dialog
                leftAdapter.setSelectedPosition(position);
                // Example: tapping left row 2 sets selectedIndex to 2 and builds a right adapter
                // over products for index 2, so a later right tap on row 1 opens
                // products.get(2).getDevices().get(1).
                leftAdapter.notifyDataSetInvalidated();
                selectedIndex = position;
                DeviceListAdapter rightAdapter = new DeviceListAdapter(getActivity(), products, position);
                rightList.setAdapter(rightAdapter);
                rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // The dialog takes its device model from products rather than from the
                        // right adapter.
                        DialogFactory.createDeviceDialog(getActivity(), products.get(selectedIndex).getDevices().get(position), new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                            }
                        }, false).show();
                    }
                });

            }
        });
    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
        }
    }


    @Override
    protected void onFirstVisible() {
        //请求支持的设备
        requestProducts();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 请求所有支持的设备
     */
    public void requestProducts() {
        // Requests the catalog with no parameters; the JSON body is parsed into a DeviceCatalog.
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/productInfos", null, new ContentCallBack<String>() {
            @Override
            public void onSucceed(String response) {
                parseProducts(response);
            }

            public void parseProducts(final String result) {
                // cancelLoading runs before the emptiness check, so it also runs for a missing or
                // empty catalog.
                cancelLoading();
                DeviceCatalog deviceCatalog = new Gson().fromJson(result, DeviceCatalog.class);
                // A missing catalog, or one without categories, leaves both panes as they were.
                if (deviceCatalog == null || deviceCatalog.getCategories() == null || deviceCatalog.getCategories().size() <= 0) {
                    return;
                }
                //有产品 更新
                products = deviceCatalog.getCategories();
                // Entries are appended to categories, so the left list grows with each successful
                // response; requestProducts is called from onFirstVisible.
                for (CategoryInfo categoryInfo : products) {
                    DeviceItem deviceItem = new DeviceItem();
                    deviceItem.setDeviceId(categoryInfo.getId());
                    deviceItem.setDefaultIcon(categoryInfo.getDefaultIcon());
                    deviceItem.setSelectedIcon(categoryInfo.getSelectedIcon());
                    deviceItem.setName(categoryInfo.getName());
                    categories.add(deviceItem);
                }
                leftAdapter.setDevices(categories);
                // The first category is pre-selected in both panes, while selectedIndex keeps its
                // value, which is 0 unless a left row was tapped earlier.
                leftAdapter.setSelectedPosition(0);
                leftAdapter.notifyDataSetInvalidated();//更新左边
                DeviceListAdapter rightAdapter = new DeviceListAdapter(getActivity(), products, 0);
                rightList.setAdapter(rightAdapter);
                rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        DialogFactory.createDeviceDialog(getActivity(), products.get(selectedIndex).getDevices().get(position), new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                            }
                        }, false).show();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                // On failure only the loading view is hidden.
                hideLoading();
            }
        });
    }


    /**
     * 收到跳转列表事件，关闭
     */
    @Subscribe
    public void onEvent(EventTag.JumpDeviceList list) {
        // Closes the hosting activity whenever JumpDeviceList is posted while this fragment is
        // registered.
        getActivity().finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so events no longer reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean usesWhiteTopBar() {
        return true;
    }


}
