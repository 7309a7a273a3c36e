/*
 * Loads one week of timetable entries in two steps. CalendarListUseCase fetches the entries for a
 * date range, and CalendarFormatUseCase turns them into the grid of slot lists the view displays.
 * Both run through the shared UseCaseHandler instance. The view is checked for null before each
 * call to it, so results that come after detachView never reach it.
 */
package com.qualefen.robotkidmobile.feature.calendar.all;

import android.util.Log;

import com.qualefen.calendar.domain.CalendarFormatUseCase;
import com.qualefen.calendar.domain.CalendarListUseCase;
import com.qualefen.calendar.domain.CalendarRepository;
import com.qualefen.common.bean.CalendarListWrapperSlot;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;

import java.util.List;

public class CalendarPresenter implements CalendarContract.Presenter {

    private CalendarContract.View view;

    public CalendarPresenter(CalendarContract.View view) {
        this.view = view;
    }

    @Override
    public void loadCalendar(String startDay, String endDay) {
        // A new repository and use case are built on every call, and no earlier request is
        // cancelled.
        CalendarListUseCase.WeekRequest request = new CalendarListUseCase.WeekRequest(startDay,
                endDay);
        CalendarListUseCase useCase = new CalendarListUseCase(new CalendarRepository());
        UseCaseHandler.getInstance().execute(useCase, request, new UseCase.UseCaseCallback<CalendarListUseCase.WeekResponse>() {
            @Override
            public void onSuccess(CalendarListUseCase.WeekResponse response) {
                // Passes the entries on without a view check; the check happens when the formatted
                // grid is delivered.
                formatCalendar(response.getData().mCalendarListWrapperSlots);
            }

            // On failure the view leaves its loading state.
            @Override
            public void onError(ErrorResponse errorResponse) {
                // A failed fetch only ends the loading state, and the grid keeps whatever it
                // showed before.
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    private void formatCalendar(List<CalendarListWrapperSlot.CalendarListSlot>
                                        calendarListWrapperSlots) {
        Log.d("CalendarPresneter", "formatCalendar: ");
        CalendarFormatUseCase useCase = new CalendarFormatUseCase();
        CalendarFormatUseCase.Request request =
                new CalendarFormatUseCase.Request(calendarListWrapperSlots);
        UseCaseHandler.getInstance().execute(useCase, request, new UseCase.UseCaseCallback<CalendarFormatUseCase.Response>() {

            @Override
            public void onSuccess(CalendarFormatUseCase.Response response) {
                if (view!= null){
                    view.showCalendar(response.getData());
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {

            }
        });
    }

    @Override
    public void detachView() {
        // Only drops the reference. Requests already running still complete, but their results are
        // not delivered.
        this.view = null;
    }
}
