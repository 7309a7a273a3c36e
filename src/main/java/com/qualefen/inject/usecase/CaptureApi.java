/*
 * Sends a screen-capture command through the SlotProtocol and reports back only the command's
 * receipt. executeUseCase passes the five values of a CaptureRequestBody to fetchSlotList in one
 * blocking call. On success Gson reads the reply's data into a CaptureResult, which is wrapped in
 * a CaptureResponse for the callback. On failure the error comes from
 * ProtocolUtils.toErrorResponse on the same reply.
 */
package com.qualefen.inject.usecase;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.protocol.SlotProtocol;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the robot for a screen capture. The answer names the command's msg_id; the picture itself
 * arrives later over IM (robot_screen_capture).
 */
public class CaptureApi extends UseCase<CaptureApi.CaptureRequestBody, CaptureApi.CaptureResponse> {

    private final SlotProtocol repository;

    public CaptureApi(SlotProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(CaptureRequestBody body) {
        // The five values go to rsn, cext, uid, fid and token in order.
        ProtocolBean bean = repository.fetchSlotList(body.robotUid, body.captureType, body.remoteUid,
                body.localUid, body.token);
        if (ProtocolUtils.isSuccess(bean)) {
            getCallback().onSuccess(new CaptureResponse(new Gson().fromJson(bean.getData(), CaptureResult.class)));
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    /**
     * The fields are package-private and read directly by executeUseCase; there are no getters.
     */
    public static final class CaptureRequestBody implements RequestValues {
        final String robotUid;
        final String captureType;
        final String remoteUid;
        final String token;
        final String localUid;

        /**
         * The parameters come in a different order from the call in executeUseCase: here token is
         * fourth and localUid last, but there localUid goes before token. Callers must follow this
         * signature, not the call's order.
         */
        public CaptureRequestBody(String robotUid, String captureType, String remoteUid, String token,
                                  String localUid) {
            this.robotUid = robotUid;
            this.captureType = captureType;
            this.remoteUid = remoteUid;
            this.token = token;
            this.localUid = localUid;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    /**
     * Only msg_id is mapped; Gson drops any other keys in the data.
     */
    public static final class CaptureResult {
        @SerializedName("msg_id")
        private String msgId;

        public String getMsgId() {
            return msgId;
        }
    }

    public static final class CaptureResponse implements ResponseValues {
        private final CaptureResult result;

        CaptureResponse(CaptureResult result) {
            this.result = result;
        }

        public CaptureResult getResult() {
            return result;
        }
    }
}
