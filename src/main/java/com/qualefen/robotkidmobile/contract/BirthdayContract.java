package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.callback.Callback2;

import java.util.Calendar;

/**
 * Groups the birthday screen's view type with the callbacks that display empty inputs, birthday,
 * loading and save results.
 */
public class BirthdayContract {

    public interface BirthdayView extends Callback2 {
    }

    public interface BirthdayPresenter {
        /**
         * Reports the first empty input: 1 for the nickname, 2 for the birthday, 3 for the gender.
         */
        void showEmptyInput(int type);

        void showError(ErrorResponse errorResponse);

        void showBirthday(Calendar calendar);

        void showLoading();

        void hideLoading();

        void showSaveSuccess();

        void showEmpty();
    }
}
