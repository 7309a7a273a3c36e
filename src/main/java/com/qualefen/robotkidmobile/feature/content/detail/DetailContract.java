package com.qualefen.robotkidmobile.feature.content.detail;

import android.support.annotation.NonNull;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.Vod;

public class DetailContract {

    /**
     * DetailPresenterImpl calls showProgress before its request and finishPage once the request
     * completes, whatever the outcome, unless the view was detached before then.
     */
    interface DetailView {
        void showContentDetail(@NonNull Vod.Content content);

        void showProgress();

        void finishPage();
    }

    interface DetailPresenter extends Callback2 {
        void loadDetail(String contentId);

        void detachView();
    }

}
