/*
 * Lets the user rename a smart-home device by picking a location and a type from two grids, then
 * saves the combined name to the server. onCreate runs initData, which reads the device from the
 * intent and splits its current name into a DeviceName, then initView, which wires the top bar and
 * grids, then queryAllNameList, which fetches the candidate words and fills both grids. Grid
 * clicks update the shared mDeviceName and the shown name, and the save button sends that name
 * through modifyNickName. DeviceName keeps the location and type parts and joins them with 的 only
 * when a location is set.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.json.parser.core.JsonParser;
import com.cmcm.xiaobao.phone.helper.StatusBarUtils;
import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseActivity;
import com.cmcm.xiaobao.phone.smarthome.core.ChannelConfig;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.cmcm.xiaobao.phone.smarthome.image.ImageLoader;
import com.cmcm.xiaobao.phone.smarthome.model2.LabelHolder;
import com.cmcm.xiaobao.phone.smarthome.model2.ListPair;
import com.cmcm.xiaobao.phone.smarthome.model2.TextFields;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Keep
public class SmartHomeEditNameActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String EXTRA_DEVICE_NAME = "extra_device_name";
    public static final String EXTRA_DEVICE_INFO = "extra_device_info";
    /**
     * When this extra is true, the save button gets the next-step label, and a successful rename
     * opens BLActionFragment instead of setting RESULT_OK.
     */
    public static final String EXTRA_FROM_CHOOSE_DEVICE_TYPE = "from_bl_choose_type";
    protected SmartHomeDataBean mDeviceInfo;
    /**
     * Current location and type choice; grid clicks mutate it, and both the shown name and the
     * rename request read it.
     */
    protected DeviceName mDeviceName;
    private TextView mNameTv;
    private NickNameAdapter mLocationAdapter;
    private NickNameAdapter mTypeAdapter;
    private ImageView mTypeIv;

    private TextView moreText;

    protected TextView save;
    protected TextView title;
    private boolean mFromTypeList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData must run before initView, because initView reads mDeviceInfo and mFromTypeList,
        // and updateNickName reads mDeviceName.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_sdk_edit_name);
        initData();
        initView();
        setTopBarWhiteStyle();
        queryAllNameList();
    }

    /**
     * This launcher never sets EXTRA_FROM_CHOOSE_DEVICE_TYPE, so activities opened through it
     * always run with mFromTypeList false.
     */
    public static void startActivity(Context context, @NonNull SmartHomeDataBean deviceInfo) {
        Intent intent = new Intent(context, SmartHomeEditNameActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        context.startActivity(intent);
    }

    protected void initData() {
        mDeviceInfo = (SmartHomeDataBean) getIntent().getSerializableExtra(EXTRA_DEVICE_INFO);
        mFromTypeList = getIntent().getBooleanExtra(EXTRA_FROM_CHOOSE_DEVICE_TYPE, false);
        // finish() does not stop onCreate, so initView and queryAllNameList still run and must
        // tolerate a null mDeviceInfo and mDeviceName.
        if (mDeviceInfo == null) {
            finish();
            return;
        } else {
            mDeviceName = DeviceName.create(mDeviceInfo);
        }

    }

    @Override
    protected boolean needStatusBlackFont() {
        return !ChannelConfig.isPartnerChannel();
    }


    protected void initView() {
        // mHandleStatusBar comes from BaseActivity; when it is set, the top bar is pushed down by
        // the status bar height so it is not drawn under it.
        if (mHandleStatusBar) {
            findView(R.id.rl_top).setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        }
        save = (TextView) findView(R.id.tv_right);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(this);
        save.setText(mFromTypeList ? "下一步" : "保存");

        title = (TextView) findView(R.id.tv_title);
        title.setText("设备名称");

        findView(R.id.iv_left).setOnClickListener(this);
        findView(R.id.more_nick_button).setOnClickListener(this);

        moreText = (TextView) findView(R.id.more_nick_button);

        mNameTv = (TextView) findViewById(R.id.tv_name);
        mTypeIv = (ImageView) findViewById(R.id.iv_type);
        GridView location = (GridView) findView(R.id.midea_edit_location_grid);
        mLocationAdapter = new NickNameAdapter(this);
        location.setAdapter(mLocationAdapter);
        location.setOnItemClickListener(this);
        // The location grid starts collapsed and is toggled by the more button, while the type
        // grid is always expanded.
        mLocationAdapter.setExpanded(false);

        GridView type = (GridView) findView(R.id.midea_edit_type_grid);
        mTypeAdapter = new NickNameAdapter(this);
        type.setAdapter(mTypeAdapter);
        type.setOnItemClickListener(this);
        mTypeAdapter.setExpanded(true);
        updateNickName();


        // Must run after mLocationAdapter is created, since it reads its expanded state to pick
        // the label and arrow.
        updateShowAllTextStatus();

        final TextView mTypeErrorTv = (TextView) findViewById(R.id.tv_type_error);


        save.setTextColor(AttrUtils.getColorAttr(mActivity, R.attr.orion_sdk_smarthome_rignt_text));

        // Only devices with an infrared code get the action link (and only when not coming from
        // the type list) and the type-error notice formatted with the device's type name.
        if (mDeviceInfo != null && mDeviceInfo.hasInfraredCode()) {
            if (!mFromTypeList) {
                final TextView action = (TextView) findViewById(R.id.tv_action);
                action.setVisibility(View.VISIBLE);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BLActionFragment.start(SmartHomeEditNameActivity.this, mDeviceInfo, "指定红外码对应的动作");
                    }
                });
            }

            mTypeErrorTv.setText(String.format(getString(R.string.bl_type_error), mDeviceInfo.getEquip_type_name()));
            mTypeErrorTv.setVisibility(View.VISIBLE);
        }

        // Tapping the notice opens the device type list for this device and closes this screen, so
        // the rename is abandoned.
        mTypeErrorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartHomeDeviceTypeListFragment.startDeviceTypeList(mActivity, mDeviceInfo);
                finish();
            }
        });

        // Checked after the infrared block, so for change_type 1 this text replaces the type-error
        // text set above.
        if (mDeviceInfo != null && mDeviceInfo.getChange_type() == 1) {
            mTypeErrorTv.setVisibility(View.VISIBLE);
            mTypeErrorTv.setText(getString(R.string.smart_home_change_online_device));
        }

    }

    public void setTopBarWhiteStyle() {
        // needStatusBlackFont uses the same partner check: partner builds only whiten the
        // right-hand text, while others get a white bar, a dark back icon and a black title.
        if (ChannelConfig.isPartnerChannel()) {
            ((TextView) findViewById(R.id.tv_right)).setTextColor(getResources().getColor(R.color.sh_sdk_white));
        }else{
            ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.sh_sdk_ic_home_back_n);
            findView(R.id.rl_top).setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) findView(R.id.tv_title)).setTextColor(getResources().getColor(R.color.sh_sdk_text_color_black));
        }
    }

    public void updateNickName() {
        if (mDeviceName != null) {
            mNameTv.setText(mDeviceName.toString());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_right) {
            modifyNickName();
        } else if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.more_nick_button) {
            // Each tap flips the location grid between collapsed and expanded, then refreshes the
            // button text and arrow to match.
            mLocationAdapter.setExpanded(!mLocationAdapter.isExpanded());
            updateShowAllTextStatus();
        }
    }

    private void updateShowAllTextStatus() {
        BitmapDrawable nav_up;
        if (mLocationAdapter.isExpanded()) {
            moreText.setText("收起位置  ");
            nav_up = (BitmapDrawable) getResources().getDrawable(R.drawable.sh_sdk_ic_sign_drop_up);
            nav_up.setColorFilter(getResources().getColor(R.color.orion_sdk_app_blue), PorterDuff.Mode.SRC_IN);
        } else {
            moreText.setText("更多位置  ");
            nav_up = (BitmapDrawable) getResources().getDrawable(R.drawable.sh_sdk_ic_sign_drop_down_);
            nav_up.setColorFilter(getResources().getColor(R.color.orion_sdk_app_blue), PorterDuff.Mode.SRC_IN);
        }
        // setCompoundDrawables draws a drawable with its own bounds, so bounds are set to the
        // bitmap's size first or the arrow would have no size.
        nav_up.setBounds(0, 0, nav_up.getBitmap().getWidth(), nav_up.getBitmap().getHeight());
        moreText.setCompoundDrawables(null, null, nav_up, null);
    }

    public void modifyNickName() {
        if (mDeviceInfo == null) {
            return;
        }
        // Request fields in order: platform id, device id, full joined name, location, type name,
        // skill platform id.
        TextFields textFields = new TextFields();
        textFields.setFirstText(String.valueOf(mDeviceInfo.getPlatform_id()));
        textFields.setSecondText(mDeviceInfo.getEquip_id());
        textFields.setThirdText(mDeviceName.toString());
        textFields.setSixthText(mDeviceInfo.getSkill_platform_id());
        // A location of "无" or empty is sent as an empty string, matching toString, which then
        // returns the type name alone.
        if (mDeviceName.isLocationEmpty()) {
            textFields.setFourthText("");
        } else {
            textFields.setFourthText(mDeviceName.getLocation());
        }
        if (mTypeAdapter.getCount() == 1) {
            textFields.setFifthText(mDeviceName.getTypeName());
        } else {
            textFields.setFifthText(mDeviceName.getTypeName());
        }
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/shEquipRename", textFields, new ContentCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                // From the type list the flow continues to the infrared action screen; otherwise
                // the caller receives RESULT_OK.
                if (!mFromTypeList) {
                    setResult(Activity.RESULT_OK);
                } else {
                    BLActionFragment.start(SmartHomeEditNameActivity.this, mDeviceInfo, "指定红外码对应的动作");
                }
                // Posted on every success so device lists elsewhere reload with the new name
                // before this screen closes.
                EventBus.getDefault().post(new EventTag.RefreshDeviceList());
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(msg);
            }
        });
    }

    public void queryAllNameList() {
        if (mDeviceInfo == null) {
            return;
        }
        // The candidate words are requested for this device's equipment type id.
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/shGetRenameList", new LabelHolder(mDeviceInfo.getSh_equip_type_id()), new ContentCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                JsonParser parser = new JsonParser();
                ListPair response = parser.parseObject(data, ListPair.class);
                getReNameWordsSuccess(response);
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void getReNameWordsSuccess(ListPair response) {

        // Putting "无" at index 0 gives a no-location choice, which matches the "无" that
        // DeviceName.create stores when the name has no location part.
        response.getFirstList().add(0, "无");
        mLocationAdapter.setItems(response.getFirstList());
        int locationIndex = response.getFirstList().indexOf(mDeviceName.getLocation());
        // indexOf returns -1 for a location not in the list; clamping selects "无" instead.
        // Example: list ["无","客厅","卧室"] with location "卧室" gives 2, with "书房" gives 0.
        locationIndex = Math.max(0, locationIndex);
        mLocationAdapter.setSelectedPosition(locationIndex);

        if (response.getSecondList() == null) {
            response.setSecondList(new ArrayList<String>());
        }

        // With no server types, the current type name becomes the only choice so the type grid
        // still shows a selected item at index 0.
        if (response.getSecondList().isEmpty()) {
            response.getSecondList().add(mDeviceName.getTypeName());
        }
        int typeIndex = response.getSecondList().indexOf(mDeviceName.getTypeName());
        typeIndex = Math.max(0, typeIndex);
        mTypeAdapter.setItems(response.getSecondList());
        mTypeAdapter.setSelectedPosition(typeIndex);
        ImageLoader.load(response.label, mTypeIv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any grid selection enables save; each grid's click updates its own part of mDeviceName
        // and redraws the name.
        save.setEnabled(true);
        if (parent.getId() == R.id.midea_edit_location_grid) {
            mLocationAdapter.setSelectedPosition(position);
            mDeviceName.setLocation(mLocationAdapter.getSelectedItem());
            updateNickName();
            if (mDeviceInfo != null) {
                // The reporter gets a different first argument for each grid, "3" for location and
                // "2" for type, together with the device type id.
                NewSmartHomeReporter.reportDeviceClickData("3", mDeviceInfo.getSh_equip_type_id());
            }
        } else if (parent.getId() == R.id.midea_edit_type_grid) {
            mTypeAdapter.setSelectedPosition(position);
            mDeviceName.setTypeName(mTypeAdapter.getSelectedItem());
            updateNickName();
            if (mDeviceInfo != null) {
                NewSmartHomeReporter.reportDeviceClickData("2", mDeviceInfo.getSh_equip_type_id());
            }
        }
    }

    @Override
    public boolean showPlayer() {
        return super.showPlayer();
    }

    @Override
    protected String getPlayerTag() {
        // Uses the runtime class name, so a subclass reports its own tag rather than this class's.
        return getClass().getSimpleName();
    }

    @Keep
    public static class DeviceName implements Serializable {
        private String mLocation;
        private String mTypeName;

        DeviceName(String location, String typeName) {
            mLocation = location;
            mTypeName = typeName;
        }

        // Splits a name of the form "<location>的<type>" into its two parts.
        public static DeviceName create(SmartHomeDataBean deviceInfo) {
            final String LOCATION_SUFFIX = "的";

            // Starting at 0 sends an empty or null rename to the no-location branch, just as a
            // name that begins with 的 does.
            int index = 0;
            if (!TextUtils.isEmpty(deviceInfo.getEquip_rename())) {
                index = deviceInfo.getEquip_rename().indexOf(LOCATION_SUFFIX.charAt(0));
            }
            String location = "";
            String typeName;
            // Example: "客厅的空调" has 的 at index 2, giving location "客厅" and type "空调"; a name
            // without 的 gets -1 and keeps the whole name as the type.
            if (index > 0) {
                location = deviceInfo.getEquip_rename().substring(0, index);
                typeName = deviceInfo.getEquip_rename().substring(index + 1);
            } else {
                location = "无";
                typeName = deviceInfo.getEquip_rename();
            }
            return new DeviceName(location, typeName);
        }

        public String getLocation() {
            return mLocation;
        }

        /**
         * "无" counts as empty because that is the marker create stores and the first entry the
         * location grid offers.
         */
        public boolean isLocationEmpty() {
            return TextUtils.isEmpty(mLocation) || TextUtils.equals(mLocation, "无");
        }

        public String getTypeName() {
            return mTypeName;
        }

        public void setLocation(String location) {
            this.mLocation = location;
        }

        public void setTypeName(String typeName) {
            this.mTypeName = typeName;
        }

        @Override
        public String toString() {
            if (isLocationEmpty()) {
                return mTypeName;
            }
            // Example: location "卧室" and type "灯" give "卧室的灯"; location "无" gives just "灯".
            return String.format("%s的%s", mLocation, mTypeName);
        }
    }
}
