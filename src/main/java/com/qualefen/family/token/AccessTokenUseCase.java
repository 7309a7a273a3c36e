/*
 * Turns one blocking token request into a use case result. executeUseCase asks the DeviceProtocol
 * for a token with the fixed client-credentials grant and parses the reply's data into a
 * MaintainSlot with Gson. It hands that result, or the protocol error built from the same reply,
 * to the callback set on the use case.
 */
package com.qualefen.family.token;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.phone.MaintainSlot;
import com.qualefen.data.protocol.DeviceProtocol;
import com.google.gson.Gson;

/**
 * Fetches the after-sales service's access token (client-credentials grant).
 */
public class AccessTokenUseCase extends UseCase<AccessTokenUseCase.RequestValues, AccessTokenUseCase.ResponseValues> {

    private static final String GRANT = "client_credentials";

    private final DeviceProtocol repository;

    public AccessTokenUseCase(DeviceProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues request) {
        ProtocolBean bean = repository.fetchServiceToken(GRANT);
        if (ProtocolUtils.isSuccess(bean)) {
            // The data string is mapped straight onto MaintainSlot, so that class's field names
            // decide which keys of the reply are read.
            getCallback().onSuccess(new ResponseValues(new Gson().fromJson(bean.getData(), MaintainSlot.class)));
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    /**
     * Carries no input, since the grant never changes.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValues {
        private final MaintainSlot data;

        ResponseValues(MaintainSlot data) {
            this.data = data;
        }

        public MaintainSlot getData() {
            return data;
        }
    }
}
