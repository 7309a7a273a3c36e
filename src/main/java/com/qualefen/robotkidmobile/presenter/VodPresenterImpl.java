/*
 * Fetches banner, menu, section, suit and English-section content for the robot serial number and
 * token kept in prefs, and passes each part to the view. The request runs through the shared
 * use-case handler, and its callbacks report back to the view. refresh and reload start the same
 * request. destroy drops the view, so results that arrive afterwards are ignored.
 */
package com.qualefen.robotkidmobile.presenter;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.entity.MenuContext;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.ServiceLocator;
import com.qualefen.family.interactor.MenuContextInteractor;
import com.qualefen.robotkidmobile.contract.VodContract;

/**
 * Loads the content page of the current robot in one request and hands its parts to the view.
 */
public class VodPresenterImpl implements VodContract.VodPresenter {

    /**
     * Not final because destroy sets it to null; both callbacks check it before touching the view.
     */
    private VodContract.VodView view;
    private final UseCaseHandler useCaseHandler;
    private final MenuContextInteractor menuContextInteractor;

    public VodPresenterImpl(VodContract.VodView view) {
        this.view = view;
        useCaseHandler = ServiceLocator.getUseCaseHandler();
        menuContextInteractor = ServiceLocator.getMenuContextInteractor();
    }

    @Override
    public void refresh() {
        // Serial number and token are read fresh on every refresh, so a robot switch is picked up
        // by the next call.
        String sn = PrefsProvider.getPrefs().getRobotSn().get();
        String token = PrefsProvider.getPrefs().getToken().get();
        // The parts to fetch are named in one comma-separated string.
        useCaseHandler.execute(menuContextInteractor,
                new MenuContextInteractor.MenuContextParams(sn, token, "banner,menu,section"),
                new UseCase.UseCaseCallback<MenuContextInteractor.MenuContextSuccess>() {
                    @Override
                    public void onSuccess(MenuContextInteractor.MenuContextSuccess response) {
                        if (view == null) {
                            return;
                        }
                        // The refresh indicator stops before the null-context check, so an empty
                        // response still ends the refresh but leaves the shown content as it was.
                        view.stopRefresh();
                        MenuContext context = response.getContext();
                        if (context == null) {
                            return;
                        }
                        view.showBanners(context.getBannerBeanWrapperList());
                        view.showMenus(context.getMenuBeanWrapperList());
                        view.showSections(context.getSectionList());
                        // Only the suit is checked for null; the other parts are passed to the
                        // view as they come, null included.
                        if (context.getSuit() != null) {
                            view.showSuitTitle(context.getSuit());
                        }
                        view.showEnglishSection(context.getSectionEnglishWrapper());
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        if (view == null) {
                            return;
                        }
                        // Only the error's message reaches the view; the refresh indicator is left
                        // to onRefreshFailed.
                        view.onRefreshFailed(error.getMsg());
                    }
                });
    }

    @Override
    public void reload() {
        // Same request as refresh, with the prefs values current at the time of the call.
        refresh();
    }

    @Override
    public void destroy() {
        view = null;
    }
}
