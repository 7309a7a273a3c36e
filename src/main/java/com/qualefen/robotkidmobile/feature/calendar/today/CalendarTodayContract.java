/*
 * Pairs a view that renders schedule slots with a presenter that loads them and can be detached
 * from it.
 */
package com.qualefen.robotkidmobile.feature.calendar.today;

import com.qualefen.common.bean.CalendarWrapperSlot;

import java.util.List;

public interface CalendarTodayContract {

    interface CalendarView {

        void showSchedule(List<CalendarWrapperSlot> res);
    }

    interface CalendarPresenter {

        void loadSchedule();

        void detach();
    }
}
