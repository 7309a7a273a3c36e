/*
 * Sends the request's slot, user and session ids to the repository's disconnectCall and reports
 * the outcome through the UseCase callback. A response accepted by ProtocolUtils.isSuccess yields
 * a CheckStatusResponse holding true. Any other response is converted by
 * ProtocolUtils.toErrorResponse and passed to onError.
 */
package com.qualefen.videocall.lib.remote;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.videocall.lib.data.signal.ProtocolApi;

public class CheckStatusCase extends UseCase<CheckStatusCase.CheckStatusRequest,
        CheckStatusCase.CheckStatusResponse> {

    private ProtocolApi repository;

    @Override
    protected void executeUseCase(CheckStatusRequest values) {
        checkStatus(values);
    }

    public CheckStatusCase(ProtocolApi repository) {
        this.repository = repository;
    }
    /**
     * call api disconnect
     */
    protected void checkStatus(CheckStatusRequest inputValue) {
        // The argument order follows disconnectCall(slotId, userId, token): the session id fills
        // the third position.
        ProtocolBean response = repository.disconnectCall(inputValue.getSlotId(), inputValue.getUserId(), inputValue.getSessionId());
        //接口调用成功

        if (ProtocolUtils.isSuccess(response)) {

            CheckStatusResponse outPutValue = new CheckStatusResponse(true);
            getCallback().onSuccess(outPutValue);

        } else {
        //接口调用失败，将错误信息传递给上层
            getCallback().onError(ProtocolUtils.toErrorResponse(response));
        }

    }

    public static final class CheckStatusResponse implements UseCase.ResponseValues {
        private boolean success;

        public CheckStatusResponse(boolean success) {
            this.success = success;
        }
    }
    public static final class CheckStatusRequest implements UseCase.RequestValues {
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

        public String getSlotId() {
            return slotId;
        }

        private String slotId;

        /**
         * Takes slot, user and session in the same order that checkStatus forwards them to the
         * repository.
         */
        public CheckStatusRequest(String slotId, String userId, String sessionId) {

            this.userId = userId;
            this.sessionId = sessionId;
            this.slotId = slotId;
        }
    }
}
