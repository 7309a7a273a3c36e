/*
 * The view receives an old and new password through onPasswordChanged on top of Callback2. The
 * presenter shows loading and errors and sets two buttons' enabled states separately.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.callback.Callback2;

public class ModifyPasswordContract {

    public interface ModifyPasswordView extends Callback2 {

        void onPasswordChanged(String oldPassword,String newPassword);
    }


    public interface ModifyPasswordPresenter {

        void showModifyLoading();

        void showError(ErrorResponse errorResponse);

        void setButtonsEnabled(boolean firstEnabled, boolean secondEnabled);

        void hideModifyLoading();
    }
}
