/*
 * Loads pages of vod items for one menu and passes them to the object held in view, either through
 * the vod-list interactor or by calling the menu-content Retrofit API directly. loadVods picks the
 * path with fromApi and derives the request type from the stored offset. Each successful response
 * replaces that offset, so consecutive loadVods calls move through the pages, and resetOffset
 * starts over. Items reach the view only when it also implements VodListContract.VodListPresenter.
 * Only the interactor path also reports the parent menu's title, description, first image and item
 * count through requestVods.
 */
package com.qualefen.robotkidmobile.presenter;

import android.text.TextUtils;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.Vod;
import com.qualefen.data.entity.VodListWrapper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.family.APIMenuContextInterface;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.ServiceLocator;
import com.qualefen.family.interactor.VodListInteractor;
import com.qualefen.robotkidmobile.contract.VodListContract;
import com.qualefen.robotkidmobile.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VodPresenter implements VodListContract.VodListView {

    private UseCaseHandler domainExecutor;
    private APIMenuContextInterface menuApi;
    private VodListInteractor vodRepository;
    private VodListContract.VodRequest view;
    /**
     * Starts null, and resetOffset sets it to empty; the type choice in loadVods treats both as
     * having no offset.
     */
    private String offset;

    public VodPresenter(VodListContract.VodRequest view) {
        this.view = view;
        domainExecutor = ServiceLocator.getUseCaseHandler();
        vodRepository = ServiceLocator.getVodListInteractor();
        menuApi = PhoneRetrofitAdapter.getAPIMenuContextInterface();
    }

    public void resetOffset() {
        offset = "";
    }

    @Override
    public void execute() {

    }


    public void loadVods(String menuId, boolean fromApi, boolean scrollToTop) {
        // Type 1 when no offset is held and 2 otherwise; for example, after resetOffset the empty
        // string gives 1, and after a response that carried an offset such as "20" the next call
        // gives 2.
        int type = TextUtils.isEmpty(offset) ? 1 : 2;
        if (fromApi) {
            requestVodPageFromApi(type, menuId, offset, scrollToTop);
        } else {
            requestVodPage(type, menuId, offset, scrollToTop);
        }
    }

    private void requestVodPage(int type, final String menuId,
                                String offset, final boolean scrollToTop) {
        // The token is read from the stored session on every request.
        String accessToken = PrefsProvider.getPrefs().getSession().getAccessToken();
        // The page size is fixed at "10", the same as in the API path.
        domainExecutor.execute(vodRepository,
                new VodListInteractor.VodListParams(
                        accessToken, String.valueOf(type), menuId, "10", offset),
                new UseCase.UseCaseCallback<VodListInteractor.VodListSuccess>() {
                    @Override
                    public void onSuccess(VodListInteractor.VodListSuccess successResponse) {
                        if (view == null) {
                            return;
                        }
                        VodListWrapper wrapper = successResponse.getWrapper();
                        // Qualified with VodPresenter.this because the offset parameter shadows
                        // the field; an unqualified assignment would only change the local copy.
                        VodPresenter.this.offset = wrapper.getOffset();
                        // Parent details are forwarded before the items; showParent skips the view
                        // when the response has no parent.
                        showParent(wrapper.getParent());
                        List<Vod> vodList = wrapper.getVodList();
                        // A null list skips showVods, but the new offset and the end-of-list check
                        // still apply.
                        if (vodList != null && view instanceof VodListContract.VodListPresenter) {
                            ((VodListContract.VodListPresenter) view).showVods(vodList, scrollToTop);
                        }
                        // With no further pages, showVodLoading is called on the view.
                        if (!wrapper.hasMore()) {
                            if (view instanceof VodListContract.VodListPresenter) {
                                ((VodListContract.VodListPresenter) view).showVodLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        if (view == null) {
                            return;
                        }
                        String msg = errorResponse.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(msg);
                        } else {
                            ToastUtil.showToast("获取失败，请重试!");
                        }
                    }
                });
    }

    /**
     * Fills blanks for missing parts: a parent without content sends empty title, description and
     * image with a count of "0". An absent or empty image array leaves image empty; otherwise the
     * first image is used.
     */
    private void showParent(MenuBeanWrapper parent) {
        String title = "";
        String desc = "";
        String image = "";
        if (parent != null) {
            Vod.Content parentContent = parent.getContent();
            int count = 0;
            if (parentContent != null) {
                title = parentContent.getTitle();
                desc = parentContent.getDesc();
                String[] images = parentContent.getImages();
                if (images != null && images.length != 0) {
                    image = images[0];
                }
                count = parentContent.getItemCount();
            }
            view.requestVods(title, desc, image, String.valueOf(count));
        }
    }

    /**
     * Unlike the interactor path, this one never calls showParent, and it calls hideVodLoading
     * first on every response or failure that arrives while view is attached.
     */
    private void requestVodPageFromApi(final int type, final String menuId,
                                       String offset, final boolean scrollToTop) {
        menuApi.getMenuContentList(String.valueOf(type), menuId, "10", offset)
                .enqueue(new Callback<Resp<VodListWrapper>>() {
                    @Override
                    public void onResponse(Call<Resp<VodListWrapper>> call, Response<Resp<VodListWrapper>> response) {
                        if (view == null) {
                            return;
                        }
                        if (view instanceof VodListContract.VodListPresenter) {
                            ((VodListContract.VodListPresenter) view).hideVodLoading();
                        }
                        Resp<VodListWrapper> body = response.body();
                        if (response.isSuccessful() && body != null) {
                            VodListWrapper wrapper = body.getData();
                            // A successful response without data returns here and leaves offset
                            // unchanged, so the next call asks for the same page again.
                            if (wrapper == null) {
                                return;
                            }
                            VodPresenter.this.offset = wrapper.getOffset();
                            List<Vod> vodList = wrapper.getVodList();
                            if (vodList != null && view instanceof VodListContract.VodListPresenter) {
                                ((VodListContract.VodListPresenter) view).showVods(vodList, scrollToTop);
                            }
                            if (!wrapper.hasMore()) {
                                if (view instanceof VodListContract.VodListPresenter) {
                                    ((VodListContract.VodListPresenter) view).showVodLoading();
                                }
                            }
                        } else {
                            // For an unsuccessful HTTP response, the status message is shown only
                            // when it is non-empty; unlike onFailure, there is no fallback toast
                            // here.
                            String msg = response.message();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp<VodListWrapper>> call, Throwable t) {
                        if (view == null) {
                            return;
                        }
                        if (view instanceof VodListContract.VodListPresenter) {
                            ((VodListContract.VodListPresenter) view).hideVodLoading();
                        }
                        // For a transport failure, the exception message is shown, or the fixed
                        // retry toast when the exception has no message.
                        String msg = t.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(msg);
                        } else {
                            ToastUtil.showToast("获取失败，请重试!");
                        }
                    }
                });
    }

}
