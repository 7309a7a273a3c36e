/*
 * Picks the date range from the request, fetches it with a blocking repository call, and reports
 * either a parsed list or an error through the use-case callback. The response class matches the
 * request class, so a week screen can tell its results from the day screen's.
 */
package com.qualefen.calendar.domain;

import com.qualefen.common.bean.CalendarListWrapperSlot;
import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;

/**
 * Loads the calendar entries of a date range. Request/Response (one day) and WeekRequest/WeekResponse
 * (a week) carry the same values for two screens.
 */
public class CalendarListUseCase extends UseCase {

    private final CalendarRepository repository;

    public CalendarListUseCase(CalendarRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues values) {
        // Any request that is not a WeekRequest is cast to Request, so a third kind would throw
        // ClassCastException.
        boolean week = values instanceof WeekRequest;
        String start = week ? ((WeekRequest) values).startDay : ((Request) values).startDay;
        String end = week ? ((WeekRequest) values).endDay : ((Request) values).endDay;
        ProtocolBean bean = repository.getCalendarList(start, end);
        // parseList yields null unless ProtocolUtils.isSuccess accepts the bean, and Gson also
        // yields null when the bean's data is absent.
        CalendarListWrapperSlot slot = repository.parseList(bean);
        if (slot != null) {
            getCallback().onSuccess(week ? new WeekResponse(slot) : new Response(slot));
        } else {
            // The bean may be null here when the network call failed.
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class Request implements UseCase.RequestValues {
        /**
         * Package-private so only executeUseCase reads them; the values reach the repository
         * unchanged.
         */
        final String startDay;
        final String endDay;

        public Request(String startDay, String endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class WeekRequest implements UseCase.RequestValues {
        final String startDay;
        final String endDay;

        public WeekRequest(String startDay, String endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class Response implements UseCase.ResponseValues {
        private final CalendarListWrapperSlot data;

        /**
         * Package-private, so only this use case builds responses.
         */
        Response(CalendarListWrapperSlot data) {
            this.data = data;
        }

        public CalendarListWrapperSlot getData() {
            return data;
        }
    }

    public static final class WeekResponse implements UseCase.ResponseValues {
        private final CalendarListWrapperSlot data;

        WeekResponse(CalendarListWrapperSlot data) {
            this.data = data;
        }

        public CalendarListWrapperSlot getData() {
            return data;
        }
    }
}
