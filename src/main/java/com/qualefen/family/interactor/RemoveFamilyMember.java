/*
 * Removes a member from a family by sending the request's token, family id, robot serial and
 * member id to FamilyProtocol's updateFamilyMember call. Success yields an empty
 * RemoveMemberResult, so callers learn only that the call succeeded; failure yields the error
 * response.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.protocol.FamilyProtocol;

public class RemoveFamilyMember extends UseCase {

    private FamilyProtocol repository;

    public RemoveFamilyMember(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        removeMember((RemoveMemberRequest) requestValues);
    }

    protected void removeMember(RemoveMemberRequest request) {
        ProtocolBean bean = repository.updateFamilyMember(request.token, request.familyId,
                request.robotSn, request.memberId);
        if (ProtocolUtils.isSuccess(bean)) {
            getCallback().onSuccess(new RemoveMemberResult());
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class RemoveMemberRequest implements RequestValues {

        /**
         * The fields are public and not final, so a caller may change them after construction and
         * before the use case runs.
         */
        public String familyId;
        public String token;
        public String robotSn;
        public String memberId;

        public RemoveMemberRequest(String token, String familyId, String robotSn, String memberId) {
            this.familyId = familyId;
            this.token = token;
            this.robotSn = robotSn;
            this.memberId = memberId;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    /**
     * Carries no data; its arrival in onSuccess is the whole result.
     */
    public static final class RemoveMemberResult implements ResponseValues {
    }
}
