/*
 * Screen where the user sets home and company addresses and a commute mode, then saves them to the
 * server. loadData fetches a TrafficInfo through OrionClient, and handleTrafficInfo copies it into
 * mTrafficInfo and the views. The modify links open OrionTrafficMapFragment for a result, and
 * onActivityResult writes the returned name, address and coordinates into mTrafficInfo. The right
 * button runs setAddress, which validates the data, copies the radio and check box state into
 * mTrafficInfo and uploads it. mTrafficInfo is the shared state; onClick and setAddress do nothing
 * until a load, or a failed load, has set it.
 */
package com.sdk.orion.lib.skill.traffic.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sdk.orion.bean.TrafficInfo;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.skill.traffic.R;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;

public class OrionTrafficSetAddressFragment extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Request codes for the map screen; onActivityResult uses them to tell a home result from a
     * company result.
     */
    public static final int CODE_HOME = 11;
    public static final int CODE_COMPANY = CODE_HOME + 1;
    public static final String EXTRA_INFO = "traffic_info";

    private TextView mHomeAddressTv;
    private TextView mCompanyAddressTv;
    private TextView mModifyHomeTv;
    private TextView mModifyCompanyTv;
    private RadioGroup mRadioGroup;
    private LinearLayout mSubwayLayout;
    private LinearLayout mFeeLayout;
    private CheckBox mSubwayCb;
    private CheckBox mFeeCb;
    private TrafficInfo mTrafficInfo;

    /**
     * The title is read from BaseApp.mContext resources, while the intent is started from the
     * given context.
     */
    public static void startTrafficActivity(Context context) {
        context.startActivity(ContainsFragmentActivity.getStartIntent(context, OrionTrafficSetAddressFragment.class,
                BaseApp.mContext.getResources().getString(R.string.orion_sdk_skill_traffic_set)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ContainsFragmentActivity) mActivity).setRightTextColor(R.color.text_color_blue);
        ((ContainsFragmentActivity) mActivity).setRightText(R.string.orion_sdk_skill_traffic_save);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_traffic_set_address_fragment;
    }

    @Override
    protected void initView() {
        mHomeAddressTv = (TextView) findViewById(R.id.tv_home_address);
        mCompanyAddressTv = (TextView) findViewById(R.id.tv_company_address);
        mModifyHomeTv = (TextView) findViewById(R.id.tv_modify_home);
        mModifyCompanyTv = (TextView) findViewById(R.id.tv_modify_company);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_mode);
        mSubwayLayout = (LinearLayout) findViewById(R.id.ll_subway);
        mFeeLayout = (LinearLayout) findViewById(R.id.ll_fee);
        mSubwayCb = (CheckBox) findViewById(R.id.cb_subway);
        mFeeCb = (CheckBox) findViewById(R.id.cb_fee);

        findViewById(R.id.tv_modify_company).setOnClickListener(this);
        findViewById(R.id.tv_modify_home).setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        initLoadingHelper(mRadioGroup);
    }

    @Override
    public void onClick(View v) {
        // Before loadData has produced mTrafficInfo there is nothing to pre-fill the map with, so
        // taps are ignored.
        if (mTrafficInfo == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_modify_home) {
            Intent intent = OrionTrafficMapFragment.getMapIntent(mActivity, mActivity.getString(R.string.orion_sdk_traffic_home),
                    OrionTrafficMapFragment.TYPE_HOME, getPoiItemByAddress(OrionTrafficMapFragment.TYPE_HOME));
            mActivity.startActivityForResult(intent, CODE_HOME);
        } else if (id == R.id.tv_modify_company) {
            Intent intent = OrionTrafficMapFragment.getMapIntent(mActivity, mActivity.getString(R.string.orion_sdk_traffic_company),
                    OrionTrafficMapFragment.TYPE_COMPANY, getPoiItemByAddress(OrionTrafficMapFragment.TYPE_COMPANY));
            mActivity.startActivityForResult(intent, CODE_COMPANY);
        }
    }

    /**
     * Builds the map's starting point, with an empty POI id, from the stored name, address and
     * coordinates; the point is null when the coordinates are unset.
     */
    private PoiItem getPoiItemByAddress(int type) {
        boolean isHome = type == OrionTrafficMapFragment.TYPE_HOME;
        LatLonPoint latLonPoint = isHome ? getHomeLatLon(mTrafficInfo) : getCompanyLatLon(mTrafficInfo);
        String name = isHome ? mTrafficInfo.getHome_name() : mTrafficInfo.getCompany_name();
        String address = isHome ? mTrafficInfo.getHome_address() : mTrafficInfo.getCompany_address();
        return new PoiItem("", latLonPoint, name, address);
    }

    public LatLonPoint getHomeLatLon(TrafficInfo mTrafficInfo) {
        // A zero in either coordinate counts as not set; for example, lat 31.2 with lon 0 gives
        // null.
        if (mTrafficInfo.getHome_lat() == 0 || mTrafficInfo.getHome_lon() == 0) {
            return null;
        }
        return new LatLonPoint(mTrafficInfo.getHome_lat(), mTrafficInfo.getHome_lon());
    }

    public LatLonPoint getCompanyLatLon(TrafficInfo mTrafficInfo) {
        if (mTrafficInfo.getCompany_lat() == 0 || mTrafficInfo.getCompany_lon() == 0) {
            return null;
        }
        return new LatLonPoint(mTrafficInfo.getCompany_lat(), mTrafficInfo.getCompany_lon());
    }

    @Override
    public void clickRightBtn() {
        setAddress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled map screen leaves mTrafficInfo and the labels unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CODE_HOME || requestCode == CODE_COMPANY) {
            TrafficInfo.SimpleTrafficInfo info = (TrafficInfo.SimpleTrafficInfo) data.getSerializableExtra(EXTRA_INFO);
            if (info == null) {
                return;
            }

            // The label shows only the name, while address, lat and lon go into mTrafficInfo for
            // setAddress to upload; the link switches to the modify wording.
            if (requestCode == CODE_HOME) {
                mTrafficInfo.setHome_name(info.getName());
                mTrafficInfo.setHome_address(info.getAddress());
                mTrafficInfo.setHome_lat(info.getLat());
                mTrafficInfo.setHome_lon(info.getLon());
                mHomeAddressTv.setText(info.getName());
                mModifyHomeTv.setText(R.string.orion_sdk_traffic_modify);
            } else {
                mTrafficInfo.setCompany_name(info.getName());
                mTrafficInfo.setCompany_address(info.getAddress());
                mTrafficInfo.setCompany_lat(info.getLat());
                mTrafficInfo.setCompany_lon(info.getLon());
                mCompanyAddressTv.setText(info.getName());
                mModifyCompanyTv.setText(R.string.orion_sdk_traffic_modify);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Drive shows the fee option and any other choice shows the subway option. The check calls
        // in handleTrafficInfo also land here when they change the selection, because the listener
        // is set in initView.
        boolean isCar = checkedId == R.id.rb_drive;
        mFeeLayout.setVisibility(isCar ? View.VISIBLE : View.GONE);
        mSubwayLayout.setVisibility(isCar ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void loadData(boolean isInit) {
        OrionClient.getInstance().getTrafficAddress(new JsonCallback<TrafficInfo>() {
            @Override
            public void onSucceed(TrafficInfo trafficInfo) {
                // The content view is shown first, and handleTrafficInfo then fills the views.
                showContentView();
                handleTrafficInfo(trafficInfo);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Defaults are seeded only if nothing was loaded before, so a failed retry keeps
                // earlier data, and onClick and setAddress still have an object to work on.
                if (mTrafficInfo == null) {
                    // Defaults: mode 1 = drive, fee 0 and subway 1
                    mTrafficInfo = new TrafficInfo();
                    mTrafficInfo.setMode(1);
                    mTrafficInfo.setFee(0);
                    mTrafficInfo.setSubway(1);
                }
                showRetryView();
            }
        });
    }

    private void handleTrafficInfo(TrafficInfo trafficInfo) {
        // A null response gets the same defaults as a failed first load.
        if (trafficInfo == null) {
            trafficInfo = new TrafficInfo();
            trafficInfo.setMode(1);
            trafficInfo.setFee(0);
            trafficInfo.setSubway(1);
        }
        mTrafficInfo = trafficInfo;
        // A home with coordinates but no name is filled in by reverse geocoding in getHomeAddress.
        // The company has no such fallback: only its name decides its label.
        if (TextUtils.isEmpty(trafficInfo.getHome_name())) {
            if (trafficInfo.getHome_lat() != 0 && trafficInfo.getHome_lon() != 0) {
                getHomeAddress(new LatLonPoint(trafficInfo.getHome_lat(), trafficInfo.getHome_lon()));
            } else {
                mModifyHomeTv.setText(R.string.orion_sdk_traffic_setting);
            }
        } else {
            mHomeAddressTv.setText(trafficInfo.getHome_name());
            mModifyHomeTv.setText(R.string.orion_sdk_traffic_modify);
        }

        if (!TextUtils.isEmpty(trafficInfo.getCompany_name())) {
            mCompanyAddressTv.setText(trafficInfo.getCompany_name());
            mModifyCompanyTv.setText(R.string.orion_sdk_traffic_modify);
        } else {
            mModifyCompanyTv.setText(R.string.orion_sdk_traffic_setting);
        }

        // Mode 1 is driving; a value of 0 means the matching check box is checked
        if (mTrafficInfo.getMode() == 1) {
            mFeeLayout.setVisibility(View.VISIBLE);
            mFeeCb.setChecked(trafficInfo.getFee() == 0);
            mRadioGroup.check(R.id.rb_drive);
        } else {
            mSubwayLayout.setVisibility(View.VISIBLE);
            mSubwayCb.setChecked(trafficInfo.getSubway() == 0);
            mFeeCb.setChecked(true);
            mRadioGroup.check(R.id.rb_bus);
        }
    }

    /**
     * Asynchronous reverse geocode of the home point: a new GeocodeSearch is created on each call,
     * and its listener updates the view when the result arrives.
     */
    private void getHomeAddress(LatLonPoint point) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(BaseApp.mContext);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // The result is used only when the code equals 1000 and the address is non-null.
                // The formatted address fills home_address and the label, while home_name stays
                // empty.
                if (i == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                    String name = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    if (!TextUtils.isEmpty(name)) {
                        mTrafficInfo.setHome_address(name);
                        mHomeAddressTv.setText(name);
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        // The arguments are the point, the search radius and the coordinate type that
        // RegeocodeQuery takes.
        RegeocodeQuery query = new RegeocodeQuery(point, 10000, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    private void setAddress() {
        if (mTrafficInfo == null) {
            return;
        }

        // hasSetHome and hasCompany decide whether each address is complete; each failed check
        // shows its own toast and stops before any upload.
        if (!mTrafficInfo.hasSetHome()) {
            showToast(R.string.orion_sdk_traffic_set_home_address);
            return;
        }
        if (!mTrafficInfo.hasCompany()) {
            showToast(R.string.orion_sdk_traffic_set_company_address);
            return;
        }
        // Home and company count as the same place only when the address text and both coordinates
        // all match; an equal address at different coordinates passes.
        if (mTrafficInfo.getHome_address().equals(mTrafficInfo.getCompany_address())
                && mTrafficInfo.getHome_lat() == mTrafficInfo.getCompany_lat()
                && mTrafficInfo.getHome_lon() == mTrafficInfo.getCompany_lon()) {
            showToast(R.string.orion_sdk_traffic_company_home_address_error);
            return;
        }

        // The radio group, not the loaded mode, decides what is saved. Drive writes mode 1 and the
        // fee flag; otherwise mode 2 and the subway flag are written, each flag 0 when its box is
        // checked. For example, drive with the fee box checked saves mode 1 and fee 0, and subway
        // keeps its loaded value.
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_drive) {
            mTrafficInfo.setMode(1);
            int fee = mFeeCb.isChecked() ? 0 : 1;
            mTrafficInfo.setFee(fee);
        } else {
            mTrafficInfo.setMode(2);
            int subway = mSubwayCb.isChecked() ? 0 : 1;
            mTrafficInfo.setSubway(subway);
        }

        // On success the screen closes; on failure the server's message is shown and the user can
        // edit and save again.
        OrionClient.getInstance().setTrafficAddress(mTrafficInfo, new JsonCallback<Object>() {
            @Override
            public void onSucceed(Object o) {
                showToast(R.string.orion_sdk_traffic_set_address_success);
                mActivity.finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
