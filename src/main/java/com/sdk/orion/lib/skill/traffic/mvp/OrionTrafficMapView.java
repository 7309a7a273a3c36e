/*
 * Drives a 2D AMap screen with a marker and a list of nearby places around the camera centre, plus
 * a search panel that lists address suggestions as the user types. Widgets are looked up through
 * the owning fragment, so initView must run after the fragment's layout exists and before the
 * other calls. Camera moves, text changes and clicks go to the presenter, whose answers return
 * through showNearbyList, showRecommendList, setMarkerLocation and moveMapToPosition. Saving the
 * selected nearby item or a tapped suggestion builds a TrafficInfo.SimpleTrafficInfo and hands it
 * to the fragment. The fragment also forwards resume, pause, save-state and destroy so the MapView
 * follows its lifecycle.
 */
package com.sdk.orion.lib.skill.traffic.mvp;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.sdk.orion.bean.TrafficInfo;
import com.sdk.orion.lib.skill.traffic.R;
import com.sdk.orion.lib.skill.traffic.adapter.OrionNearByPoiAdapter;
import com.sdk.orion.lib.skill.traffic.adapter.OrionRecommendAddressAdapter;
import com.sdk.orion.lib.skill.traffic.fragment.OrionTrafficMapFragment;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.base.AbstractNormalRecyclerViewAdapter;

import java.util.List;

public class OrionTrafficMapView extends OrionTrafficContract.View implements View.OnClickListener {

    private static final String TAG = "map";

    /**
     * Zoom level used for every camera move made by moveMapToPosition.
     */
    private static final int MAP_LEVEL = 16;

    private OrionTrafficMapFragment mFragment;

    private AMap mAMap;
    private Marker mLocationMarker;
    /**
     * Kept in a field so onDestroy can cancel the delayed listener setup if it has not run yet.
     */
    private Runnable mCameraListenerSetup;
    private MapView mMapView;
    private ImageView mClearIv;
    private RelativeLayout mMapLayout;
    private LinearLayout mSearchLayout;
    private RecyclerView mNearbyRecyclerView;
    private RecyclerView mRecommendRecyclerView;
    private OrionNearByPoiAdapter mNearbyAdapter;
    private OrionRecommendAddressAdapter mRecommendAddressAdapter;
    private EditText mEditText;

    public OrionTrafficMapView(OrionTrafficMapFragment fragment) {

        mFragment = fragment;
    }

    @Override
    public void onGetHomeAddress(String address) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        mMapView = findViewById(R.id.mv);
        // The MapView gets the saved state through onCreate first; setUpMap then relies on both
        // mMapView and mAMap being set.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        //初始化地图
        setUpMap();

