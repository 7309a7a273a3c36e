/*
 * Hands the family id, uid, token and child JSON to the repository in a single blocking call. On
 * success, the answer's data is parsed into a BabyInfoBean and returned. On failure, the callback
 * gets an error response built from the bean. The parameters are final package-private fields, set
 * once in the constructor and read only by executeUseCase.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.BabyInfoBean;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

/**
 * Sends the edited child profile (JSON) of a family member and hands back the profile the server
 * keeps.
 */
public class BabyInfoSyncUseCase extends UseCase<BabyInfoSyncUseCase.BabyInfoSyncUseCaseParams,
        BabyInfoSyncUseCase.BabyInfoSyncUseCaseSuccess> {

    private final FamilyProtocol repository;

    public BabyInfoSyncUseCase(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(BabyInfoSyncUseCaseParams params) {
        // familyId, uid, token and the child JSON fill transferFamilyOwner's arguments in order.
        ProtocolBean bean = repository.transferFamilyOwner(params.familyId, params.uid, params.token,
                params.child);
        if (ProtocolUtils.isSuccess(bean)) {
            // Parsing happens only after a success check, and the returned profile comes from the
            // server's answer, not from the JSON that was sent.
            BabyInfoBean info = new Gson().fromJson(bean.getData(), BabyInfoBean.class);
            getCallback().onSuccess(new BabyInfoSyncUseCaseSuccess(info));
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class BabyInfoSyncUseCaseParams implements RequestValues {
        final String familyId;
        final String uid;
        final String token;
        /**
         * The child profile is a JSON string passed to the repository as is; it is not parsed or
         * checked here.
         */
        final String child;

        public BabyInfoSyncUseCaseParams(String familyId, String uid, String token, String child) {
            this.familyId = familyId;
            this.uid = uid;
            this.token = token;
            this.child = child;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class BabyInfoSyncUseCaseSuccess implements ResponseValues {
        private final BabyInfoBean info;

        BabyInfoSyncUseCaseSuccess(BabyInfoBean info) {
            this.info = info;
        }

        public BabyInfoBean getInfo() {
            return info;
        }
    }
}
