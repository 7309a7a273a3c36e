/*
 * Sends one edit request through FamilyProtocol with six strings and reports only success or
 * failure to the UseCase callback. The caller fills EditTimeTableParams through its setters, and
 * the UseCase base then invokes executeUseCase. executeEdit passes the six fields by position to
 * the repository. A successful ProtocolBean leads to onSuccess with null, and any other result
 * leads to onError with an ErrorResponse built by ProtocolUtils.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.protocol.FamilyProtocol;

public class EditTimeTableCase extends UseCase<EditTimeTableCase.EditTimeTableParams, EditTimeTableCase.EditTimeTableResponse> {

    private FamilyProtocol repository;

    public EditTimeTableCase(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(EditTimeTableParams requestValues) {
        executeEdit(requestValues);
    }

    /**
     * The fields are read directly in the order first to sixth. onSuccess receives null rather
     * than an EditTimeTableResponse, so callers must not expect a response object.
     */
    protected void executeEdit(EditTimeTableParams params) {
        ProtocolBean protocolBean = repository.fetchFamilyInvite(params.first, params.second, params.third, params.fourth, params.fifth, params.sixth);
        if (ProtocolUtils.isSuccess(protocolBean)) {
            getCallback().onSuccess(null);
        } else {
            ErrorResponse errorResponse = ProtocolUtils.toErrorResponse(protocolBean);
            getCallback().onError(errorResponse);
        }
    }

    /**
     * Unlike the other request classes, this one starts empty and is filled by setters. Any setter
     * that is not called leaves its field null, and that null is passed on. Each setter writes the
     * field named by its parameter: setMobile fills first, setCode second, setDeviceCode third,
     * setUid fourth, setAppId fifth and setAccessToken sixth.
     */
    public static final class EditTimeTableParams implements RequestValues {
        private String first;
        private String second;
        private String third;
        private String fourth;
        private String fifth;
        private String sixth;

        public void setCode(String second) {
            this.second = second;
        }

        public void setMobile(String first) {
            this.first = first;
        }

        public void setDeviceCode(String third) {
            this.third = third;
        }

        public void setUid(String fourth) {
            this.fourth = fourth;
        }

        public void setAppId(String fifth) {
            this.fifth = fifth;
        }

        public void setAccessToken(String sixth) {
            this.sixth = sixth;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    /**
     * Has no fields, and executeEdit never creates one.
     */
    public static final class EditTimeTableResponse implements ResponseValues {

    }

}
