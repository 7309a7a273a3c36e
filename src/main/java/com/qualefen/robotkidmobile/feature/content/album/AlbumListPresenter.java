/*
 * Pages an album's sub-contents, twenty per request, into an AlbumListView, without the header
 * fetch. refresh resets the cursor and starts over, while loadSubContents fetches the page after
 * the stored offset. A generation counter is captured with each request, so refresh can void older
 * requests. Then a late reply from before a refresh can neither move the cursor nor add stale
 * items to the view.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.support.annotation.NonNull;
import android.text.TextUtils;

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

class AlbumListPresenter {

    private String contentId;

    private AlbumContract.AlbumListView view;

    /**
     * Server cursor for the next page; empty means the next request is a first-page request with
     * type "1".
     */
    private String offset = "";
    private VodService vodService;

    /**
     * Bumped on each refresh so that responses to requests sent before it are ignored.
     */
    private int generation;

    AlbumListPresenter(AlbumContract.AlbumListView view, String contentId) {
        this.view = view;
        this.contentId = contentId;
        vodService = PhoneRetrofitAdapter.getVodService();
    }

    public void refresh() {
        // Incrementing first invalidates every request still in flight. Example: a page request
        // sent at generation 2 is still pending when refresh raises generation to 3; when its
        // reply lands, 2 != 3 and it is ignored.
        generation++;
        offset = "";
        loadSubContents();
    }

    public void loadSubContents() {
        // Captured per request so its callbacks can tell whether a refresh has happened since the
        // call was made.
        final int requestGeneration = generation;
        String listType = TextUtils.isEmpty(offset) ? "1" : "2"; // offset 为空时类型为 "1"，否则为 "2"
        final Call<Resp<VodListWrapper>> call = vodService.getSubContentList(
                listType, contentId, offset, 20);
        call.enqueue(new Callback<Resp<VodListWrapper>>() {
            @Override
            public void onResponse(@NonNull Call<Resp<VodListWrapper>> call,
                                   @NonNull Response<Resp<VodListWrapper>> response) {
                // A stale reply is discarded whole, including the offset update below, so it
                // cannot overwrite the cursor of the newer request.
                if (view == null || requestGeneration != generation) {
                    return;
                }

                Resp<VodListWrapper> resp = response.body();
                if (!response.isSuccessful() ||
                        resp == null || resp.getData() == null || resp.getData().getVodList() == null) {
                    // The offset is still the one this request used, so an empty value means the
                    // first page failed rather than a later one.
                    if (TextUtils.isEmpty(offset)) {
                        view.showLoadError(); // 加载失败
                    } else {
                        view.showLoadMoreError(); // 加载更多失败
                    }
                } else {
                    VodListWrapper data = resp.getData();
                    // Advances the cursor for the next loadSubContents; a null or empty value
                    // sends the next request back to type "1".
                    offset = data.getOffset();
                    if (!data.hasMore()) {
                        view.showNoMore(); // 无更多数据
                    }

                    List<Vod> vodList = data.getVodList();
                    // An empty page calls nothing, and Vods without content are skipped.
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
                if (view == null || requestGeneration != generation) {
                    return;
                }

                if (TextUtils.isEmpty(offset)) {
                    view.showLoadError(); // 加载失败
                } else {
                    view.showLoadMoreError(); // 加载更多失败
                }
            }
        });
    }
}
