/*
 * Pairs a bare Callback2 view type with a login request taking user name and password, plus
 * callbacks for a login error, no child and loading.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;

public class LoginContract {
    public interface LoginView extends Callback2 {
    }

    public interface LoginPresenter {
        void login(String username, String password);

        void showLoginError();

        void showNoChild();
        void showChildLoading();

    }
}