        mMapLayout = findViewById(R.id.rl_map);
        mSearchLayout = findViewById(R.id.ll_search);
        mClearIv = findViewById(R.id.iv_clear);
        mNearbyRecyclerView = findViewById(R.id.rv_nearby);
        // The nearby list sits with the map and the suggestion list inside the search panel;
        // setMapVisible switches between them.
        mNearbyRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApp.mContext));
        mRecommendRecyclerView = findViewById(R.id.rv_recommend);
        mRecommendRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApp.mContext));
        mClearIv.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        // Tapping the R.id.et view opens the search panel rather than taking text; typing happens
        // in et_search.
        findViewById(R.id.et).setOnClickListener(this);

        mEditText = findViewById(R.id.et_search);

        // Returning true consumes every editor action, so the keyboard's action key does not run
        // its default behaviour.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each non-empty change sends its own request, e.g. typing "a" then "ab" asks the
                // presenter twice. Clearing the text hides the clear icon and empties the
                // suggestion list if it exists.
                String newText = s.toString();
                if (!TextUtils.isEmpty(newText)) {
                    mPresenter.getRecommendedAddresses(newText);
                    mClearIv.setVisibility(View.VISIBLE);
                } else {
                    mClearIv.setVisibility(View.GONE);
                    if (mRecommendAddressAdapter != null) {
                        mRecommendAddressAdapter.clearData();
                    }
                }
            }
        });

        // The loading helper is attached to the map layout, and showNearbyList calls
        // showContentView once results arrive.
        initLoadingHelper(mMapLayout);
    }

    @Override
    public void saveAddress() {

        // The adapter is created only by showNearbyList, so nothing is saved before a nearby list
        // has arrived.
        if (mNearbyAdapter == null) {
            return;
        }
        PoiItem item = mNearbyAdapter.getSelectedData();
        saveAddress(item, null);
    }

    /**
     * Only one source is used. A non-null item wins, otherwise tip supplies the name, address and
     * coordinates. Latitude and longitude are read in the same order
     * convertToLatLng uses.
     */
    public void saveAddress(PoiItem item, Tip tip) {

        String name, address;
        double latitude, longitude;
        if (item == null) {
            name = tip.getName();
            address = tip.getAddress();
            latitude = tip.getPoint().getLatitude();
            longitude = tip.getPoint().getLongitude();
        } else {
            name = item.getTitle();
            address = item.getSnippet();
            latitude = item.getLatLonPoint().getLatitude();
            longitude = item.getLatLonPoint().getLongitude();
        }
        TrafficInfo.SimpleTrafficInfo trafficInfo = new TrafficInfo.SimpleTrafficInfo(name, address, latitude, longitude);
        mFragment.saveAddress(trafficInfo);
    }

    @Override
    public void onClick(View v) {
        // The back arrow acts like a back press. The clear icon empties the text, which also
        // clears the suggestions through the text watcher.
        int id = v.getId();
        if (id == R.id.iv_left) {
            onBackPress();
        } else if (id == R.id.et) {
            setMapVisible(false);
        } else if (id == R.id.iv_clear) {
            mEditText.getText().clear();
            mClearIv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPress() {

        // A visible search panel means the press closes it: the keyboard is hidden, the map
        // returns and true marks the press as consumed. Otherwise false leaves the press to the
        // caller.
        if (mSearchLayout.getVisibility() == View.VISIBLE) {
            mFragment.closeKeyboard();
            setMapVisible(true);
            return true;
        }
        return false;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // The camera listener is only attached after one second. Camera moves in that window, such
        // as the first moveMapToPosition from loadData, start no search, because the presenter
        // already searches that point itself. onDestroy removes this pending runnable if the view
        // goes away first; one that a detached view can no longer remove finds the map gone.
        mCameraListenerSetup = new Runnable() {
            @Override
            public void run() {
                if (mAMap == null) {
                    return;
                }
                // Every finished camera move, whether from a drag or from moveMapToPosition,
                // searches around the new centre with isFirst false.
                mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {

                        double latitude = cameraPosition.target.latitude;
                        double longitude = cameraPosition.target.longitude;
                        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                        mPresenter.searchPoint(latLonPoint, false);
                        Log.d(TAG, "onCameraChangeFinish:latitude=" + latitude + ";longitude=" + longitude);
                    }
                });
            }
        };
        mMapView.postDelayed(mCameraListenerSetup, 1000);

        //自定义定位小蓝点
        mLocationMarker = mAMap.addMarker(new MarkerOptions().
                anchor(0.5f, 0.5f).icon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(BaseApp.mContext.getResources(),
                        R.drawable.orion_sdk_skill_traffic_ic_probation))));
    }

    @Override
    public void setMarkerLocation(LatLng latLng) {
        // mLocationMarker exists only after initView has run setUpMap.
        mLocationMarker.setPosition(latLng);
    }

    @Override
    public void showNearbyList(List<PoiItem> list) {

        // A null or empty result leaves the previous list and the loading state as they are.
        if (list != null && !list.isEmpty()) {
            if (mNearbyAdapter == null) {
                mNearbyAdapter = new OrionNearByPoiAdapter();
                mNearbyRecyclerView.setAdapter(mNearbyAdapter);
            }
            mNearbyAdapter.setList(list);
            // Each new result set scrolls back to the top, so the first item, which can be the
            // starting place the presenter inserted, is in view.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mNearbyRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(0);
            }
            showContentView();
        }

    }

    @Override
    public void showRecommendList(List<Tip> list) {

        if (list != null && !list.isEmpty()) {
            // Any non-empty suggestion list switches the screen to the search panel.
            setMapVisible(false);

            if (mRecommendAddressAdapter == null) {
                mRecommendAddressAdapter = new OrionRecommendAddressAdapter();
                mRecommendRecyclerView.setAdapter(mRecommendAddressAdapter);
                // The click listener is set once, together with the adapter; tapping a suggestion
                // saves it through saveAddress with a null item.
                mRecommendAddressAdapter.setOnItemClickListener(new AbstractNormalRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Object data, int position) {
                        Tip tip = (Tip) data;
                        saveAddress(null, tip);

                    }

                    @Override
                    public void onItemLongClick(View v, Object data, int position) {
                    }
                });
            }
            // Suggestions arrive asynchronously, so the box may have been cleared meanwhile and
            // the late list is dropped. E.g. typing "a" and deleting it before the reply leaves
            // the list empty.
            String searchContent = mEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(searchContent)) {
                mRecommendAddressAdapter.setList(list);
            } else {
                mRecommendAddressAdapter.clearData();
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecommendRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(0);
            }
        }
    }

    /**
     * The map and nearby list are shown together, and the search panel is shown only when they are
     * hidden. The host activity's top bar is hidden while searching, and the fragment's activity
     * must be a ContainsFragmentActivity or the cast throws.
     */
    private void setMapVisible(boolean isVisible) {

        if (isVisible) {
            mMapLayout.setVisibility(View.VISIBLE);
            mNearbyRecyclerView.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.GONE);
            ((ContainsFragmentActivity) (mFragment.getActivity())).hideTopLayout(false);
        } else {
            mMapLayout.setVisibility(View.GONE);
            mNearbyRecyclerView.setVisibility(View.GONE);
            mSearchLayout.setVisibility(View.VISIBLE);
            ((ContainsFragmentActivity) (mFragment.getActivity())).hideTopLayout(true);

        }
    }

    @Override
    public void moveMapToPosition(LatLng latLng) {

        // Once the camera listener is attached, this move also triggers a nearby search when the
        // camera finishes moving.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_LEVEL));
    }

    /**
     * Fragement保存实例时，调用mapView的onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {

        // mMapView is null before initView and after onDestroy, so these lifecycle calls then do
        // nothing.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {

        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {

        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * The delayed listener setup is removed before teardown, which cancels it. Both
     * fields are set to null so the null checks in later lifecycle calls skip them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            if (mCameraListenerSetup != null) {
                mMapView.removeCallbacks(mCameraListenerSetup);
            }
            // The map's overlays are cleared before the MapView itself is destroyed.
            mAMap.clear();
            mMapView.onDestroy();
            mAMap = null;
            mMapView = null;
        }
    }

    /**
     * Looks views up in the fragment's layout. The generic return type is inferred from the
     * caller's variable, so an id of another widget type fails at run time with
     * ClassCastException.
     */
    private <T extends View> T findViewById(int id) {

        return mFragment.findViewById(id);
    }
}
