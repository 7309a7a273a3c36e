/*
 * Runs as a UseCase: executeUseCase fetches the summary from the repository and routes the result
 * to the callback. A successful protocol bean has its data parsed with Gson into a
 * VcallSummarySlot wrapped in a ResponseValue, and any other bean is turned into an error
 * response.
 */
package com.qualefen.usecase.missedcall;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.vcall.VcallSummarySlot;
import com.qualefen.domain.vcall.MissCallRepository;
import com.google.gson.Gson;

/**
 * Loads the current robot's video-call summary (same call as
 * {@link com.qualefen.domain.vcall.MissCall}).
 */
public class GetMissedCall extends UseCase<GetMissedCall.RequestValues, GetMissedCall.ResponseValue> {

    private final MissCallRepository repository;

    public GetMissedCall(MissCallRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues request) {
        ProtocolBean bean = repository.getSummary();
        if (ProtocolUtils.isSuccess(bean)) {
            // Gson returns null for null or empty data, so the result held in the response can be
            // null.
            getCallback().onSuccess(new ResponseValue(new Gson().fromJson(bean.getData(), VcallSummarySlot.class)));
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        @Override
        public boolean isSynchronous() {
            // Returning false marks this request as not synchronous for the UseCase base class.
            return false;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValues {
        private final VcallSummarySlot result;

        ResponseValue(VcallSummarySlot result) {
            this.result = result;
        }

        public VcallSummarySlot getResult() {
            return result;
        }
    }
}
