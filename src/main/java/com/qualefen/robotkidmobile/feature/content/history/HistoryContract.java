package com.qualefen.robotkidmobile.feature.content.history;

import android.support.annotation.NonNull;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.Vod;

import java.util.List;

/**
 * The presenter drives View. In load, isMore true appends a page and false replaces the list.
 */
interface HistoryContract {

    interface View {

        void showParentTitle(MenuBeanWrapper parent);

        void showVods(@NonNull List<Vod> data, boolean append);

        void showEnd();

        void finishLoading();

        void showLoading();
    }

    interface Presenter extends Callback2 {
        void load(String menuId, boolean isMore);

        void release();
    }

}
