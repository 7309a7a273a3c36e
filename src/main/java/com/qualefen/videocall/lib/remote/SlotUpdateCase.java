/*
 * Sends the session and user ids to the repository's connectCall and reports the result through
 * the UseCase callback. A response accepted by ProtocolUtils.isSuccess has its data parsed with
 * Gson into a VideoBaseSlot and delivered in a SlotUpdateResponse. Any other response goes through
 * ProtocolUtils.toErrorResponse to onError.
 */
package com.qualefen.videocall.lib.remote;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.videocall.lib.data.VideoBaseSlot;
import com.qualefen.videocall.lib.data.signal.ProtocolApi;
import com.google.gson.Gson;

public class SlotUpdateCase extends UseCase<SlotUpdateCase.SlotUpdateRequest,
        SlotUpdateCase.SlotUpdateResponse> {

    private ProtocolApi repository;

    @Override
    protected void executeUseCase(SlotUpdateRequest values) {
        updateSlot(values);
    }

    public SlotUpdateCase(ProtocolApi repository) {
        this.repository = repository;
    }

    /**
     * call api connect
     */
    protected void updateSlot(SlotUpdateRequest inputValue) {
        // connectCall names its parameters userId and token; this passes the session id in the
        // first position and the user id in the second.
        ProtocolBean response = repository.connectCall(inputValue.getSessionId(), inputValue.getUserId());

        if (ProtocolUtils.isSuccess(response)) {

            // Gson exceptions on malformed data are not caught here, so neither callback is
            // reached from this method in that case.
            VideoBaseSlot slot = new Gson().fromJson(response.getData(), VideoBaseSlot.class);
            SlotUpdateResponse outPutValue = new SlotUpdateResponse(slot);
            getCallback().onSuccess(outPutValue);

        } else {
        //接口调用失败，将错误信息传递给上层
            getCallback().onError(ProtocolUtils.toErrorResponse(response));
        }

    }

    public static final class SlotUpdateResponse implements UseCase.ResponseValues {
        private VideoBaseSlot slot;

        public SlotUpdateResponse(VideoBaseSlot slot) {
            this.slot = slot;
        }
    }
    public static final class SlotUpdateRequest implements UseCase.RequestValues {
        private String sessionId;

        @Override
        public boolean isSynchronous() {
            return false;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserId() {
            return userId;
        }

        private String userId;

        /**
         * Takes session then user, the order updateSlot forwards to connectCall.
         */
        public SlotUpdateRequest(String sessionId, String userId) {
            this.sessionId = sessionId;
            this.userId = userId;
        }
    }
}
