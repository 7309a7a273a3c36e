package com.qualefen.calendar.domain;

import com.qualefen.common.bean.CalendarListWrapperSlot;
import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.CalendarSummarySlot;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;

/**
 * The family calendar on the server, through blocking calls. Each method returns the raw bean
 * (null when the call failed); parse turns a successful one into its slot.
 */
public class CalendarRepository {

    /**
     * Entries per day from startDay to endDay ("yyyyMMdd").
     */
    public ProtocolBean getCalendarList(String startDay, String endDay) {
        return execute(PhoneRetrofitAdapter.getAPICalendarInterface().repo(startDay, endDay));
    }

    /**
     * Counts of the user's lessons and reminders.
     */
    public ProtocolBean getCalendarSummary(String user) {
        return execute(PhoneRetrofitAdapter.getAPICalendarSummaryInterface().repo(user));
    }

    public CalendarListWrapperSlot parseList(ProtocolBean bean) {
        return ProtocolUtils.isSuccess(bean)
                ? new Gson().fromJson(bean.getData(), CalendarListWrapperSlot.class) : null;
    }

    public CalendarSummarySlot parseSummary(ProtocolBean bean) {
        return ProtocolUtils.isSuccess(bean)
                ? new Gson().fromJson(bean.getData(), CalendarSummarySlot.class) : null;
    }

    private ProtocolBean execute(Call<ProtocolBean> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
