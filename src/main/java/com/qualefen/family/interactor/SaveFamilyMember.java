/*
 * Sends one family member, serialized to JSON with Gson, along with the token, family id and robot
 * serial to FamilyProtocol's fetchFamilyMemberStatus call. A null member is sent as an empty
 * string. Success gives an empty SaveMemberResult and failure an error response.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

public class SaveFamilyMember extends UseCase {

    private FamilyProtocol repository;

    public SaveFamilyMember(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        saveMember((SaveMemberRequest) requestValues);
    }

    protected void saveMember(SaveMemberRequest requestValues) {
        FamilyMember member = requestValues.getMember();
        String memberJson = "";
        if (member != null) {
            Gson gson = new Gson();
            memberJson = gson.toJson(member);
        }
        // The member JSON comes first, before the token, unlike the token-first order of the other
        // protocol calls in this package.
        ProtocolBean bean = repository.fetchFamilyMemberStatus(memberJson,
                requestValues.getToken(), requestValues.getFamilyId(), requestValues.getRobotSn());

        if (ProtocolUtils.isSuccess(bean)) {
            getCallback().onSuccess(new SaveMemberResult());
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    /**
     * It has only the default constructor and its fields are package-private, so only code in this
     * package can fill them; any field left unset is null.
     */
    public static final class SaveMemberRequest implements RequestValues {

        FamilyMember member;
        String token;
        String familyId;
        String robotSn;

        public FamilyMember getMember() {
            return member;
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

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class SaveMemberResult implements ResponseValues {
    }
}
