/*
 * Shows one smart-home device's details and keeps the shared SmartHomeDataBean in step with the
 * server. The bean arrives under the "data_bean" extra. The device's sh_id is sent to
 * "/SmartHome/userEquipDetail" when the fragment first becomes visible and again on each
 * RefreshDeviceList event. The parsed DeviceDetailResponse fills the name, company, type, detail,
 * logo and card list. It also writes rename, location, logo and change type back into the bean,
 * which the two buttons hand on to the type list or the name editor.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmartHomeDeviceDetailFragment extends BaseFragment {

    private TextView nameText;
    private TextView companyText;
    private TextView typeText;
    private TextView detailText;
    private TextView actionButton;
    private TextView changeTypeButton;

    private ImageView iconLogo;
    private MyListView cardList;
    private QueryAdapter cardAdapter;
    private LinearLayout queryNullLayout;

    /**
     * Shared with the screens opened from the buttons; updateViews overwrites several of its
     * fields, so those screens receive the latest server values.
     */
    private SmartHomeDataBean dataBean;

    /**
     * The empty string is the host activity's title argument; "data_bean" must match the key
     * onReadArguments reads back.
     */
    @Keep
    public static void startDeviceList(Context context, SmartHomeDataBean dataBean){
        Intent startIntent = ContainsFragmentActivity.createIntent(context, SmartHomeDeviceDetailFragment.class, "");
        startIntent.putExtra("data_bean", dataBean);
        context.startActivity(startIntent);
    }
    private ViewAnimator animator;

    @Override
    protected int getLayoutId() {
        return R.layout.sh_sdk_fragment_smarthome_device_detail;
    }

    @Override
    protected void onReadArguments(final Bundle arguments) {
        super.onReadArguments(arguments);
        // Stays null if the extra is missing, which is why onFirstVisible, onResume and onEvent
        // all check for null first.
        dataBean = (SmartHomeDataBean) arguments.getSerializable("data_bean");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without registration onEvent would never see RefreshDeviceList; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        animator = findView(R.id.animator);
        iconLogo = findView(R.id.img_icon_logo);
        nameText = findView(R.id.name);
        companyText = findView(R.id.company);
        typeText = findView(R.id.type);
        detailText = findView(R.id.detail);
        actionButton = findView(R.id.bt_action);
        changeTypeButton = findView(R.id.bt_change_device_type);
        queryNullLayout = findView(R.id.query_null_layout);
        actionButton.setText(R.string.smart_home_device_detail_action_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Common-type devices go to the type picker first, and all others go straight to
                // renaming.
                if (dataBean.isCommonType()) {
                    SmartHomeDeviceTypeListFragment.startDeviceTypeList(getActivity(), dataBean);
                } else {
                    SmartHomeEditNameActivity.startActivity(getActivity(), dataBean);
                }
            }
        });

        // Only reachable when the last response had a non-zero change type, since updateViews
        // hides the button otherwise.
        changeTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartHomeDeviceTypeListFragment.startDeviceTypeList(getActivity(), dataBean);
            }
        });

        cardList = findView(R.id.card_list);
        cardAdapter = new QueryAdapter(getActivity());
        cardList.setAdapter(cardAdapter);

        // The loading state on the animator is ended by cancelLoading on success or hideLoading on
        // failure.
        attachLoading(animator);

    }

    @Override
    protected void onMessageReceived(final Message message) {
        super.onMessageReceived(message);
        switch (message.what) {
        }
    }

    @Override
    protected void onFirstVisible() {
        // Only the first load happens here; later reloads come through onEvent.
        if (dataBean != null)
            loadDeviceDetail(dataBean.getSh_id());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataBean != null){
            // The icon's background must be a GradientDrawable or the cast throws; item_bg_color
            // is used as a color resource id.
            GradientDrawable myGrad = (GradientDrawable)iconLogo.getBackground();           //需设置为背景色
            myGrad.setColor(getActivity().getResources().getColor(dataBean.getItem_bg_color()));     //动态设置颜色
            RequestOptions options = new RequestOptions().circleCrop();
            // Runs on every resume, so a logo URL stored by updateViews is shown again when the
            // user returns.
            Glide.with(getActivity()).load(dataBean.getEquip_type_logo()).apply(options).into(iconLogo);
        }
    }

    /**
     * The numeric id travels as the NameHolder's name string, for example 42 becomes "42".
     */
    public void loadDeviceDetail(int equip_id) {
        NameHolder nameHolder = new NameHolder();
        nameHolder.setName(equip_id + "");
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/userEquipDetail", nameHolder, new ContentCallBack<String>() {
            @Override
            public void onSucceed(final String response) {
                // The reply can arrive after the fragment is detached, and updateViews needs
                // getActivity() for resources and Glide.
                if (getActivity() == null) {
                    return;
                }
                updateViews(response);
            }

            @Override
            public void onFailed(int errorCode, String describe) {
                // On failure the views keep whatever they showed before.
                hideLoading();
            }

            public void updateViews(String json) {
                cancelLoading();
                Gson jsonParser = new Gson();
                DeviceDetailResponse response = jsonParser.fromJson(json, DeviceDetailResponse.class);

                // Written back so that the rename and type screens opened later start from the
                // server's current names.
                dataBean.setEquip_rename(response.getEquipRename());
                dataBean.setEquip_rename_location(response.getEquipRenameLocation());
                nameText.setText(response.getEquipRename());

                String company = response.getCompany();
                // With no company, type name and suffix are joined directly, for example "Lamp"
                // and "-01" give "Lamp-01".
                if (TextUtils.isEmpty(company)){
                    company = response.getEquipTypeName() + response.getTypeSuffix();
                }
                companyText.setText(company);
                typeText.setText(response.getEquipTypeName());
                // Both values are trimmed before formatting, so the response must supply a
                // non-null type name and detail info.
                String detailTextResult = String.format(getActivity().getResources().getString(R.string.smart_home_device_detail_text), response.getEquipTypeName().trim(), response.getDetailInfo().trim());
                detailText.setText(detailTextResult);
                RequestOptions options = new RequestOptions().circleCrop();
                Glide.with(getActivity()).load(response.getEquipTypeLogo()).apply(options).into(iconLogo);
                dataBean.setEquip_type_logo(response.getEquipTypeLogo());

                // The card count decides the empty state, not the size of the card list.
                if (response.getCardCount() == 0){
                    queryNullLayout.setVisibility(View.VISIBLE);
                    cardList.setVisibility(View.GONE);
                } else {
                    queryNullLayout.setVisibility(View.GONE);
                    cardList.setVisibility(View.VISIBLE);
                    cardAdapter.setItems(response.getCards());
                    cardAdapter.notifyDataSetChanged();
                }

                // Stored in the bean as well as used for the button, so later screens see the same
                // flag.
                dataBean.setChange_type(response.getChangeType());
                // 处理分类改变的情况
                if (response.getChangeType() == 0){
                    changeTypeButton.setVisibility(View.GONE);
                } else {
                    changeTypeButton.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Reloads whenever RefreshDeviceList is posted, for example by
     * SmartHomeDeviceListFragment.startDeviceList or after a type is saved in
     * SmartHomeDeviceTypeListFragment.
     */
    @Subscribe
    public void onEvent(EventTag.RefreshDeviceList refreshDeviceListEvent) {
        if (dataBean != null)
            loadDeviceDetail(dataBean.getSh_id());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean usesWhiteTopBar() {
        return true;
    }
}
