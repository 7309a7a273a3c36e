/*
 * Fetches a family's member list through the protocol's createFamilyMember call and collects each
 * entry's user into the list handed to ListMembersResult. While walking the list it also refreshes
 * the stored memberInfo preference with the entry whose uid matches the current user id kept in
 * preferences. A success with no parsable slot or no user_list still succeeds, with an empty list.
 */
package com.qualefen.family.interactor;

import android.text.TextUtils;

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

public class ListFamilyMembers extends UseCase {

    private FamilyProtocol repository;

    public ListFamilyMembers(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        listMembers((ListMembersRequest) requestValues);
    }

    protected void listMembers(ListMembersRequest request) {
        ProtocolBean bean = repository.createFamilyMember(request.token, request.familyId,
                request.robotSn, request.currentUserId);
        // Read from preferences, not from the request: request.currentUserId only goes to the
        // server, while this stored value drives the memberInfo refresh below.
        String currentUserId = PrefsProvider.getPrefs().currentUserId().get();
        if (ProtocolUtils.isSuccess(bean)) {
            List<FamilyMember> members = new ArrayList<>();
            Gson gson = new Gson();
            FamilyMemberListSlot slot = gson.fromJson(bean.getData(), FamilyMemberListSlot.class);
            if (slot != null && slot.user_list != null) {
                for (FamilyMemberSlot item : slot.user_list) {
                    // Null entries are skipped and not counted; the user of each other entry is
                    // added as is.
                    if (item != null) {
                        members.add(item.user);
                        //更新保存的当前用户信息
                        if (!TextUtils.isEmpty(currentUserId) &&
                                currentUserId.equalsIgnoreCase(item.user.getUid())
                                && TextUtils.equals(PrefsProvider.getPrefs()
                                .familyId().get(), request.token)) {
                            // The uid match ignores case, so a stored id "ab12" matches uid
                            // "AB12"; it also requires the stored familyId preference to equal
                            // request.token. If several entries match, each overwrites memberInfo
                            // and the last one wins.
                            PrefsProvider.getPrefs().memberInfo().set(new Gson().toJson(item.user));
                        }
                    }
                }
            }
            getCallback().onSuccess(new ListMembersResult(members));
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class ListMembersRequest implements RequestValues {

        private String token;
        private String familyId;
        private String robotSn;
        private String currentUserId;

        public ListMembersRequest(String token, String familyId, String robotSn, String currentUserId) {
            this.token = token;
            this.familyId = familyId;
            this.robotSn = robotSn;
            this.currentUserId = currentUserId;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class ListMembersResult implements ResponseValues {

        private List<FamilyMember> members;

        public ListMembersResult(List<FamilyMember> members) {
            this.members = members;
        }

        public List<FamilyMember> getMembers() {
            return members;
        }
    }
}
