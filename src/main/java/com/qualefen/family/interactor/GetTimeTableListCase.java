/*
 * Fetches a time-table list through TimProtocol and hands it to the UseCase callback as a parsed
 * TimeTable. The UseCase base calls executeUseCase, and executeQuery forwards the five
 * GetTimeTableListParams strings by position to getTimeTableList. ProtocolUtils decides whether
 * the returned ProtocolBean is a success. On success the bean's data is decoded with Gson into one
 * TimeTable and wrapped in GetTimeTableListResponse; otherwise ProtocolUtils turns the bean into
 * an ErrorResponse for onError.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.TimeTable;
import com.qualefen.data.protocol.TimProtocol;
import com.google.gson.Gson;

public class GetTimeTableListCase extends UseCase<GetTimeTableListCase.GetTimeTableListParams, GetTimeTableListCase.GetTimeTableListResponse> {
    private TimProtocol repository;

    public GetTimeTableListCase(TimProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(GetTimeTableListParams requestValues) {
        executeQuery(requestValues);
    }

    protected void executeQuery(GetTimeTableListParams params) {
        // getFirst to getFifth must follow the order getTimeTableList takes its arguments. In
        // TimeTableRemoteDataSource that order is uid, fid, rsn, token and count, so for example
        // the fifth value is sent as count.
        ProtocolBean protocolBean = repository.getTimeTableList(params.getFirst(), params.getSecond(), params.getThird(), params.getFourth(), params.getFifth());
        if (ProtocolUtils.isSuccess(protocolBean)) {
            // The whole data payload is decoded as a single TimeTable, not as a list, and any
            // field absent from the JSON stays at its default.
            TimeTable timeTable = new Gson().fromJson(protocolBean.getData(), TimeTable.class);
            GetTimeTableListResponse response = new GetTimeTableListResponse(timeTable);
            getCallback().onSuccess(response);
        } else {
            ErrorResponse errorResponse = ProtocolUtils.toErrorResponse(protocolBean);
            getCallback().onError(errorResponse);
        }
    }

    /**
     * Carries the TimeTable exactly as Gson produced it, and the getter returns that same object.
     */
    public static final class GetTimeTableListResponse implements ResponseValues {
        private TimeTable timeTable;

        public GetTimeTableListResponse(TimeTable timeTable) {
            this.timeTable = timeTable;
        }

        public TimeTable getTimeTable() {
            return timeTable;
        }
    }

    /**
     * Holds five strings that are fixed at construction; nulls are not checked and are passed on
     * unchanged.
     */
    public static final class GetTimeTableListParams implements RequestValues {

        private String first;
        private String second;
        private String third;
        private String fourth;
        private String fifth;

        public GetTimeTableListParams(String first, String second, String third, String fourth, String fifth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
            this.fifth = fifth;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public String getThird() {
            return third;
        }

        public String getFourth() {
            return fourth;
        }

        public String getFifth() {
            return fifth;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

}
