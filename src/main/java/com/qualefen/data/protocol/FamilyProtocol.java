/*
 * Declares the family calls: listing, reading, creating, updating and removing families, members,
 * accounts and relations, plus invites and owner transfer. Every method except saveAccountSlot and
 * getSelectRelation returns a ProtocolBean.
 */
package com.qualefen.data.protocol;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.data.family.FamilyAccountSlot;
import com.qualefen.data.family.FamilySelectRelation;

public interface FamilyProtocol {

    ProtocolBean fetchFamilyList(String token);
    /**
     * The token's position varies. Here it follows fid, as in fetchFamilyMemberInfo and
     * fetchFamilyMemberStatus, while most calls take the token first, so check argument order when
     * calling.
     */
    ProtocolBean fetchFamilyDetail(String fid, String token);
    ProtocolBean fetchFamilyRelation(String token, String fid, String me, String iam, String relation_name);
    ProtocolBean fetchFamilyMemberInfo(String fid, String token, String nickname);
    ProtocolBean fetchFamilyAccount(String iam, String token, String pm, String account_type, String account, String account_name, String relation_name);
    ProtocolBean fetchFamilyMemberStatus(String fid, String token, String uid, String iam);
    ProtocolBean fetchFamilyInvite(String token, String uid, String iam, String pm, String name, String inviteMsg);
    /*家庭账号*/
    void saveAccountSlot(FamilyAccountSlot accountSlot);
    FamilySelectRelation getSelectRelation();
    ProtocolBean updateFamilyInfo(String token, String fid, String family_name);
    ProtocolBean updateFamilyMember(String token, String fid, String uid, String nickname);
    ProtocolBean updateFamilyAccount(String token, String uid, String iam, String pm, String account_type, String account, String account_name);
    ProtocolBean updateFamilyRelation(String token, String uid, String iam, String pm, String relation_name);
    /**
     * Here the token comes last, after names and avatarUrl.
     */
    ProtocolBean createFamilyInfo(String names, String avatarUrl, String token);
    /**
     * Here the token comes third, after fid and familyName, with the avatar url last.
     */
    ProtocolBean createFamilyMember(String fid, String familyName, String token, String ko_avatar_url);
    /**
     * Same parameter list as fetchFamilyAccount, with iam before token.
     */
    ProtocolBean createFamilyAccount(String iam, String token, String pm, String account_type, String account, String account_name, String relation_name);
    ProtocolBean deleteFamilyMember(String token, String uid, String iam, String manager_id);
    ProtocolBean removeFamilyMember(String token, String uid, String iam, String manager_id);
    ProtocolBean unbindFamilyMember(String token, String uid, String iam, String pv);
    ProtocolBean resetFamilyMember(String token, String uid, String iam, String manager_id);
    ProtocolBean transferFamilyOwner(String token, String uid, String iam, String manage_id);
}
