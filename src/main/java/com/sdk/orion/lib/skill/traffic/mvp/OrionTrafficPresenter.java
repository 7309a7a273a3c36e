/*
 * Finds the starting point for the traffic map screen and feeds it nearby places and address
 * suggestions from AMap services. loadData either centres on the point of the PoiItem passed in or
 * first runs a one-shot location fix. Both paths end in searchPoint with isFirst true, which moves
 * the marker and runs a keyword search around the point. mCity, set by getCityByLatLonPoint when
 * it finds a city, limits both the keyword and the suggestion searches, and mLocation orders
 * suggestions by distance. Every search is asynchronous and answers through the view.
 */
package com.sdk.orion.lib.skill.traffic.mvp;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.sdk.orion.ui.baselibrary.BaseApp;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrionTrafficPresenter extends OrionTrafficContract.Presenter {

    private static final String TAG = "map";
    /**
     * Replaced only by a reverse geocode that returns a non-empty city.
     */
    private String mCity ="";
    private String mKeyWord;
    private PoiItem mPoiItem;
    /**
     * Set once from the given item; it stays null when that item has no point, even after a
     * location fix.
     */
    private LatLonPoint mLocation;

    private AMapLocationClient mClient;
    private AMapLocationListener mLocationListener;
    /**
     * Holds the isFirst flag of the latest searchPoint call; processSearchResult reads it when
     * results come back.
     */
    private boolean mIsFirst;

    public OrionTrafficPresenter(@NonNull OrionTrafficContract.View view, String keyWord, PoiItem item) {
        super(view);
        mPoiItem = item;
        mKeyWord = keyWord;
        // The item passed in must not be null, since its point is read here.
        mLocation = mPoiItem.getLatLonPoint();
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

        // The client is kept in a field so onDestroy can stop it and unregister the listener.
        mClient = new AMapLocationClient(BaseApp.mContext);

        //设置定位参数
        mClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        mLocationListener = new AMapLocationListener() {
            // The fix is used only when getErrorCode() returns 0, and any other value shows the retry view. A
            // good fix starts a first search but does not change mLocation.
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Log.d("test", "onPoiSearched");
                if (aMapLocation.getErrorCode() == 0) {
                    LatLonPoint location = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    searchPoint(location, true);
                    mView.moveMapToPosition(convertToLatLng(location));
                    Log.d(TAG, "locate success:" + aMapLocation.getLatitude() + ";" + aMapLocation.getLongitude());
                } else {
                    mView.showRetryView();
                }
            }
        };
        mClient.setLocationListener(mLocationListener);
        // 启动定位
        mClient.startLocation();
    }

    @Override
    public void getCityByLatLonPoint(LatLonPoint latLonPoint) {

        com.amap.api.services.geocoder.GeocodeSearch geocoderSearch = new com.amap.api.services.geocoder.GeocodeSearch(BaseApp.mContext);
        geocoderSearch.setOnGeocodeSearchListener(new com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
                // Only result code 1000 with an address is used; any other answer is ignored and
                // shows no retry view.
                if (resultCode == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                    String city = regeocodeResult.getRegeocodeAddress().getCity();
                    if (!TextUtils.isEmpty(city)) {
                        mCity = city;
                    }
                    String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    if (!TextUtils.isEmpty(address)) {
                        mView.onGetHomeAddress(address);
                    }
                    Log.d(TAG, "city=" + mCity + ";address=" + address);
                }
            }

            @Override
            public void onGeocodeSearched(com.amap.api.services.geocoder.GeocodeResult geocodeResult, int rCode) {

            }
        });
        LatLonPoint latLng = latLonPoint;
        // The query covers 10000 metres around the point and passes the coordinate type string as
        // given.
        RegeocodeQuery query = new RegeocodeQuery(latLng, 10000f, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void getRecommendedAddresses(String newText) {

        // The query pairs the typed text with mCity, and setCityLimit keeps the tips inside that
        // city.
        com.amap.api.services.help.InputtipsQuery query = new com.amap.api.services.help.InputtipsQuery(newText, mCity);
        query.setCityLimit(true);
        com.amap.api.services.help.Inputtips inputTips = new com.amap.api.services.help.Inputtips(BaseApp.mContext, query);
        inputTips.setInputtipsListener(new com.amap.api.services.help.Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                // Suggestions are sorted by distance from mLocation when it is set, and tips without a point go
                // to the end.
                Collections.sort(list, new Comparator<Tip>() {
                    @Override
                    public int compare(Tip o1, Tip o2) {

                        // Example: with tip A without a point, B 300 m away and C 100 m away, the
                        // sorted order is C, B, A.
                        LatLonPoint point1 = o1.getPoint();
                        if (point1 == null) {
                            return 1;
                        }
                        LatLonPoint point2 = o2.getPoint();
                        if (point2 == null) {
                            return -1;
                        }
                        if (mLocation == null) {
                            return 0;
                        }
                        float distance1 = com.amap.api.maps2d.AMapUtils.calculateLineDistance(convertToLatLng(o1.getPoint()), convertToLatLng(mLocation));
                        float distance2 = com.amap.api.maps2d.AMapUtils.calculateLineDistance(convertToLatLng(o2.getPoint()), convertToLatLng(mLocation));
                        return distance1 > distance2 ? 1 : -1;
                    }
                });
                mView.showRecommendList(list);
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void searchPoint(LatLonPoint latLonPoint, boolean isFirst) {

        mIsFirst = isFirst;
        // The marker moves at once, before the search answers.
        mView.setMarkerLocation(convertToLatLng(latLonPoint));
        final com.amap.api.services.poisearch.PoiSearch.Query query =
                new com.amap.api.services.poisearch.PoiSearch.Query(mKeyWord, "", mCity);
        // Asks for a single page of 11 results, starting at page 0.
        query.setPageSize(11);
        query.setPageNum(0);
        com.amap.api.services.poisearch.PoiSearch poiSearch = new com.amap.api.services.poisearch.PoiSearch(BaseApp.mContext, query);
        poiSearch.setOnPoiSearchListener(new com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(com.amap.api.services.poisearch.PoiResult result, int i) {
                Log.d("test", "onPoiSearched");
                // The query is passed along so the result can be matched to the search that made
                // it.
                processSearchResult(result, i, query);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // The bound is a circle of 10000 metres around the point, and the true flag asks for
        // results sorted by distance.
        poiSearch.setBound(new com.amap.api.services.poisearch.PoiSearch.SearchBound(latLonPoint, 10000, true));
        poiSearch.searchPOIAsyn();

    }

    private void processSearchResult(com.amap.api.services.poisearch.PoiResult result, int rCode,
            com.amap.api.services.poisearch.PoiSearch.Query query) {

        // Any code other than 1000 shows the retry view; a successful but empty result changes
        // nothing on screen.
        if (rCode == 1000) {
            if (result != null && result.getPois() != null
                    && result.getPois().isEmpty() == false) {
                // A result whose query differs from the one sent here is dropped, so only answers
                // to this search fill the list.
                if (result.getQuery() != null
                        && query.equals(result.getQuery())) {
                    List<PoiItem> poiItems = result.getPois();
                    // 首次搜索时，若结果中没有传入的地点，则把它插到列表最前面
                    if (mIsFirst && mLocation != null && !TextUtils.isEmpty(mPoiItem.getTitle())) {
                        // Matching compares only the titles. Insertion needs the original item
                        // to have had a point, which is the case where loadData skipped locating.
                        boolean contains = false;
                        for (PoiItem poiItem: poiItems) {
                            if (mPoiItem.getTitle().equals(poiItem.getTitle())) {
                                contains = true;
                                break;
                            }
                        }
                        if (!contains) {
                            // Example: starting at a place titled X when none of the 11 results is
                            // titled X gives 12 items with X first.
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
     * Latitude comes from getLatitude() and longitude from getLongitude().
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {

        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for a single high-accuracy fix that does not wait for GPS first, with a 30-second
        // network timeout, address data and cached fixes allowed.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000L);
        mOption.setInterval(2000L);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so HTTP is set for every location client in the process,
        // not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求协议为HTTP
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        return mOption;
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client if one was started; searches already sent are not
        // cancelled here.
        if (mClient != null) {
            mClient.stopLocation();
            mClient.unRegisterLocationListener(mLocationListener);
            mClient.onDestroy();
            mClient = null;
        }
    }
}
