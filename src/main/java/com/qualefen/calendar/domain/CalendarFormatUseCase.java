package com.qualefen.calendar.domain;

import com.qualefen.common.bean.CalendarListWrapperSlot;
import com.qualefen.common.bean.CalendarWrapperSlot;
import com.qualefen.common.domain.UseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a week of entries out as the grid the week view shows: [day 0..6][hour row 0..16], row 0
 * being 06:00. An entry goes to the row of its start time (minutes of the day); times before
 * 06:00 or after 22:00 go to the first or last row. A cell without entries stays null.
 */
public class CalendarFormatUseCase extends UseCase<CalendarFormatUseCase.Request, CalendarFormatUseCase.Response> {

    public static final int DAYS = 7;
    public static final int ROWS = 17;
    private static final int FIRST_HOUR = 6;

    @Override
    @SuppressWarnings("unchecked")
    protected void executeUseCase(Request request) {
        List<CalendarWrapperSlot>[][] grid = new List[DAYS][ROWS];
        List<CalendarListWrapperSlot.CalendarListSlot> days = request.days;
        if (days != null) {
            for (int day = 0; day < days.size() && day < DAYS; day++) {
                CalendarListWrapperSlot.CalendarListSlot daySlot = days.get(day);
                if (daySlot == null || daySlot.mCalendarWrapperSlots == null) {
                    continue;
                }
                for (CalendarWrapperSlot slot : daySlot.mCalendarWrapperSlots) {
                    if (slot == null || slot.calendarSlot == null) {
                        continue;
                    }
                    int row = slot.calendarSlot.startTime / 60 - FIRST_HOUR;
                    row = Math.max(0, Math.min(ROWS - 1, row));
                    if (grid[day][row] == null) {
                        grid[day][row] = new ArrayList<>();
                    }
                    grid[day][row].add(slot);
                }
            }
        }
        getCallback().onSuccess(new Response(grid));
    }

    public static final class Request implements UseCase.RequestValues {
        final List<CalendarListWrapperSlot.CalendarListSlot> days;

        public Request(List<CalendarListWrapperSlot.CalendarListSlot> days) {
            this.days = days;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class Response implements UseCase.ResponseValues {
        private final List<CalendarWrapperSlot>[][] data;

        Response(List<CalendarWrapperSlot>[][] data) {
            this.data = data;
        }

        public List<CalendarWrapperSlot>[][] getData() {
            return data;
        }
    }
}
