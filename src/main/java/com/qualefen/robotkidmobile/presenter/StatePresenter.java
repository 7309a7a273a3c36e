package com.qualefen.robotkidmobile.presenter;

import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.family.PhoneRegisterActivity;
import com.qualefen.robotkidmobile.contract.ProfileContract;

/**
 * Forwards showPicker to refreshProfile and dismissPicker to onProfileChanged; showEditor opens
 * the phone number sign-in.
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

    /**
     * Signing in by phone: the screen that takes the number and its SMS code.
     */
    @Override
    public void showEditor() {
        PhoneRegisterActivity.start(AppContext.getContext());
    }
}
