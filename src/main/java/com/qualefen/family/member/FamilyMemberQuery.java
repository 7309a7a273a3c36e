/*
 * Asks the repository for the family's members with the role filter "all", using the uid from the
 * request and the token stored in prefs. The data is parsed into FamilyMemberListSlot, and the
 * user of each entry is collected in server order. A failed bean goes to onError. A successful
 * answer always reaches onSuccess, even when it holds no members.
 */
package com.qualefen.family.member;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.FamilyMemberListSlot;
import com.qualefen.data.family.FamilyMemberSlot;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads all members of a family, e.g. to confirm a new binding.
 */
public class FamilyMemberQuery extends UseCase<FamilyMemberQuery.QueryRequest, FamilyMemberQuery.QueryResult> {

    private final FamilyProtocol repository;

    public FamilyMemberQuery(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(QueryRequest request) {
        // family id, role filter, uid and token, as the member list expects them.
        ProtocolBean bean = repository.createFamilyMember(request.familyId, "all", request.userId,
                PrefsProvider.getPrefs().getToken().get());
        if (!ProtocolUtils.isSuccess(bean)) {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
            return;
        }
        // The list is created before parsing, so the result is never null; missing data or a
        // missing user_list gives an empty list rather than an error.
        List<FamilyMember> members = new ArrayList<>();
        FamilyMemberListSlot slot = new Gson().fromJson(bean.getData(), FamilyMemberListSlot.class);
        if (slot != null && slot.user_list != null) {
            for (FamilyMemberSlot item : slot.user_list) {
                // Null entries and entries without a user are skipped: three entries, one of them
                // with a null user, give two members.
                if (item != null && item.user != null) {
                    members.add(item.user);
                }
            }
        }
        getCallback().onSuccess(new QueryResult(members));
    }

    public static final class QueryRequest implements RequestValues {
        final String familyId;
        final String robotSn;
        /**
         * userId is sent as the uid, while the token is always read from prefs, not from the
         * request.
         */
        final String userId;

        public QueryRequest(String familyId, String robotSn, String userId) {
            this.familyId = familyId;
            this.robotSn = robotSn;
            this.userId = userId;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class QueryResult implements ResponseValues {
        private final List<FamilyMember> members;

        QueryResult(List<FamilyMember> members) {
            this.members = members;
        }

        /**
         * Returns the list built in executeUseCase, in the order the server sent the entries.
         */
        public List<FamilyMember> getMembers() {
            return members;
        }
    }
}
