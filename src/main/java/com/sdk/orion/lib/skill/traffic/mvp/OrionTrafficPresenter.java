package com.sdk.orion.lib.skill.traffic.mvp;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.a_2;
import com.amap.api.location.b_2;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.c;
import com.amap.api.services.geocoder.d;
import com.amap.api.services.help.Tip;
import com.sdk.orion.ui.baselibrary.BaseApp;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Presenter for the map screen. mCity stays empty until a reverse geocode fills it, and it scopes
 * both the keyword search and the suggestion search.
 */
public class OrionTrafficPresenter extends OrionTrafficContract.Presenter {

    private static final String TAG = "map";
    private String mCity ="";
    private String mKeyWord;
    private PoiItem mPoiItem;
    private LatLonPoint mLocation;

    private a_2 mClient;
    private b_2 mLocationListener;
    private boolean mIsFirst;

    /**
     * item must be non-null. Its point may be null, and that decides whether loadData locates the
     * device or starts from the item.
     */
    public OrionTrafficPresenter(@NonNull OrionTrafficContract.View view, String keyWord, PoiItem item) {
        super(view);
        mPoiItem = item;
        mKeyWord = keyWord;
        mLocation = mPoiItem.c();
    }

    @Override
    public void loadData() {

        if (mLocation == null) {
            startLocate();
        } else {
            mView.moveMapToPosition(convertToLatLng(mLocation));
            searchPoint(mLocation, true);
        }
    }

