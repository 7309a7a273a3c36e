package com.qualefen.robotkidmobile.presenter;

import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.robotkidmobile.contract.ProfileContract;

/**
 * Forwards showPicker to refreshProfile and dismissPicker to onProfileChanged.
 */
public class StatePresenter implements ProfileContract.ProfileView {

    public StatePresenter(UseCaseHandler requestExecutor,
                          ProfileContract.ProfilePresenter view) {
        this.requestExecutor = requestExecutor;
        this.view = view;
    }

    private final UseCaseHandler requestExecutor;
    private final ProfileContract.ProfilePresenter view;

    @Override
    public void execute() {
    }

    @Override
    public void showPicker() {
        view.refreshProfile();
    }

    @Override
    public void dismissPicker() {
        view.onProfileChanged();
    }

    @Override
    public void showEditor() {

    }
}
