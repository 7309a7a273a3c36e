/*
 * Pairs the week calendar screen with its loader: the presenter loads a date range, and the view
 * gets a grid of slot lists or is told to stop loading.
 */
package com.qualefen.robotkidmobile.feature.calendar.all;

import com.qualefen.common.bean.CalendarWrapperSlot;

import java.util.List;

public interface CalendarContract {

    interface View {
        void showCalendar(List<CalendarWrapperSlot>[][] data);

        void hideLoading();
    }

    interface Presenter {
        void loadCalendar(String startDay, String endDay);
        void detachView();
    }
}
