/*
 * Sends an invite through the repository's inviteCall and, for a response accepted by
 * ProtocolUtils.isSuccess, parses its data with Gson into a VideoInviteSlot that InviteResponse
 * exposes through getInvite. Other responses are converted by ProtocolUtils.toErrorResponse and
 * passed to onError. The request bundles room, caller, callee and token strings.
 */
package com.qualefen.videocall.lib.remote;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.videocall.lib.data.VideoInviteSlot;
import com.qualefen.videocall.lib.data.signal.ProtocolApi;
import com.google.gson.Gson;

public class InviteCase extends UseCase<InviteCase.InviteRequest,
        InviteCase.InviteResponse> {

    private ProtocolApi repository;

    @Override
    protected void executeUseCase(InviteRequest values) {
        inviteVideo(values);
    }

    public InviteCase(ProtocolApi repository) {
        this.repository = repository;
    }
    /**
     * call api invite to get an invite slot
     */

    protected void inviteVideo(InviteRequest inputValue) {
        // The call passes room, callee, caller, token in that order, while the InviteRequest
        // constructor takes caller before callee; keep both orders in mind when editing either
        // side.
        ProtocolBean response = repository.inviteCall(inputValue.getRoomId(), inputValue.getCalleeId(), inputValue.getCallerId(), inputValue.getToken());
        //接口调用成功

        if (ProtocolUtils.isSuccess(response)) {

            // A new Gson is made per call; malformed data makes fromJson throw, which this method
            // does not catch, so neither callback is reached from here.
            VideoInviteSlot slot = new Gson().fromJson(response.getData(), VideoInviteSlot.class);
            InviteResponse outPutValue = new InviteResponse(slot);
            getCallback().onSuccess(outPutValue);
        } else {
        //接口调用失败，将错误信息传递给上层
            getCallback().onError(ProtocolUtils.toErrorResponse(response));
        }

    }

    public static final class InviteResponse implements UseCase.ResponseValues {
        private VideoInviteSlot invite;

        public VideoInviteSlot getInvite() {
            return invite;
        }

        public InviteResponse(VideoInviteSlot invite) {
            this.invite = invite;
        }
    }
    public static final class InviteRequest implements UseCase.RequestValues {
        private String roomId;
        private String token;

        @Override
        public boolean isSynchronous() {
            return false;
        }

        public String getCallerId() {
            return callerId;
        }

        public String getCalleeId() {
            return calleeId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getToken() {
            return token;
        }

        private String callerId;
        private String calleeId;

        public InviteRequest(String roomId, String callerId, String calleeId, String token) {
            this.callerId = callerId;
            this.calleeId = calleeId;
            this.roomId = roomId;
            this.token = token;
        }
    }
}
