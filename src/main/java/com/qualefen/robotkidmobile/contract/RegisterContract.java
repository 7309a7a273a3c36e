/*
 * Pairs a bare Callback2 view type with callbacks for an ErrorResponse, a plain message, and a
 * registration result carrying a finish flag and message.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.callback.Callback2;

public class RegisterContract {
    public interface RegisterView extends Callback2 {
    }

    public interface RegisterPresenter {

        void showError(ErrorResponse errorResponse);

        void showMessage(String message);

        void onRegistered(boolean finish, String message);
    }
}
