/*
 * VodListPresenter extends VodRequest, so one object both issues requestVods with speaker, age
 * group, option and extra strings and receives loading states. The resulting Vod list comes with
 * an exchange flag, and @NonNull marks it as never null.
 */
package com.qualefen.robotkidmobile.contract;

import android.support.annotation.NonNull;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.Vod;

import java.util.List;

public class VodListContract {
    public interface VodListView extends Callback2 {
    }

    public interface VodListPresenter extends VodRequest {

        void showVodLoading();

        void hideVodLoading();

        void showVods(@NonNull List<Vod> vods, boolean exchange);
    }

    public interface VodRequest {
        void requestVods(String speaker, String ageGroup, String option, String extra);
    }
}
