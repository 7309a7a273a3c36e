/*
 * Pairs an abstract map view with an abstract presenter, each typed on the other through BaseView
 * and BasePresenter. The presenter locates, reverse-geocodes and searches places, and pushes
 * results back through the view's marker, camera and list methods. The view forwards lifecycle and
 * back-press calls and asks the presenter for suggestions as text changes.
 */
package com.sdk.orion.lib.skill.traffic.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.sdk.orion.ui.baselibrary.base.BasePresenter;
import com.sdk.orion.ui.baselibrary.base.BaseView;

import java.util.List;

public interface OrionTrafficContract {

    abstract class View extends BaseView<Presenter> {

        public abstract void initView(@Nullable Bundle savedInstanceState);

        public abstract void onSaveInstanceState(@Nullable Bundle outState);

        public abstract void onGetHomeAddress(String address);

        public abstract void setMarkerLocation(LatLng latLng);

        public abstract void moveMapToPosition(LatLng latLng);

        public abstract void showNearbyList(List<PoiItem> list);

        public abstract void showRecommendList(List<Tip> list);

        /**
         * The implementation returns true when it consumed the press itself.
         */
        public abstract boolean onBackPress();

        public abstract void saveAddress();

        public abstract void onResume();

        public abstract void onPause();
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(@NonNull View view) {
            super(view);
        }

        public abstract void startLocate();

        public abstract void getCityByLatLonPoint(LatLonPoint latLonPoint);

        /**
         * isFirst is true only for the first search after loading or locating; that search may put
         * the starting place at the top of the results.
         */
        public abstract void searchPoint(LatLonPoint latLonPoint, boolean isFirst);

        public abstract void getRecommendedAddresses(String newText);
    }
}
