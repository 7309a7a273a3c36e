/*
 * Runs one request that creates a time-table entry through the TimProtocol repository and reports
 * the result to the UseCase callback. The UseCase base calls executeUseCase with a
 * CreateTimeTableParams, which passes its five strings in order to createTimeTable. ProtocolUtils
 * then judges the returned ProtocolBean. A successful bean is wrapped in a CreateTimeTableResponse
 * for onSuccess; any other bean becomes an ErrorResponse for onError, so one of the two callbacks
 * is reached per run.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.protocol.TimProtocol;

/**
 * 创建相关约定task
 */

public class CreateTimeTableCase extends UseCase<CreateTimeTableCase.CreateTimeTableParams, CreateTimeTableCase.CreateTimeTableResponse> {

    /**
     * Set only in the constructor and used by every execution of this use case.
     */
    private TimProtocol repository;

    public CreateTimeTableCase(TimProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(CreateTimeTableParams requestValues) {
        executeCreate(requestValues);
    }

    /**
     * The strings are passed by position, and in TimeTableRemoteDataSource createTimeTable takes
     * them as uid, fid, rsn, token and habitSetting. The constructor order of
     * CreateTimeTableParams must match that order, because swapping two strings still compiles but
     * sends the wrong values.
     */
    protected void executeCreate(CreateTimeTableParams params) {
        ProtocolBean protocolBean = repository.createTimeTable(params.getFirst(), params.getSecond(), params.getThird(), params.getFourth(), params.getFifth());
        if (ProtocolUtils.isSuccess(protocolBean)) {
            CreateTimeTableResponse response = new CreateTimeTableResponse(protocolBean);
            getCallback().onSuccess(response);
        } else {
            ErrorResponse errorResponse = ProtocolUtils.toErrorResponse(protocolBean);
            getCallback().onError(errorResponse);
        }
    }

    /**
     * Holds five request strings that are fixed at construction; nothing here checks them for
     * null, so a null reaches the repository unchanged.
     */
    public static final class CreateTimeTableParams implements RequestValues {
        private String first;
        private String second;
        private String third;
        private String fourth;
        private String fifth;

        public CreateTimeTableParams(String first, String second, String third, String fourth, String fifth) {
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

    /**
     * Wraps the successful ProtocolBean unchanged, and nothing from its data is parsed.
     */
    public static final class CreateTimeTableResponse implements ResponseValues {
        private ProtocolBean bean;

        public CreateTimeTableResponse(ProtocolBean bean) {
            this.bean = bean;
        }
    }
}
