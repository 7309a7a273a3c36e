/*
 * Loads pages of history Vod entries for a menu through a use case and pushes results to the view.
 * The stored offset both selects the request type and carries paging state between calls: empty
 * means first page, after which each success replaces it with the server's next offset. Callbacks
 * drop their result once release has cleared the view.
 */
package com.qualefen.robotkidmobile.feature.content.history;

import android.text.TextUtils;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.Vod;
import com.qualefen.data.entity.VodListWrapper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.api.vod.VodService;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.ServiceLocator;
import com.qualefen.family.interactor.VodListInteractor;

import java.util.List;

class HistoryPresenter implements HistoryContract.Presenter {

    private HistoryContract.View view;

    /**
     * Empty until the first successful response; afterwards it holds the offset the server
     * returned and is sent with the next request.
     */
    private String offset;
    private VodService vodService;
    private UseCaseHandler useCaseExecutor;
    private VodListInteractor vodListUseCase;

    public HistoryPresenter(HistoryContract.View view) {
        this.view = view;

        this.vodService = PhoneRetrofitAdapter.getVodService();
        this.useCaseExecutor = ServiceLocator.getInstance();

        this.vodListUseCase = ServiceLocator.getVodListInteractor();

        offset = "";
    }

    @Override
    public void execute() {
    }

    @Override
    public void release() {
        // Callbacks check for a null view, so results arriving after release are ignored.
        this.view = null;
    }

    @Override
    public void load(String menuId, boolean isMore) {
        final boolean append = isMore;
        // without an offset the first page is requested
        final int type = TextUtils.isEmpty(offset) ? 1 : 2;
        final String userId = PrefsProvider.getPrefs().getUserId().get();

        // Requests pages of 10 entries, passing the type as a string, e.g. "1" for the first page.
        useCaseExecutor.execute(vodListUseCase,
                new VodListInteractor.VodListParams(
                        userId,
                        String.valueOf(type),
                        menuId,
                        "10",
                        offset),
                new UseCase.UseCaseCallback<VodListInteractor.VodListSuccess>() {

                    @Override
                    public void onSuccess(VodListInteractor.VodListSuccess response) {
                        if (view == null) {
                            return;
                        }
                        VodListWrapper wrapper = response.getWrapper();
                        // Only the first-page response is used for the parent menu title.
                        if (type == 1) {
                            MenuBeanWrapper parent = wrapper.getParent();
                            view.showParentTitle(parent);
                        }
                        // Stored before the list is shown so the next load, even one triggered
                        // from showVods, already uses the new offset.
                        offset = wrapper.getOffset();
                        List<Vod> vods = wrapper.getVodList();
                        if (vods != null) {
                            view.showVods(vods, append);
                        }
                        // showEnd follows showVods, so the last page is displayed before
                        // no-more-data is marked.
                        if (!wrapper.hasMore()) {
                            view.showEnd();
                        }
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        if (view == null) {
                            return;
                        }
                        // A failed page append just stops the load-more spinner, while a failed
                        // full load switches the list to state 1.
                        if (append) {
                            view.finishLoading();
                        } else {
                            view.showLoading();
                        }
                    }
                });
    }
}
