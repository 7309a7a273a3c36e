/*
 * The user id is read from prefs at run time, not from the request, which carries no values. The
 * repository both fetches and parses the summary. A parsed slot goes to onSuccess; a failed parse
 * goes to onError, with the error built from the same protocol bean.
 */
package com.qualefen.domain.calendar;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.CalendarSummarySlot;
import com.qualefen.data.prefs.PrefsProvider;

/**
 * Loads the signed-in user's calendar counts.
 */
public class GetCalendarSummary extends UseCase<GetCalendarSummary.Request, GetCalendarSummary.Response> {

    /**
     * The field has the calendar package's repository type, so the local CalendarRepository
     * subclass can be passed in as well.
     */
    private final com.qualefen.calendar.domain.CalendarRepository repository;

    public GetCalendarSummary(com.qualefen.calendar.domain.CalendarRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(Request request) {
        ProtocolBean bean = repository.getCalendarSummary(PrefsProvider.getPrefs().getUserId().get());
        // A null slot counts as failure, even when the call itself returned a bean.
        CalendarSummarySlot slot = repository.parseSummary(bean);
        if (slot != null) {
            getCallback().onSuccess(new Response(slot));
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class Request implements UseCase.RequestValues {
        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class Response implements UseCase.ResponseValues {
        private final CalendarSummarySlot calendarInfo;

        Response(CalendarSummarySlot calendarInfo) {
            this.calendarInfo = calendarInfo;
        }

        public CalendarSummarySlot getCalendarInfo() {
            return calendarInfo;
        }
    }
}
