package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.callback.Callback2;

import java.util.Calendar;

/**
 * Groups the birthday screen's view type with the callbacks that display age, birthday, loading
 * and save results.
 */
public class BirthdayContract {

    public interface BirthdayView extends Callback2 {
    }

    public interface BirthdayPresenter {
        /**
         * Age is passed as a plain int; this interface sets no unit or range.
         */
        void showAge(int age);

        void showError(ErrorResponse errorResponse);

        void showBirthday(Calendar calendar);

        void showLoading();

        void hideLoading();

        void showSaveSuccess();

        void showEmpty();
    }
}