    @Override
    public void startLocate() {

        mClient = new a_2(BaseApp.mContext);

        //设置定位参数
        mClient.a(getDefaultOption());
        // 设置定位监听
        mLocationListener = new b_2() {
            // The fix is used only when c() returns 0, and any other value shows the retry view. A
            // good fix starts a first search but does not change mLocation.
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Log.d("test", "onPoiSearched");
                if (aMapLocation.c() == 0) {
                    LatLonPoint location = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    searchPoint(location, true);
                    mView.moveMapToPosition(convertToLatLng(location));
                    Log.d(TAG, "locate success:" + aMapLocation.getLatitude() + ";" + aMapLocation.getLongitude());
                } else {
                    mView.showRetryView();
                }
            }
        };
        mClient.a(mLocationListener);
        // 启动定位
        mClient.a();
    }

    @Override
    public void getCityByLatLonPoint(LatLonPoint latLonPoint) {

        com.amap.api.services.geocoder.b_2 geocoderSearch = new com.amap.api.services.geocoder.b_2(BaseApp.mContext);
        geocoderSearch.a(new com.amap.api.services.geocoder.b_2.a_2() {

            @Override
            public void onRegeocodeSearched(d regeocodeResult, int resultCode) {
                // Only resultCode 1000 is handled, the same value processSearchResult treats as
                // success. Other codes are ignored without feedback. A missing city keeps the
                // previous mCity.
                if (resultCode == 1000 && regeocodeResult != null && regeocodeResult.a() != null) {
                    String city = regeocodeResult.a().c();
                    if (!TextUtils.isEmpty(city)) {
                        mCity = city;
                    }
                    String address = regeocodeResult.a().a();
                    if (!TextUtils.isEmpty(address)) {
                        mView.onGetHomeAddress(address);
                    }
                    Log.d(TAG, "city=" + mCity + ";address=" + address);
                }
            }

            @Override
            public void onGeocodeSearched(com.amap.api.services.geocoder.a_2 geocodeResult, int rCode) {

            }
        });
        LatLonPoint latLng = latLonPoint;
        c query = new c(latLng, 10000f, "autonavi");
        geocoderSearch.a(query);
    }

    @Override
    public void getRecommendedAddresses(String newText) {

        com.amap.api.services.help.b_2 query = new com.amap.api.services.help.b_2(newText, mCity);
        query.a(true);
        com.amap.api.services.help.a_2 inputTips = new com.amap.api.services.help.a_2(BaseApp.mContext, query);
        inputTips.a(new com.amap.api.services.help.a_2.a_3() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                // Suggestions are sorted by distance from mLocation, and tips without a point go
                // to the end.
                Collections.sort(list, new Comparator<Tip>() {
                    @Override
                    public int compare(Tip o1, Tip o2) {

                        LatLonPoint point1 = o1.a();
                        if (point1 == null) {
                            return 1;
                        }
                        LatLonPoint point2 = o2.a();
                        if (point2 == null) {
                            return -1;
                        }
                        float distance1 = com.amap.api.maps2d.d.a(convertToLatLng(o1.a()), convertToLatLng(mLocation));
                        float distance2 = com.amap.api.maps2d.d.a(convertToLatLng(o2.a()), convertToLatLng(mLocation));
                        return distance1 > distance2 ? 1 : -1;
                    }
                });
                mView.showRecommendList(list);
            }
        });
        inputTips.a();
    }

    /**
     * isFirst is stored in a field, so processSearchResult reads the value from the latest call
     * even for an older response. The marker moves at once, before any results arrive.
     */
    @Override
    public void searchPoint(LatLonPoint latLonPoint, boolean isFirst) {

        mIsFirst = isFirst;
        mView.setMarkerLocation(convertToLatLng(latLonPoint));
        final com.amap.api.services.poisearch.b_2.b_3 query =
                new com.amap.api.services.poisearch.b_2.b_3(mKeyWord, "", mCity);
        query.b(11);
        query.a(0);
        com.amap.api.services.poisearch.b_2 poiSearch = new com.amap.api.services.poisearch.b_2(BaseApp.mContext, query);
        poiSearch.a(new com.amap.api.services.poisearch.b_2.a_2() {
            @Override
            public void onPoiSearched(com.amap.api.services.poisearch.a_2 result, int i) {
                Log.d("test", "onPoiSearched");
                processSearchResult(result, i, query);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.a(new com.amap.api.services.poisearch.b_2.c(latLonPoint, 10000, true));
        poiSearch.a();

    }

    /**
     * Results are shown only for code 1000 with a non-empty list whose query equals the one sent.
     * Empty or mismatched results are dropped silently, and any other code shows the retry view.
     */
    private void processSearchResult(com.amap.api.services.poisearch.a_2 result, int rCode,
            com.amap.api.services.poisearch.b_2.b_3 query) {

        if (rCode == 1000) {
            if (result != null && result.b() != null
                    && result.b().isEmpty() == false) {
                if (result.a() != null
                        && query.equals(result.a())) {
                    List<PoiItem> poiItems = result.b();
                    // 首次搜索时，若结果中没有传入的地点，则把它插到列表最前面
                    if (mIsFirst && mLocation != null && !TextUtils.isEmpty(mPoiItem.a())) {
                        // Matching compares only the a() values. Insertion needs the original item
                        // to have had a point, which is the case where loadData skipped locating.
                        boolean contains = false;
                        for (PoiItem poiItem: poiItems) {
                            if (mPoiItem.a().equals(poiItem.a())) {
                                contains = true;
                                break;
                            }
                        }
                        if (!contains) {
                            poiItems.add(0, mPoiItem);
                        }
                    }
                    mView.showNearbyList(poiItems);
                }
            }

        } else {
            mView.showRetryView();
        }
    }

    /**
     * Latitude comes from b() and longitude from a().
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {

        return new LatLng(latLonPoint.b(), latLonPoint.a());
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.a(AMapLocationClientOption.a_2.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.d(false);
        mOption.b(30000L);
        mOption.a(2000L);
        mOption.b(true);
        mOption.a(true);
        mOption.f(false);
        AMapLocationClientOption.a(AMapLocationClientOption.b_2.HTTP);//设置网络请求协议为HTTP
        mOption.g(false);
        mOption.c(true);
        mOption.e(true);
        return mOption;
    }

    /**
     * The client is stopped, the listener is removed, then the client is released. The field is
     * set to null so a second call does nothing. Only startLocate creates a client.
     */
    @Override
    protected void onDestroy() {
        if (mClient != null) {
            mClient.b();
            mClient.b(mLocationListener);
            mClient.c();
            mClient = null;
        }
    }
}
