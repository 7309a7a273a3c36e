/*
 * Fetches a VideoBaseSlot by sending the session and user ids to the repository's ringingCall. A
 * response accepted by ProtocolUtils.isSuccess has its data parsed with Gson, wrapped in a
 * SlotLookupResponse and passed to onSuccess. Any other response is converted by
 * ProtocolUtils.toErrorResponse and passed to onError.
 */
package com.qualefen.videocall.lib.remote;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.videocall.lib.data.VideoBaseSlot;
import com.qualefen.videocall.lib.data.signal.ProtocolApi;
import com.google.gson.Gson;

public class SlotLookupCase extends UseCase<SlotLookupCase.SlotLookupRequest,
        SlotLookupCase.SlotLookupResponse> {

    private ProtocolApi repository;

    @Override
    protected void executeUseCase(SlotLookupRequest values) {
        lookupSlot(values);
    }

    public SlotLookupCase(ProtocolApi repository) {
        this.repository = repository;
    }
    /**
     * lookup slot info by calling ringing
     */
    protected void lookupSlot(SlotLookupRequest inputValue) {
        ProtocolBean response = repository.ringingCall(inputValue.getSessionId(), inputValue.getUserId());

        if (ProtocolUtils.isSuccess(response)) {
            // Malformed data makes Gson throw, and nothing here catches it, so in that case
            // neither callback is reached from this method.
            VideoBaseSlot slot = new Gson().fromJson(response.getData(), VideoBaseSlot.class);
                    SlotLookupResponse outPutValue = new SlotLookupResponse(slot);
            getCallback().onSuccess(outPutValue);

        } else {
            //接口调用失败，将错误信息传递给上层
            getCallback().onError(ProtocolUtils.toErrorResponse(response));
        }

    }
    public static final class SlotLookupResponse implements UseCase.ResponseValues {
        private VideoBaseSlot slot;

        public SlotLookupResponse(VideoBaseSlot slot) {
            this.slot = slot;
        }
    }
    public static final class SlotLookupRequest implements UseCase.RequestValues {
        private String sessionId;

        @Override
        public boolean isSynchronous() {
            return false;
        }

        public String getUserId() {
            return userId;
        }

        public String getSessionId() {
            return sessionId;
        }

        private String userId;

        /**
         * Takes session then user, the same order that lookupSlot forwards to ringingCall.
         */
        public SlotLookupRequest(String sessionId, String userId) {
            this.userId = userId;
            this.sessionId = sessionId;
        }
    }
}
