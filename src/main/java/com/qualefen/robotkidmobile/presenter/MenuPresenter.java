/*
 * Fetches a menu list of the requested type and hands it to the MenuListPresenter held in view.
 * loadMenu shows a loading state, sends type with a fixed second argument of "7", and in either
 * callback clears the loading state with showNoChild before acting on the outcome. For type "top"
 * the returned list is appended to what the view already shows; any other type replaces it. Errors
 * appear only as toasts.
 */
package com.qualefen.robotkidmobile.presenter;

import android.text.TextUtils;

import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.MenuListWrapper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.family.APIMenuContextInterface;
import com.qualefen.family.ServiceLocator;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.family.interactor.MenuContextInteractor;
import com.qualefen.family.interactor.MenuListInteractor;
import com.qualefen.robotkidmobile.contract.MenuListContract;
import com.qualefen.robotkidmobile.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPresenter implements MenuListContract.MenuListView {

    private MenuListContract.MenuListPresenter view;
    private UseCaseHandler domain;
    private MenuListInteractor userSettings;
    private MenuContextInteractor userProfile;
    private APIMenuContextInterface menuApi;

    public MenuPresenter(MenuListContract.MenuListPresenter view) {
        this.view = view;
        this.domain = ServiceLocator.provideUseCaseHandler();
        this.userSettings = ServiceLocator.provideMenuListInteractor();
        this.userProfile = ServiceLocator.provideMenuContextInteractor();
        this.menuApi = PhoneRetrofitAdapter.getAPIMenuContextInterface();
    }

    @Override
    public void execute() {

    }

    /**
     * type is compared by calling equals on the constant, so a null type takes the replace path
     * instead of throwing.
     */
    public void loadMenu(String type) {
        view.showChildLoading();
        menuApi.getMenuList(type, "7")
                .enqueue(new Callback<Resp<MenuListWrapper>>() {
                    @Override
                    public void onResponse(Call<Resp<MenuListWrapper>> call,
                                           Response<Resp<MenuListWrapper>> response) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        Resp<MenuListWrapper> resp = response.body();
                        if (response.isSuccessful() && resp != null) {
                            MenuListWrapper data = resp.getData();
                            // A successful response with no data returns after the loading state
                            // is cleared, with no toast and no view update.
                            if (data == null) {
                                return;
                            }
                            // The list itself is not null-checked and is passed to the view as
                            // received.
                            List<MenuBeanWrapper> list = data.getMenuList();
                            if ("top".equals(type)) {
                                view.appendMenus(list);
                            } else {
                                view.showMenus(list);
                            }
                        } else {
                            // Covers non-2xx codes and a 2xx response with no body; an empty
                            // reason phrase shows nothing.
                            String message = response.message();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp<MenuListWrapper>> call, Throwable t) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        // When the throwable has no message, a generic retry toast is shown.
                        String message = t.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(message);
                        } else {
                            ToastUtil.showToast("获取失败，请重试!");
                        }
                    }
                });
    }
}
