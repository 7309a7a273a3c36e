/*
 * Map screen for picking the home or company address, hosted in ContainsFragmentActivity.
 * getMapIntent packs the type and starting PoiItem, and initArguments reads them back and builds
 * the OrionTrafficMapView and OrionTrafficPresenter pair. From then on the fragment forwards its
 * lifecycle, back press and right-button click to that view. saveAddress returns a chosen
 * SimpleTrafficInfo to the caller as RESULT_OK and closes the screen.
 */
package com.sdk.orion.lib.skill.traffic.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.sdk.orion.bean.TrafficInfo;
import com.sdk.orion.lib.skill.traffic.R;
import com.sdk.orion.lib.skill.traffic.mvp.OrionTrafficMapView;
import com.sdk.orion.lib.skill.traffic.mvp.OrionTrafficPresenter;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;

public class OrionTrafficMapFragment extends BaseFragment {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_LOCATION = "location";

    public static final int TYPE_HOME = 0;
    /**
     * Any type other than TYPE_HOME is treated as the company, as in the title chosen by
     * initArguments.
     */
    public static final int TYPE_COMPANY = TYPE_HOME + 1;

    private OrionTrafficMapView mView;
    private OrionTrafficPresenter mPresenter;

    /**
     * item goes in as a Parcelable extra and is read back with getParcelable in initArguments.
     */
    public static Intent getMapIntent(Context context, String title, int type, @NonNull PoiItem item) {
        Intent intent = ContainsFragmentActivity.getStartIntent(context, OrionTrafficMapFragment.class, title);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_LOCATION, item);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ContainsFragmentActivity) mActivity).setRightTextColor(R.color.text_color_blue);
        ((ContainsFragmentActivity) mActivity).setRightText(R.string.orion_sdk_skill_traffic_commit);
    }

    /**
     * Left empty; the real setup is in initView(Bundle), which depends on mView from
     * initArguments.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void clickRightBtn() {
        mView.saveAddress();
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // getInt yields 0, which is TYPE_HOME, when the type extra is missing.
        int type = bundle.getInt(EXTRA_TYPE);
        String title = type == TYPE_HOME ? getString(R.string.orion_sdk_residential)
                : getString(R.string.orion_sdk_traffic_company);
        PoiItem poiItem = bundle.getParcelable(EXTRA_LOCATION);
        // mView is created only here, so every later callback that touches mView relies on
        // initArguments having run first.
        mView = new OrionTrafficMapView(this);
        mPresenter = new OrionTrafficPresenter(mView, title, poiItem);
        mView.setPresenter(mPresenter);
    }

    public void saveAddress(TrafficInfo.SimpleTrafficInfo info) {
        Intent intent = new Intent();
        // The key belongs to OrionTrafficSetAddressFragment, whose onActivityResult reads the
        // value back with getSerializableExtra.
        intent.putExtra(OrionTrafficSetAddressFragment.EXTRA_INFO, info);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        mView.initView(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_traffic_map;
    }

    @Override
    public void onResume() {
        super.onResume();
        mView.onResume();
    }

    @Override
    public boolean onBackPress() {
        // The view's answer decides whether the back press is consumed.
        return mView.onBackPress();
    }

    @Override
    public void onPause() {
        super.onPause();
        mView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView.onDestroy();
    }
}
