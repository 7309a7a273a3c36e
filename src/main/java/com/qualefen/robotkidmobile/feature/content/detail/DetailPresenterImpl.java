/*
 * Fetches a single content's detail through VodService and reports it to a DetailView. loadDetail
 * shows progress and enqueues the request. The callback ends the progress with finishPage before
 * showing the first detail, if one came back.
 */
package com.qualefen.robotkidmobile.feature.content.detail;

import android.support.annotation.NonNull;

import com.qualefen.data.entity.ContentDetail;
import com.qualefen.data.entity.ContentDetailWrapper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.vod.VodService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one content's detail for a DetailView and keeps the view until detachView.
 */
public class DetailPresenterImpl implements DetailContract.DetailPresenter {

    private DetailContract.DetailView view;
    private VodService vodService;

    public DetailPresenterImpl(DetailContract.DetailView view) {
        this.view = view;
        vodService = PhoneRetrofitAdapter.getVodService();
    }

    @Override
    public void loadDetail(String contentId) {
        // Runs synchronously before the request is enqueued, so loadDetail must be called while a
        // view is attached.
        view.showProgress();
        Call<Resp<ContentDetailWrapper>> call = vodService.getContentDetail(contentId);
        call.enqueue(new Callback<Resp<ContentDetailWrapper>>() {
            @Override
            public void onResponse(@NonNull Call<Resp<ContentDetailWrapper>> call, @NonNull Response<Resp<ContentDetailWrapper>> response) {
                if (view == null) {
                    return;
                }

                // finishPage runs before the body is checked, so even a non-2xx status or an empty
                // response ends the progress state.
                view.finishPage();
                Resp<ContentDetailWrapper> resp = response.body();
                // Only the first ContentDetail is shown; a missing body or data, or an empty list,
                // shows nothing further.
                if (resp != null && resp.getData() != null &&
                        resp.getData().contentDetail != null &&
                        !resp.getData().contentDetail.isEmpty()) {
                    ContentDetail detail = resp.getData().contentDetail.get(0);
                    view.showContentDetail(detail.content);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Resp<ContentDetailWrapper>> call, @NonNull Throwable t) {
                if (view == null) {
                    return;
                }
                view.finishPage();
            }
        });
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void execute() {

    }
}
