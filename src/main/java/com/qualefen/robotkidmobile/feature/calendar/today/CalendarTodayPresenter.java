/*
 * Loads today's schedule through CalendarListUseCase and passes only the slots of the first list
 * entry back to the view. The view reference is the only state, and detach clears it so that late
 * callbacks are dropped.
 */
package com.qualefen.robotkidmobile.feature.calendar.today;

import com.qualefen.calendar.domain.CalendarListUseCase;
import com.qualefen.calendar.domain.CalendarRepository;
import com.qualefen.common.bean.CalendarListWrapperSlot;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CalendarTodayPresenter implements CalendarTodayContract.CalendarPresenter {

    private CalendarTodayContract.CalendarView view;

    public CalendarTodayPresenter(CalendarTodayContract.CalendarView view) {
        this.view = view;
    }

    @Override
    public void loadSchedule() {
        // The pattern yields an eight-digit day string with no separators, computed in the default
        // time zone at call time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String nowDate = dateFormat.format(new Date());
        CalendarListUseCase.Request request = new CalendarListUseCase.Request(nowDate, "");
        // A new use case and repository are built on every call, and the request is handed to the
        // shared UseCaseHandler.
        CalendarListUseCase useCase = new CalendarListUseCase(new CalendarRepository());
        UseCaseHandler.getInstance()
                .execute(useCase, request,
                        new UseCase.UseCaseCallback<CalendarListUseCase.Response>() {
                            @Override
                            public void onSuccess(CalendarListUseCase.Response response) {
                                // Only element 0 of the returned list is used; for a list of three
                                // entries, the slots of the second and third never reach the view.
                                List<CalendarListWrapperSlot.CalendarListSlot>
                                        mCalendarListWrapperSlots =
                                        response.getData().mCalendarListWrapperSlots;
                                // view is null once detach has run, because the call may complete
                                // after the fragment is gone.
                                if (view != null) {
                                    if (mCalendarListWrapperSlots == null
                                            || mCalendarListWrapperSlots.isEmpty()) {
                                        view.showSchedule(null);
                                    } else {
                                        view.showSchedule(
                                                mCalendarListWrapperSlots.get(0).mCalendarWrapperSlots);
                                    }
                                }
                            }

                            @Override
                            public void onError(ErrorResponse response) {
                                // On failure the view leaves its loading state for the empty page.
                                if (view != null) {
                                    view.showSchedule(null);
                                }
                            }
                        });
    }

    @Override
    public void detach() {
        // After this, success and error callbacks still arrive but do nothing.
        view = null;
    }
}
