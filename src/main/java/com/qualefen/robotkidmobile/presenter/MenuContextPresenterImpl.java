/*
 * Fetches menu context data for the robot serial number stored in prefs and hands it to the view.
 * Clearing the view reference makes any later callback return without touching it.
 */
package com.qualefen.robotkidmobile.presenter;

import com.qualefen.family.ServiceLocator;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.interactor.MenuContextInteractor;
import com.qualefen.robotkidmobile.contract.MenuContextContract;

public class MenuContextPresenterImpl implements MenuContextContract.MenuContextView {

  /**
   * The field is not final because showContextMenu clears it, and both callbacks check it for null
   * before using it.
   */
  private MenuContextContract.MenuContextPresenter view;
  private UseCaseHandler useCaseHandler;
  private MenuContextInteractor menuContextInteractor;

  public MenuContextPresenterImpl(MenuContextContract.MenuContextPresenter view) {
    this.view = view;
    useCaseHandler = ServiceLocator.getUseCaseHandler();
    menuContextInteractor = ServiceLocator.getMenuContextInteractor();
  }

  @Override
  public void execute() {

  }

  @Override
  public void showContextMenu() {
    // After this, any pending or later callback from hideContextMenu returns early instead of
    // reaching the view.
    view = null;
  }

  @Override
  public void hideContextMenu() {
    // The serial number and token are read from prefs on each call rather than cached.
    String sn = PrefsProvider.getPrefs().getRobotSn().get();
    String token = PrefsProvider.getPrefs().getToken().get();
    useCaseHandler.execute(menuContextInteractor,
        new MenuContextInteractor.MenuContextParams(sn, token, "banner,menu,section"),
        new UseCase.UseCaseCallback<MenuContextInteractor.MenuContextSuccess>() {
          @Override
          public void onSuccess(MenuContextInteractor.MenuContextSuccess response) {
            if (view == null) {
              return;
            }
            view.setContext(response.getContext());
          }

          @Override
          public void onError(ErrorResponse error) {
            if (view == null) {
              return;
            }
            // The view receives the error's ret value, not its message.
            view.setContextPosition(error.getRet());
          }
        });
  }
}
