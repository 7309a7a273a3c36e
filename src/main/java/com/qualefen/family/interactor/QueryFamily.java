/*
 * Queries a family through FamilyProtocol's fetchFamilyMemberInfo call with the request's token,
 * family id and robot serial. A successful response is wrapped unparsed in a QueryFamilyResult for
 * the callback, and any other response goes to onError via ProtocolUtils.toErrorResponse; nothing
 * is cached.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.protocol.FamilyProtocol;

public class QueryFamily extends UseCase {

    private FamilyProtocol repository;

    public QueryFamily(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Any RequestValues that is not a QueryFamilyRequest fails this cast with a
        // ClassCastException.
        queryFamily((QueryFamilyRequest) requestValues);
    }

    protected void queryFamily(QueryFamilyRequest requestValues) {
        ProtocolBean bean = repository.fetchFamilyMemberInfo(
                requestValues.getToken(),
                requestValues.getFamilyId(),
                requestValues.getRobotSn());
        if (ProtocolUtils.isSuccess(bean)) {
            QueryFamilyResult result = new QueryFamilyResult(bean);
            getCallback().onSuccess(result);
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class QueryFamilyRequest implements RequestValues {

        private String token;
        private String familyId;
        private String robotSn;

        public QueryFamilyRequest(String token, String familyId, String robotSn) {
            this.token = token;
            this.familyId = familyId;
            this.robotSn = robotSn;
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

        /**
         * Returns false for every query, marking the request as not synchronous to UseCase.
         */
        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class QueryFamilyResult implements ResponseValues {

        /**
         * Keeps the bean as returned, with no parsing of its data.
         */
        private ProtocolBean bean;

        public QueryFamilyResult(ProtocolBean bean) {
            this.bean = bean;
        }
    }
}
