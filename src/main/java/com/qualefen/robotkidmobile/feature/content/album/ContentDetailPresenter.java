/*
 * Loads the detail record for one content id from VodService and hands its content and its
 * content_cp to a ContentCpListener. The request is asynchronous, so results only ever reach the
 * listener through the callback, never as a return value. Only the first detail entry in the
 * response is used.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.support.annotation.NonNull;

import com.qualefen.data.entity.ContentDetail;
import com.qualefen.data.entity.ContentDetailWrapper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.vod.VodService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ContentDetailPresenter implements AlbumContract.AlbumBaseView {
    private AlbumContract.ContentCpListener view;
    private String contentId;
    private VodService vodService;
    private String content = "";

    ContentDetailPresenter(AlbumContract.ContentCpListener view, String contentId) {
        this.view = view;
        this.contentId = contentId;
        this.vodService = PhoneRetrofitAdapter.getVodService();
    }

    @Override
    public void execute() {
        content = "";

        // The call returns at once. The listener hears back later, and only from onResponse or
        // onFailure.
        vodService.getContentDetail(contentId).enqueue(new Callback<Resp<ContentDetailWrapper>>() {
            @Override
            public void onResponse(@NonNull Call<Resp<ContentDetailWrapper>> call,
                                   @NonNull Response<Resp<ContentDetailWrapper>> response) {
                if (view == null) {
                    return;
                }

                Resp<ContentDetailWrapper> body = response.body();
                // A null body (for example a non-2xx reply), missing data, or an empty
                // contentDetail list calls neither onContentCpSelected nor onContentFailed. In
                // those cases the listener gets no callback at all.
                if (body != null
                        && body.getData() != null
                        && body.getData().contentDetail != null
                        && !body.getData().contentDetail.isEmpty()) {
                    // Only index 0 is read. If three details come back, the second and third are
                    // ignored.
                    ContentDetail contentDetail = body.getData().contentDetail.get(0);
                    view.onContentCpSelected(contentDetail.content, contentDetail.content_cp);
                }
            }

            // On a transport failure the listener is told, so the list can still load.
            @Override
            public void onFailure(@NonNull Call<Resp<ContentDetailWrapper>> call,
                                  @NonNull Throwable t) {
                if (view != null) {
                    view.onContentFailed();
                }
            }
        });
    }
}
