/*
 * Sends the mark-read request for one rsn through RobotWorkRepository and turns the returned
 * ProtocolBean into either an empty success response or an error response on the UseCase callback.
 */
package com.qualefen.usecase.robotwork;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;

/**
 * Marks a robot's video calls as seen once its page is open.
 */
public class RobotWorkCase extends UseCase<RobotWorkCase.RobotWorkRequest, RobotWorkCase.RobotWorkResponse> {

    private final RobotWorkRepository repository;

    public RobotWorkCase(RobotWorkRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RobotWorkRequest request) {
        // markRead blocks on the network call and returns null when it throws an IOException, so
        // the bean checked below may be null.
        ProtocolBean bean = repository.markRead(request.rsn);
        if (ProtocolUtils.isSuccess(bean)) {
            getCallback().onSuccess(new RobotWorkResponse());
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    /**
     * Carries only the rsn passed to markRead, and isSynchronous returns false for every request.
     */
    public static final class RobotWorkRequest implements UseCase.RequestValues {
        final String rsn;

        public RobotWorkRequest(String rsn) {
            this.rsn = rsn;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class RobotWorkResponse implements UseCase.ResponseValues {
    }
}
