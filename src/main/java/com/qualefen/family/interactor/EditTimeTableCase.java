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
    protected void onExecute(EditTimeTableParams requestValues) {
        executeEdit(requestValues);
    }

    protected void executeEdit(EditTimeTableParams params) {
        ProtocolBean protocolBean = repository.fetchFamilyInvite(params.first, params.second, params.third, params.fourth, params.fifth, params.sixth);
        if (ProtocolUtils.isSuccess(protocolBean)) {
            getCallback().onSuccess(null);
        } else {
            ErrorResponse errorResponse = ProtocolUtils.toErrorResponse(protocolBean);
            getCallback().onError(errorResponse);
        }
    }

    public static final class EditTimeTableParams implements RequestValues {
        private String first;
        private String second;
        private String third;
        private String fourth;
        private String fifth;
        private String sixth;

        public void setSecond(String second) {
            this.second = second;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setThird(String third) {
            this.third = third;
        }

        public void setFourth(String fourth) {
            this.fourth = fourth;
        }

        public void setFifth(String fifth) {
            this.fifth = fifth;
        }

        public void setSixth(String sixth) {
            this.sixth = sixth;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class EditTimeTableResponse implements ResponseValues {

    }

}
