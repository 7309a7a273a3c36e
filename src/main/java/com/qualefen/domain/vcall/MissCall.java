/*
 * Fetches the summary through a blocking repository call. Only a successful bean's data is parsed
 * with Gson into VcallSummarySlot, and the result is wrapped in a Response. Otherwise the callback
 * gets an error response built from that bean.
 */
package com.qualefen.domain.vcall;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.vcall.VcallSummarySlot;
import com.google.gson.Gson;

/**
 * Loads the current robot's video-call summary.
 */
public class MissCall extends UseCase<MissCall.Request, MissCall.Response> {

    private final MissCallRepository repository;

    public MissCall(MissCallRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(Request request) {
        ProtocolBean bean = repository.getSummary();
        if (ProtocolUtils.isSuccess(bean)) {
            // A new Gson is created on each run; the response holds exactly what the summary data
            // parses to.
            getCallback().onSuccess(new Response(new Gson().fromJson(bean.getData(), VcallSummarySlot.class)));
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
        private final VcallSummarySlot slot;

        Response(VcallSummarySlot slot) {
            this.slot = slot;
        }

        public VcallSummarySlot getSlot() {
            return slot;
        }
    }
}
