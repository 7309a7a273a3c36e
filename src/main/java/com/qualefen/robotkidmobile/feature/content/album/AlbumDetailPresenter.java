/*
 * Loads an album's header and then pages its sub-contents, twenty per request, into an
 * AlbumDetailView. execute resets the paging cursor and requests the content detail. On success or
 * failure that request chains into loadSubContents, which the view can call again to fetch the
 * next page. The server-returned offset is the cursor shared between calls: empty means the first
 * page, and it decides whether a failure is shown as a load error or a load-more error. Each
 * callback first checks that the view is still attached, so detachView silences every pending
 * response.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualefen.data.entity.ContentDetail;
import com.qualefen.data.entity.ContentDetailWrapper;
import com.qualefen.data.entity.Vod;
import com.qualefen.data.entity.VodListWrapper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.vod.VodService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AlbumDetailPresenter implements AlbumContract.AlbumPresenter {

    private String contentId;

    private AlbumContract.AlbumDetailView view;

    /**
     * Paging cursor from the server; it is empty before the first page arrives, and any later
     * value marks the next request as a continuation page.
     */
    private String offset = "";
    private VodService vodService;

    AlbumDetailPresenter(AlbumContract.AlbumDetailView view, String contentId) {
        this.view = view;
        this.contentId = contentId;
        vodService = PhoneRetrofitAdapter.getVodService();
    }

    @Override
    public void execute() {
        // Resetting here makes the sub-content request chained below ask for the first page again
        // with list type "1".
        this.offset = "";

        Call<Resp<ContentDetailWrapper>> call = vodService.getContentDetail(contentId);
        call.enqueue(new Callback<Resp<ContentDetailWrapper>>() {
            @Override
            public void onResponse(
                    @NonNull Call<Resp<ContentDetailWrapper>> call,
                    @NonNull Response<Resp<ContentDetailWrapper>> response) {

                // Responses can arrive after detachView; returning here keeps them off a view that
                // has gone.
                if (view == null) {
                    return;
                }

                Resp<ContentDetailWrapper> resp = response.body();
                // Only the first ContentDetail is shown. A missing body or data, or an empty list,
                // leaves the header untouched but still continues to the sub-contents.
                if (resp != null && resp.getData() != null &&
                        resp.getData().contentDetail != null &&
                        !resp.getData().contentDetail.isEmpty()) {
                    ContentDetail detail = resp.getData().contentDetail.get(0);
                    view.showContentDetail(detail.content);
                }

                // Sub-contents are requested only after the detail call completes, so the header
                // request always finishes first.
                loadSubContents();
            }

            // On a transport failure the sub-contents are still requested, so the list or its
            // error can appear without the header.
            @Override
            public void onFailure(
                    @NonNull Call<Resp<ContentDetailWrapper>> call,
                    @NonNull Throwable e) {
                if (view == null) {
                    return;
                }

                loadSubContents();
            }
        });
    }

    @Override
    public void loadSubContents() {
        String listType = TextUtils.isEmpty(offset) ? "1" : "2"; // offset 为空时类型为 "1"，否则为 "2"
        // Asks for a page of 20 from the stored offset: an empty offset with type "1" for the
        // first page, and the saved offset with type "2" afterwards.
        final Call<Resp<VodListWrapper>> call = vodService.getSubContentList(
                listType, contentId, offset, 20);
        call.enqueue(new Callback<Resp<VodListWrapper>>() {
            @Override
            public void onResponse(@NonNull Call<Resp<VodListWrapper>> call,
                                   @NonNull Response<Resp<VodListWrapper>> response) {
                if (view == null) {
                    return;
                }

                Resp<VodListWrapper> resp = response.body();
                // A non-2xx status, an empty body or a missing list all count as failure. The
                // offset still holds the value this request used, so an empty one means the first
                // page failed and gets the full-page error.
                if (!response.isSuccessful() ||
                        resp == null || resp.getData() == null || resp.getData().getVodList() == null) {
                    if (TextUtils.isEmpty(offset)) {
                        view.showLoadError(); // 加载失败
                    } else {
                        view.showLoadMoreError(); // 加载更多失败
                    }
                } else {
                    VodListWrapper data = resp.getData();
                    // The cursor advances before the items are shown, so the next loadSubContents
                    // continues after this page. If the server sends an empty or null offset, the
                    // next request falls back to type "1".
                    offset = data.getOffset();
                    // showNoMore is sent before showSubContents for the same last page, so the
                    // view learns of the end first and then receives the final items.
                    if (!data.hasMore()) {
                        view.showNoMore(); // 无更多数据
                    }

                    List<Vod> vodList = data.getVodList();
                    // An empty page sends no showSubContents call. Vods without content are
                    // dropped, so the list passed can be shorter than the page, or empty if every
                    // Vod lacks content.
                    if (!vodList.isEmpty()) {
                        List<Vod.Content> list = new ArrayList<>();
                        for (Vod vod : vodList) {
                            if (vod.getContent() == null) {
                                continue;
                            }
                            list.add(vod.getContent());
                        }
                        view.showSubContents(list);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Resp<VodListWrapper>> call, @NonNull Throwable e) {
                if (view == null) {
                    return;
                }

                // Transport failures follow the same split: a still-empty cursor gives a load
                // error, any other cursor gives a load-more error.
                if (TextUtils.isEmpty(offset)) {
                    view.showLoadError(); // 加载失败
                } else {
                    view.showLoadMoreError(); // 加载更多失败
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Clearing the view is the only cancellation; enqueued calls still complete, but every
        // callback returns at its null check.
        view = null;
    }

}
