/*
 * Updates a family member's nickname by passing the request's token, family id, robot serial,
 * member id and nickname to TimProtocol's deleteTimeTable call. It differs from ModifyFamilyMember
 * in sending no avatar. A success is wrapped unparsed in an UpdateMemberResult, and any other
 * response goes to onError. Nothing is stored locally.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.protocol.TimProtocol;

public class UpdateFamilyMember extends UseCase {

    private TimProtocol repository;

    public UpdateFamilyMember(TimProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Casting to UpdateMemberRequest means any other request type throws ClassCastException
        // before any network call.
        updateMember((UpdateMemberRequest) requestValues);
    }

    protected void updateMember(UpdateMemberRequest requestValues) {
        ProtocolBean bean = repository.deleteTimeTable(requestValues.getToken(),
                requestValues.getFamilyId(), requestValues.getRobotSn(),
                requestValues.getMemberId(), requestValues.getNickname());
        if (ProtocolUtils.isSuccess(bean)) {
            UpdateMemberResult response = new UpdateMemberResult(bean);
            getCallback().onSuccess(response);
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class UpdateMemberRequest implements RequestValues {

        private String token;
        private String familyId;
        private String robotSn;
        private String memberId;
        private String nickname;

        /**
         * All five strings are stored as given, with no null or empty check; they reach
         * deleteTimeTable in the same order as these parameters.
         */
        public UpdateMemberRequest(String token, String familyId, String robotSn, String memberId, String nickname) {
            this.token = token;
            this.familyId = familyId;
            this.robotSn = robotSn;
            this.memberId = memberId;
            this.nickname = nickname;
        }

        public String getToken() {
            return token;
        }

        public String getFamilyId() {
            return familyId;
        }

        public String getRobotSn() {
            return robotSn;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getNickname() {
            return nickname;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class UpdateMemberResult implements ResponseValues {

        /**
         * The response is kept whole; its data is not parsed into a member object.
         */
        private ProtocolBean bean;

        public UpdateMemberResult(ProtocolBean bean) {
            this.bean = bean;
        }
    }
}
