/*
 * Loads menu pages through the menu-list interactor and passes each page to the object held in
 * view. It keeps the server's paging offset and an optional search keyword between calls. openMenu
 * decides from offset whether to ask for a first page or a following one, and the success callback
 * stores the new offset for the next call. setKeyword and a first-page request both clear offset,
 * and detach nulls view so late callbacks are dropped.
 */
package com.qualefen.robotkidmobile.presenter;

import android.text.TextUtils;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.MenuListWrapper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.ServiceLocator;
import com.qualefen.family.interactor.MenuListInteractor;
import com.qualefen.family.interactor.VodListInteractor;
import com.qualefen.robotkidmobile.contract.MenuContract;
import com.qualefen.robotkidmobile.util.ToastUtil;

import java.util.List;

public class MenuPresenter2 implements MenuContract.MenuView {

    private UseCaseHandler domainExecutor;
    private MenuListInteractor menuRepository;
    private VodListInteractor vodRepository;
    private MenuContract.MenuPresenter view;
    /**
     * Sent with every request until setKeyword replaces it; it is null until then.
     */
    private String keyword;
    /**
     * Null or empty until the first successful response. It is set from responses, and cleared when
     * a new menu or search starts.
     */
    private String offset;

    public MenuPresenter2(MenuContract.MenuPresenter view) {
        this.view = view;
        domainExecutor = ServiceLocator.getUseCaseHandler();
        menuRepository = ServiceLocator.getMenuListInteractor();
        vodRepository = ServiceLocator.getVodListInteractor();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        offset = null;
    }

    @Override
    public void execute() {

    }

    @Override
    public void openMenu(final String menuId, String familyId, String memberId, final boolean scrollToTop) {
        // false asks for the first page (first load, retry), true for the next one (load more).
        if (!scrollToTop) {
            offset = null;
        }
        // An empty or null offset gives type 1 and any other value gives type 2; for example,
        // right after setKeyword the offset is null, so the next request is type 1 even when
        // scrollToTop is true.
        int type = TextUtils.isEmpty(offset) ? 1 : 2;
        // The session token is read from prefs on every call, so each request carries the
        // currently stored token.
        String accessToken = (String) PrefsProvider.getPrefs().getSession().getAccessToken();
        domainExecutor.execute(menuRepository, new MenuListInteractor.MenuListParams(
                        familyId, memberId, accessToken, menuId, String.valueOf(type), keyword, offset),
                new UseCase.UseCaseCallback<MenuListInteractor.MenuListSuccess>() {
                    @Override
                    public void onSuccess(MenuListInteractor.MenuListSuccess successResponse) {
                        // detach may run before the interactor answers; this check drops the
                        // result instead of calling a released view.
                        if (view == null) {
                            return;
                        }
                        MenuListWrapper wrapper = successResponse.getWrapper();
                        // Kept for the next openMenu call; a null or empty value here turns that
                        // call into a type 1 request again.
                        offset = wrapper.getOffset();
                        MenuBeanWrapper parent = wrapper.getParent();
                        view.showMenu(parent);
                        List<MenuBeanWrapper> menuList = wrapper.getMenuList();
                        view.showMenuList(menuList, scrollToTop);
                        // When the server reports no further pages, hideMenu is called after the
                        // page has been shown.
                        if (!wrapper.hasMore()) {
                            view.hideMenu();
                        }
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        if (view == null) {
                            return;
                        }
                        // The server's message is shown when present, otherwise a fixed retry
                        // toast.
                        String msg = errorResponse.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(msg);
                        } else {
                            ToastUtil.showToast("获取失败，请重试!");
                        }
                    }
                });
    }

    public void detach() {
        // After this, pending callbacks return without effect.
        view = null;
    }

}
