/*
 * Looks up a family's admin data through FamilyProtocol's createFamilyInfo call and, on success,
 * parses the response data into a FamilyAdminSlot carried by AdminResult. A failure reaches the
 * callback as an error response. No preferences or events are touched.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.family.FamilyAdminSlot;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

public class QueryFamilyAdmin extends UseCase {

    private FamilyProtocol repository;

    public QueryFamilyAdmin(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        queryAdmin((AdminRequest) requestValues);
    }

    protected void queryAdmin(AdminRequest request) {
        // The request's fields are private with no getters; Java lets this outer class read a
        // nested class's private fields directly.
        ProtocolBean bean = repository
                .createFamilyInfo(request.token, request.familyId, request.robotSn);
        if (ProtocolUtils.isSuccess(bean)) {
            Gson gson = new Gson();
            // Gson returns null when the data is null, in which case the callback still gets an
            // AdminResult whose slot is null.
            FamilyAdminSlot slot = gson.fromJson(bean.getData(), FamilyAdminSlot.class);
            getCallback().onSuccess(new AdminResult(slot));
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class AdminRequest implements RequestValues {

        private String token;
        private String familyId;
        private String robotSn;

        public AdminRequest(String token, String familyId, String robotSn) {
            this.token = token;
            this.familyId = familyId;
            this.robotSn = robotSn;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class AdminResult implements ResponseValues {

        private FamilyAdminSlot slot;

        public AdminResult(FamilyAdminSlot slot) {
            this.slot = slot;
        }

        public FamilyAdminSlot getSlot() {
            return slot;
        }
    }
}
