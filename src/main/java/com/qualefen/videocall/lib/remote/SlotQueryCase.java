/*
 * Queries slot data by sending the session and user ids to the repository's answerCall. When
 * ProtocolUtils.isSuccess accepts the response, its data is parsed with Gson into a VideoBaseSlot
 * and delivered through onSuccess inside a SlotResponse. Otherwise ProtocolUtils.toErrorResponse
 * builds the value handed to onError.
 */
package com.qualefen.videocall.lib.remote;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.videocall.lib.data.VideoBaseSlot;
import com.qualefen.videocall.lib.data.signal.ProtocolApi;
import com.google.gson.Gson;

public class SlotQueryCase extends UseCase<SlotQueryCase.SlotRequest, SlotQueryCase.SlotResponse> {

    private ProtocolApi repository;

    @Override
    protected void executeUseCase(SlotRequest values) {
        querySlot(values);
    }

    public SlotQueryCase(ProtocolApi repository) {
        this.repository = repository;
    }
    /**
     * call api answer to query slot info
     */
    protected void querySlot(SlotRequest inputValue) {
        ProtocolBean response = repository.answerCall(inputValue.getSessionId(), inputValue.getUserId());
        //接口调用成功
        if (ProtocolUtils.isSuccess(response)) {

            // A fresh Gson per call; a parse failure throws out of this method before either
            // callback runs.
            VideoBaseSlot slot = new Gson().fromJson(response.getData(), VideoBaseSlot.class);
            SlotResponse outPutValue = new SlotResponse(slot);
            getCallback().onSuccess(outPutValue);

        } else {
        //接口调用失败，将错误信息传递给上层
            getCallback().onError(ProtocolUtils.toErrorResponse(response));
        }

    }

    public static final class SlotResponse implements UseCase.ResponseValues {
        private VideoBaseSlot slot;

        public SlotResponse(VideoBaseSlot slot) {
            this.slot = slot;
        }
    }
    public static final class SlotRequest implements UseCase.RequestValues {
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
         * Takes session then user, matching the order querySlot passes to answerCall.
         */
        public SlotRequest(String sessionId, String userId) {
            this.userId = userId;
            this.sessionId = sessionId;
        }
    }
}
