/*
 * Pairs a bare Callback2 view type with one request to change the password from an old value to a
 * new one.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;

public class ChangePasswordContract {

    public interface ChangePasswordView extends Callback2 {
    }

    public interface ChangePasswordPresenter {
        void changePassword(String oldPassword, String newPassword);
    }

}
